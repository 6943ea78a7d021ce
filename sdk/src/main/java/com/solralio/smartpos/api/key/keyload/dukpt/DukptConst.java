/*
 * Byte codes for DUKPT key loading: how the incoming key is protected, and which key length or
 * algorithm is used for derivation.
 */
package com.solralio.smartpos.api.key.keyload.dukpt;

public class DukptConst {

    /**
     * In the encrypted modes, each AES code is its DES code with bit 0x80 set: 0x02 becomes 0x82
     * and 0x04 becomes 0x84. Plaintext loading does not follow this pattern, with DES at 0xFF and
     * AES at 0x80.
     */
    public static final class KeKMode{

        public static final byte KEK_ENCRYPT_DUKPT_KEY_DES = 0x02;
        public static final byte MASTER_KEY_ENCRYPT_DUKPT_KEY_DES = (byte)0x04;
        public static final byte DUKPT_PLAINTEXT_LOAD_DES = (byte)0xFF;

        public static final byte KEK_ENCRYPT_DUKPT_KEY_AES = (byte)0x82;
        public static final byte MASTER_KEY_ENCRYPT_DUKPT_KEY_AES = (byte)0x84;
        public static final byte DUKPT_PLAINTEXT_LOAD_AES = (byte)0x80;

    }

    /**
     * Runs 0x00 to 0x04, covering the two DES lengths first and then the three AES lengths.
     */
    public static final class DispersionType{

        public static final byte DES112=0x00;
        public static final byte DES168=0x01;

        public static final byte AES128=0x02;
        public static final byte AES192=0x03;
        public static final byte AES256=0x04;

    }

}
