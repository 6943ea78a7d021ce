package com.solralio.smartpos.api.terminalupdate;

/**
 *
 * @ClassName: TerminalUpdateConst
 * @Description: 更新 公用响应码
 */
public class TerminalUpdateConst {

    /**
     * 更新操作状态。
     */
    public static final class ResultCode {
        /**
         * 失败
         */
        public static final byte ERROR = 0x03;
        /**
         * 参数错误。
         */
        public static final byte ERROR_PARAMETER = 0x01;
        /**
         * 命令错误
         */
        public static final byte ERROR_COMMAND = 0x02;
        /**
         * 成功
         */
        public final static byte SUCCESS = 0x00;

    }

    /**
     * 更新状态类型。
     */
    public static final class Operate {
        /**
         * 开始
         */
        public static final byte START = 0x01;
        /**
         * 更新中
         */
        public static final byte UPDATING = 0x02;
        /**
         * 结束更新
         */
        public static final byte END = 0x03;
    }
}
