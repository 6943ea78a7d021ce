package com.solralio.smartpos.api.pinpad;

/**
 * Byte and int codes passed to the PIN pad service. The service reads them as raw values, so
 * changing any value breaks the calls that use it.
 */
public class PinpadConst {

    /**
     * constants for pinpad service
     */
    public final static class ErrorCode {

        /**
         * error code: exception occurred
         */
        public static final int ERROR_CODE_INPUT_EXECPTION = -1;
        /**
         * error code: times out
         */
        public static final int ERROR_CODE_TIME_OUT = -2;
        /**
         * error code: null input for encryption
         */
        @Deprecated
        public static final int ERROR_CODE_PLAIN_NULL = -3;
        /**
         * error code: null encrypted data
         */
        public static final int ERROR_CODE_ENCRYPT_FAIL = -4;
        /**
         * error code: not usable
         */
        @Deprecated
        public static final int ERROR_CODE_CIPHER_NULL = -5;
        /**
         * error code: decrypted data is null
         */
        public static final int ERROR_CODE_ENCRYPT_NULL = -6;
        /**
         * error code: other errors
         */
        public static final int ERROR_CODE_OTHER = 255;
    }

    /**
     * constants for configuring pinpad
     */
    public final static class PedSettingConfig {
        /**
         * pinpad config when initializing: normal mode
         */
        public static final byte PED_CONFIG_NORMAL = 0x00;
        /**
         * pinpad config when initializing: blind method 1
         */
        public static final byte PED_CONFIG_BLIND_1 = 0x01;
        /**
         * pinpad config when initializing: blind method 2
         */
        public static final byte PED_CONFIG_BLIND_2 = 0x02;
        /**
         * pinpadconfig when initializing: fixed layout
         */
        public static final byte PED_CONFIG_FIX = (byte) 0xFF;
    }

    /***
     *  key algorithm type  ( keyType+keyAlgorithmType has the same value from  PED_KEY_TYPE)
     *   used when setting PinpadParam
     * @see PinpadParam
     */
    public final static class AlgorithmType {
        /**
         * MSK/SK key algorithm
         */
        public static final int PIN_ALGO_MKSK_3DES = 0x01;

        /**
         * reserved. Used for AES
         */
        public static final int PIN_ALGO_MKSK_AES = 0x02;

        /**
         * reserved.  Used for SM4
         */
        public static final int PIN_ALGO_MKSK_SM4 = 0x03;

        /**
         * DUKPT key algorithm
         */
        public static final int PIN_ALGO_DUPKPT_3DES = 0x04;

        /**
         * reserved. Used for AES
         */
        public static final int PIN_ALGO_DUPKPT_AES = 0x05;
    }

    /**
     * constants for key block type
     * used when setting PinpadParam
     * @see PinpadParam
     */
    public final static class PinBlockType {
        /**
         *  ISO format 0
         */
        public static final byte PIN_BLOCK_FORMAT_0 = 0x03;

        /**
         *  ISO format 1
         */
        public static final byte PIN_BLOCK_FORMAT_1 = 0x04;

        /**
         *  ISO format 2
         */
        public static final byte PIN_BLOCK_FORMAT_2 = 0x05;

        /**
         *  ISO format 3
         */
        public static final byte PIN_BLOCK_FORMAT_3 = 0x06;

        /**
         *  UnionPay format
         */
        public static final byte PIN_BLOCK_FORMAT_4 = 0x0A;

        /**
         *   user defined format 1
         */
        public static final byte PIN_BLOCK_CUSTOM_1 = 0x07;

        /**
         *   user defined format 2
         */
        public static final byte PIN_BLOCK_CUSTOM_2 = 0x08;

        /**
         * user defined format 3
         */
        public static final byte PIN_BLOCK_CUSTOM_3 = (byte) 0x83;

        /**
         * user defined format 4
         */
        public static final byte PIN_BLOCK_CUSTOM_4 = (byte) 0x84;

        /**
         * user defined format 5
         */
        public static final byte PIN_BLOCK_CUSTOM_5 = (byte) 0x85;

        /**
         * user defined format 6
         */
        public static final byte PIN_BLOCK_CUSTOM_6 = (byte) 0x86;
    }

    /***
     *  constants for Key Storage type
     *   used when setting PinpadParam
     * @see PinpadParam
     */
    public final static class KeyStorageType {
        /**
         * MSK/SK storage method
         */
        public static final int PIN_KEYSTOR_MKSK_DES = 0x01;
        /**
         * Reserved.  MSK/SK storage method
         */
        public static final int PIN_KEYSTOR_MKSK_AES = 0x02;

        /**
         * Reserved.  MSK/SK storage method
         */
        public static final int PIN_KEYSTOR_MKSK_SM4 = 0x03;

        /**
         * DUKPT storage method
         */
        public static final int PIN_KEYSTOR_DUKPT_DES = 0x04;

        /**
         * Reserved.  DUKPT storage method
         */
        public static final int PIN_KEYSTOR_DUKPT_AES = 0x05;
    }

    /***
     * constants for pin pad configuration type
     * @see PinpadInitParam
     */
    public final static class PedSettingType {
        /**
         * set
         */
        public static final byte PED_SET = 0x00;
        /**
         * get
         */
        public static final byte PED_GET = 0x01;
    }

    /**
     * Key codes with the ASCII control values BS, DEL, CAN, CR and '*'. Code that compares keypad
     * results or plain input against these expects exactly these bytes.
     */
    public final static class Key {
        // DELETE
        public static final byte DELETE = (byte)0x08;

        // CLEAR
        public static final byte CLEAR  = (byte)0x7F;

        // CANCEL
        public static final byte CANCEL = (byte)0x18;

        // CONFIRM
        public static final byte CONFIRM = (byte)0x0D;

        // ASTERISK
        public static final byte ASTERISK = (byte)0x2A;

    }



}
