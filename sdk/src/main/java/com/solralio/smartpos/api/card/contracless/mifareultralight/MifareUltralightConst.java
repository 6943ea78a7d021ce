package com.solralio.smartpos.api.card.contracless.mifareultralight;

/**
 *  MifareUltralight contants
 */

 public final class MifareUltralightConst {

    /**
     * Private so this holder of nested constant groups is never instantiated; use the constants
     * through the nested classes.
     */
    private MifareUltralightConst(){}

    /**
     * MifareUltralight_C authenticate command.
     *
     */
    public static final class CAuthenticateCommand {
        /**
         * DIV:Off
         */
        public static final byte MFUL_CMD_UL_AUTHENTICATE_DIV_OFF = 0;
        /**
         * DIV:ON
         */
        public static final byte MFUL_CMD_UL_AUTHENTICATE_DIV_ON = 1;

        /**
         * Not instantiable; the two values select diversification off (0) or on (1) for the
         * Ultralight C authenticate command.
         */
        private CAuthenticateCommand() {}
    }

    /**
     * MifareUltralight_EV1 authenticate command.
     *
     */
    public static final class EV1AuthenticateCommand {

        /**
         * DIV:Off
         */
        public static final byte MFUL_CMD_PWD_AUTH_DIV_OFF = 0;
        /**
         * DIV:Off,INPUT Not available
         */
        public static final byte MFUL_CMD_PWD_AUTH_DIV_OFF_INPUT_NOT_AVAILABLE = 1;
        /**
         * DIV:ON
         */
        public static final byte MFUL_CMD_PWD_AUTH_DIV_ON = 2;

        /**
         * Not instantiable; note the EV1 values differ from the C ones, so DIV on here is 2, not
         * 1.
         */
        private EV1AuthenticateCommand() {}
    }

    /**
     * signature lock state.
     */
    public static final class LockSign{

        /**
         * UNLOCK Script or Signature
         */
        public static final byte MFUL_CMD_UL_LOCK_SIGN_UNLOCK = 0x00;

        /**
         * LOCK Script or Signature
         */
        public static final byte MFUL_CMD_UL_LOCK_SIGN_LOCK = 0x01;

        /**
         * PERMANENT LOCK Script or Signature
         */
        public static final byte MFUL_CMD_UL_LOCK_SIGN_PERMENT_LOCK = 0x02;

        /**
         * Not instantiable; these values match the state codes documented on
         * IMifareUltralightNano.lockSign.
         */
        private LockSign() {}
    }

}
