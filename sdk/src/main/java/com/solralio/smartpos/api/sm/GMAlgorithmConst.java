/*
 * Groups the byte flag values for IGMAlgorithm's SM2 and SM4 calls into four nested holder
 * classes, each offering a 0 option and a 1 option.
 */
package com.solralio.smartpos.api.sm;

/**
 * SM2、SM3、SM4算法及其相关常用常量
 *
 */
public final class GMAlgorithmConst {

    /**
     * Private constructors here and in every nested class stop anyone from creating instances of
     * these constant holders.
     */
    private GMAlgorithmConst(){}

    /**
     * 算法计算模式
     */
    public static final class CalcMode {
        private CalcMode() {}

        /** 银联常规模式*/
        public static final byte CRT = 0;
        /** 标准模式*/
        public static final byte STD = 1;
    }


        /**
    * 算法模式
    */
    public static final class AlgorithmType {
        private AlgorithmType() {}

        /** 电子密码本模式 */
        public static final byte ECB = 0;

        /** 密码分组链接模式 */
        public static final byte CBC = 1;

    }

    /**
     * 密钥类型
     */
    public static final class KeyType {
        private KeyType() {}

        /** 公钥加密*/
        public static final byte PUBLIC_ENCRYPT = 0;

        /** 私钥解密*/
        public static final byte PRIVATE_DECRYPT = 1;
    }


    /**
     * These values feed the mode argument of sm4. Every class here uses plain bytes 0 and 1, so
     * passing a constant from the wrong class still compiles.
     */
    public static final class EncDecMode {
        /** 加密*/
        public static final byte ENCRYPT = 0;

        /** 解密*/
        public static final byte DECRYPT = 1;

        private EncDecMode() {}

    }

}
