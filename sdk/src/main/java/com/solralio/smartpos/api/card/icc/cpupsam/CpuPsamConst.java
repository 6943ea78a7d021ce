/*
 * Holds the byte codes for the contact and PSAM card API: reset modes, card types, search card
 * types, and the statuses that ICpuPsam.getCardStatus reports.
 */
package com.solralio.smartpos.api.card.icc.cpupsam;

/**
 *  CPUPSAM constant definitions.
 *
 */

public final class CpuPsamConst {
    /**
     * Mode
     */
    public static final class Mode{
        /**
         * The contact and contactless modes reuse 0x00 and 0x01, so a mode byte can only be read
         * correctly together with the card type it is passed with.
         */
        public static final byte CONTACT_DEFAULT_RESET = 0x00;
        public static final byte CONTACT_COLD_RESET = 0x01;
        public static final byte CONTACT_HOT_RESET = 0x02;

        public static final byte CONTACLESS_EMVCO_EMV = 0x00;
        public static final byte CONTACLESS_ISO_ISO = 0x01;
    }

    /**
     * CardType
     *
     */
    public static final class CardType {
        public static final byte IC = 0;
        public static final byte PSAM1 = 1;
        public static final byte PSAM2 = 2;
        public static final byte RF_CARD_AB = 4;

        private CardType() {
        }
    }

    /**
     * SearchCardType
     *
     */
    public static final class SearchCardType {
        /**
         * Covers only the three contact slots, so RF_CARD_AB (4) from CardType has no search
         * value.
         */
        public static final byte IC = 0;
        public static final byte PSAM1 = 1;
        public static final byte PSAM2 = 2;

        private SearchCardType() {
        }
    }

    /**
     * CardStatus
     *
     */
    public static final class CardStatus {
        public static final byte NONE = 0;         // card is not installed.
        public static final byte INSERTED = 1;     // card is installed but doesn't reset.
        public static final byte POWER_ON = 2;     // card is reset.

        private CardStatus() {
        }
    }
}
