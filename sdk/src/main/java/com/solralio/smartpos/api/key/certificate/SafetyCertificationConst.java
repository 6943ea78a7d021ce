/*
 * Groups byte codes for the certificate and key-pair API into nested classes, one per parameter
 * kind. Two numbering schemes sit side by side: ALGORITHM_IDENTIFIER_* and
 * KeyPairAlgorithmIdentifier use SM2=1 and RSA=2, while AlgorithmType and AlgorithmIdentifier use
 * RSA=0 and ECC=1. The same byte therefore means different algorithms depending on which group a
 * parameter expects.
 */
package com.solralio.smartpos.api.key.certificate;

public class SafetyCertificationConst {

    public static final byte ALGORITHM_IDENTIFIER_SM2 = (byte)0x01;
    public static final byte ALGORITHM_IDENTIFIER_RSA = (byte)0x02;

    /**
     * CALCULATIONMODE_CRT is 0x00 and CALCULATIONMODE_STD is 0x01.
     */
    public static final byte CALCULATIONMODE_CRT = (byte)0x00;
    public static final byte CALCULATIONMODE_STD = (byte)0x01;

    public static final class Type {
        public static final byte PLAIN = 0;
        public static final byte ENCRYPTED = 1;

        private Type() {}
    }

    public static final class PaddingType {
        public static final byte V15 = 0;
        public static final byte V21 = 1;
        public static final byte WHOLE = 2;

        private PaddingType() {}
    }

    public static final class HashAlgorithm {
        public static final byte NONE = 0;
        public static final byte SHAL = 1;
        public static final byte SHA256 = 2;

        private HashAlgorithm() {}
    }

    /**
     * Has the same values as AlgorithmIdentifier below, RSA=0 and ECC=1.
     */
    public static final  class AlgorithmType {
        public static final  byte RSA = 0;
        public static final  byte ECC = 1;

        private AlgorithmType() {}
    }

    public static final class AlgorithmIdentifier{

        public static final byte RSA=0;
        public static final byte ECC=1;

        private AlgorithmIdentifier() {}
    }

    /**
     * Values are the distinct powers of two 1, 2 and 4, with no code for 3. Unlike its sibling
     * classes, it keeps the default public constructor.
     */
    public static final class SessionKeyType{
        public static final byte DES=1;
        public static final byte SM4=2;
        public static final byte AES=4;
    }

    public static final class KeyPairKeyType{

        public static final byte KEY_PAIR_KEY_TYPE_PRIVATE_KEY = 0x00;
        public static final byte KEY_PAIR_KEY_TYPE_PUBLIC_KEY = 0x01;

        private KeyPairKeyType() {}
    }

    /**
     * Matches the top-level ALGORITHM_IDENTIFIER_SM2 and ALGORITHM_IDENTIFIER_RSA values, 0x01 and
     * 0x02.
     */
    public static final class KeyPairAlgorithmIdentifier{
        public static final byte KEY_PAIR_ALGORITHM_IDENTIFIER_SM2 = 0x01;
        public static final byte KEY_PAIR_ALGORITHM_IDENTIFIER_RSA = 0x02;

        private KeyPairAlgorithmIdentifier() {}
    }
}
