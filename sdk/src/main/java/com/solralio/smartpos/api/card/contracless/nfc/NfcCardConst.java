/*
 * Groups byte codes for the NFC reader: the card type that INfcCard.communicate expects, the
 * search types that INfcCard.searchCard accepts, and the card presence states.
 */
package com.solralio.smartpos.api.card.contracless.nfc;

/**
 *  Constant definitions
 *
 */
public final class NfcCardConst {

    public static final class CardType{

        /** RF NFC CARD*/
        public static final byte RF_NFC = 0x01;
    }

    /**
     * Values above 0x7F need a (byte) cast to fit Java's signed byte, so CARD_TYPE_UNKNOW 0xFF is
     * stored as -1 and compares equal to CardState.NO_DETECTED_CARD.
     */
    public static final class SearchCardType{
        /**
         * CARD UNKNOWN
         */
        public static final byte CARD_TYPE_UNKNOW = (byte) 0xFF;
        /**
         * typeM1
         */
        public static final byte CARD_TYPE_M1 = (byte) 0x44;
        /**
         * typeA
         */
        public static final byte CARD_TYPE_A = (byte) 0x14;
        /**
         * typeB
         */
        public static final byte CARD_TYPE_B = (byte) 0x24;
        /**
         * SHDM
         */
        public static final byte CARD_TYPE_ID = 0x11;

    }

    public static final class CardState{

        /**
         * No DETECTED CARD
         */
        public static final byte NO_DETECTED_CARD = (byte)0xFF;
        /**
         * EMV_STRING_TYPE_DETECTED_CARD
         */
        public static final byte DETECTED_CARD = 0x04;

    }

}
