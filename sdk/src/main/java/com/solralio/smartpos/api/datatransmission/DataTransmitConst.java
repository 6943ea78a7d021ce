/*
 * Defines the operation codes and result codes for safe data transfer: four operations numbered
 * 0x01 to 0x04, and results where 0 means success.
 */
package com.solralio.smartpos.api.datatransmission;

public class DataTransmitConst {

    public static final class Operate{
        /**
         * Operation codes start at 0x01 and run in order to 0x04; none of them uses 0x00.
         */
        public static final byte SENDKEK = 0x01;//发送密钥值

        public static final byte SENDABSTRACT = 0x02;//发送密钥的摘要

        //KBPK 由主应用保留
        public static final byte SENDCLEARABSTRACT = 0x03;//发送明文密钥的摘要

        public static final byte SENDCLEARABSTRACTSIGN = 0x04;//发送明文口令的摘要签名

    }

    /**
     * Every failure code here is negative, from -1 to -10, and OK is 0, so among these codes any
     * result below zero signals failure.
     */
    public static final class SDTResult {
        /**
         * 未初始化
         */
        public static final int ERR_NOT_INIT = -1;

        /**
         * 密钥未握手成功，没有共享密钥
         */
        public static final int ERR_NOT_HANDSHAKE_SUCCESS = -2;

        /**
         * 加解密错误
         */

        public static final int ERR_CRYPTO_FAIL = -3;


        /**
         * 接收超时
         */
        public static final int ERR_RECEIVE_TIMEOUT = -4;


        /**
         * 写入失败
         */
        public static final int ERR_WRITE_FAIL = -5;


        /**
         * 读取失败
         */
        public static final int ERR_RECEIVE_FAIL = -6;


        /**
         * 缓存空间不够
         */
        public static final int ERR_RECEIVE_NOT_ENOUGH_SPACE = -7;


        /**
         * 接收数据无效
         */
        public static final int ERR_RECEIVE_DATA_INVALID = -8;


        /**
         * 已经握过手了，要求再次握手
         */
        public static final int ERR_HANDSHAKE_AGAIN = -9;

        /**
         * 密钥校验失败
         */
        public static final int ERR_KEY_CHECK = -10;


        /**
         * 返回成功
         */
        public static final int OK = 0;

    }





}
