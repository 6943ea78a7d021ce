/*
 * Groups the byte codes used with MIFARE Plus cards: card presence and model, plain or cipher
 * text, first or following authentication, security level and ISO 14443 protocol layer, each kept
 * in its own nested holder class.
 */
package com.solralio.smartpos.api.card.contracless.mifareplus;

public final class MifarePlusConst {

    /**
     * The operation and need flags are package-private, so only code in this package can use them.
     */
    static final byte OPERATE_READ = 0;
    static final byte OPERATE_WRITE = 1;

    static final byte NEED = 0x01;
    static final byte NO_NEED = 0x00;



    public static final class CardState {
        public static final byte DETECTED_CARD = 0x00;
        /**
         * No card found is 0xFF rather than a small nonzero value, while 0x00 means a card was
         * detected.
         */
        public static final byte NO_DETECTED_CARD = (byte) 0xFF;
    }

    public static final class CardType {
        public static final byte MIFARE_PLUS_X_2K = 0x00;
        public static final byte MIFARE_PLUS_X_4K = 0x01;
        public static final byte MIFARE_PLUS_S_2K = 0x02;
        public static final byte MIFARE_PLUS_S_4K = 0x03;
    }

    public static final class EncryptStatus {
        private EncryptStatus() {}
        /**
         * 0x01 for cipher text, as read and write send their encrypt flag.
         */
        public static final byte CIPHER_TEXT = 0x01;
        public static final byte PLAIN_TEXT = 0x00;
    }
    public static final class AuthType {
        private AuthType() {

        }

        public static final byte FOLLOWING_AUTHENTICATION = 0x00;
        public static final byte FIRST_AUTHENTICATION = 0x01;

    }

    public static final class SecurityLevel {
        private SecurityLevel() {

        }

        /**
         * Each level byte equals its level number, so LEVEL_3 is 3, in the form finishWriteKey
         * takes as its level.
         */
        public static final byte LEVEL_0 = 0x00;
        public static final byte LEVEL_1 = 0x01;
        public static final byte LEVEL_2 = 0x02;
        public static final byte LEVEL_3 = 0x03;

    }

    public static final class Protocol {
        private Protocol() {

        }

        public static final byte ISO14443_3 = 0x00;
        public static final byte ISO14443_4 = 0x01;

    }

}
