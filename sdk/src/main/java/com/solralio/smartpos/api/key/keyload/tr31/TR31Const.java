/*
 * Byte codes describing a TR-31 key load: block format, extension kind, key length, key system,
 * DUKPT algorithm, decrypting key type and a target index.
 */
package com.solralio.smartpos.api.key.keyload.tr31;

public class TR31Const {

    public static final class Tr31Format{
        public static final byte FORMAT_STANDARD = 0x00;
        public static final byte FORMAT_BRAZIL = 0x01;
    }

    public static final class ExtentsType{
        public static final byte EXTENT_NOT_USE = 0x00;
        public static final byte EXTENT_BRAZIL = 0x01;
        public static final byte EXTENT_VERFONE = 0x02;
    }

    /**
     * Uses the same numbers as DukptConst.DispersionType, 0x00 to 0x04, and the AES entries line
     * up exactly at 2, 3 and 4.
     */
    public static final class KeyType{
        public static final byte DES_1 = 0x00;
        public static final byte DES_2 = 0x01;
        public static final byte AES_128 = 0x02;
        public static final byte AES_192 = 0x03;
        public static final byte AES_256 = 0x04;
    }

    /**
     * Codes are the distinct powers of two 1, 2 and 4.
     */
    public static final class KeySystem{
        public static final byte MKSK = 0x01;
        public static final byte DUKPT = 0x02;
        public static final byte FIXED = 0x04;
    }

    public static final class KeyAlgorithm{
        public static final byte DES_DUKPT = 0x00;
        public static final byte AES_DUKPT = 0x01;
    }

    public static final class Tr31KeyGoalIndex{
        /**
         * A public four-byte array; its length is fixed, but the array object itself is shared by
         * every user.
         */
        public static final byte[] INDEX = {0x00, 0x00, 0x00, 0x00};
    }

    /**
     * The two codes are single distinct high bits, 0x80 and 0x40.
     */
    public static final class KeyDecryptType{
        public static final byte AES_MAIN=(byte)0x80;
        public static final byte AES_KPBK= 0x40;
    }
}
