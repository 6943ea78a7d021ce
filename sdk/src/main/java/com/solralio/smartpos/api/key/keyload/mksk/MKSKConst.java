/*
 * Byte codes for master/session key loading: how a key is wrapped, which key encrypts it, the work
 * key's role and algorithm, the decrypting key's kind, the check-value mode and a TMS main-key
 * flag.
 */
package com.solralio.smartpos.api.key.keyload.mksk;

public class MKSKConst {

    /**
     * Odd codes are encrypted and even codes are unencrypted, paired as plain, GM and AES. Each
     * CBC_ code is its unprefixed counterpart plus 0x80, so KEY_TYPE_AES_ENCTYPTED_KEY 0x05
     * becomes KEY_TYPE_CBC_AES_ENCTYPTED_KEY 0x85.
     */
    public static final class KeyType{

        public static final byte KEY_TYPE_ENCTYPTED_KEY=0x01;
        public static final byte KEY_TYPE_UNENCTYPTED_KEY=0x02;

        public static final  byte KEY_TYPE_GM_ENCTYPTED_KEY = 0x03;
        public static final  byte KEY_TYPE_GM_UNENCTYPTED_KEY = 0x04;

        public static final  byte KEY_TYPE_AES_ENCTYPTED_KEY = 0x05;
        public static final  byte KEY_TYPE_AES_UNENCTYPTED_KEY = 0x06;

        public static final  byte KEY_TYPE_CBC_ENCTYPTED_KEY = (byte)0x81;
        public static final  byte KEY_TYPE_CBC_UNENCTYPTED_KEY = (byte)0x82;

        public static final  byte KEY_TYPE_CBC_GM_ENCTYPTED_KEY = (byte)0x83;
        public static final  byte KEY_TYPE_CBC_GM_UNENCTYPTED_KEY = (byte)0x84;

        public static final  byte KEY_TYPE_CBC_AES_ENCTYPTED_KEY = (byte)0x85;
        public static final  byte KEY_TYPE_CBC_AES_UNENCTYPTED_KEY = (byte)0x86;
    }

    public static final class KekType{

        public static final byte KEK_TYPE_TRANS_ENCTYPT_MASTER=0x01;
        public static final byte KEK_TYPE_MASTER_ENCTYPT_MASTER=0x02;
        public static final byte KEK_TYPE_TRANS_ENCTYPT_TRANS=0x03;

        /**
         * 0xFF lies outside the 0x01 to 0x03 run used for key-encrypting modes.
         */
        public static final byte KEK_TYPE_UNENCTYPT_MASTER =(byte)0xff;
    }

    /**
     * The high nibble gives the family (0x0 unprefixed, 0x1 SM4, 0x2 AES) and the low nibble the
     * role (1 data, 2 PIN, 3 MAC); for example 0x22 is the AES PIN key.
     */
    public static final class WorkKeyType{

        public static final byte WORK_KEY_TYPE_DATA_KEY=0x01;
        public static final byte WORK_KEY_TYPE_PIN_KEY=0x02;
        public static final byte WORK_KEY_TYPE_MAC_KEY=0x03;

        public static final byte WORK_KEY_TYPE_SM4_DATA_KEY = 0x11;
        public static final byte WORK_KEY_TYPE_SM4_PIN_KEY = 0x12;
        public static final byte WORK_KEY_TYPE_SM4_MAC_KEY = 0x13;

        public static final byte WORK_KEY_TYPE_AES_DATA_KEY = 0x21;
        public static final byte WORK_KEY_TYPE_AES_PIN_KEY = 0x22;
        public static final byte WORK_KEY_TYPE_AES_MAC_KEY = 0x23;
    }

    /**
     * Values do not follow declaration order. The masters are 0x00, 0x02 (SM4) and 0x03 (AES); the
     * transfer keys are 0x01, 0x04 (SM4) and 0x05 (AES). Each CBC_ code adds 0x80 to its
     * counterpart, so SM4 transfer 0x04 becomes 0x84.
     */
    public static final class DecKeyType{

        public static final byte DECODE_KEY_TYPE_DES_MASTER=0x00;
        public static final byte DECODE_KEY_TYPE_TRANS=0x01;

        public static final byte DECODE_KEY_TYPE_SM4_MASTER = 0x02;
        public static final byte DECODE_KEY_TYPE_SM4_TRANSFER = 0x04;

        public static final byte DECODE_KEY_TYPE_AES_MASTER = 0X03;
        public static final byte DECODE_KEY_TYPE_AES_TRANSFER = 0x05;

        public static final  byte DECODE_KEY_TYPE_CBC_DES_MASTER = (byte)0x80;
        public static final  byte DECODE_KEY_TYPE_CBC_TRANS = (byte)0x81;
        public static final  byte DECODE_KEY_TYPE_CBC_SM4_MASTER = (byte)0x82;
        public static final  byte DECODE_KEY_TYPE_CBC_SM4_TRANSFER = (byte)0x84;
        public static final  byte DECODE_KEY_TYPE_CBC_AES_MASTER = (byte)0x83;
        public static final  byte DECODE_KEY_TYPE_CBC_AES_TRANSFER = (byte)0x85;
    }

    public static final class KcvCalMode {
        public static final byte ECB = 0x00;
        public static final byte CMAC = 0x01;
    }

    /**
     * OTHER_MAIN_KEY uses 0xFF rather than the next number after 0x01.
     */
    public static final class TMSType{

        public static final byte NORMAL_MAIN_KEY = 0x00;
        public static final byte TMS_MAIN_KEY = 0x01;
        public static final byte OTHER_MAIN_KEY = (byte)0xff;

    }
}
