package com.solralio.smartpos.tamper;

/**
 * 与防拆相关的常量
 */
public class TamperConst {

    /**
     * 防拆级别的常量
     */
    public final static class Level {

        /**
         * 无防拆
         */
        public static final byte LEVEL_NONE = 0x00;

        /**
         * 低级防拆
         */
        public static final byte LEVEL_LOW = 0x01;

        /**
         * 高级防拆
         */
        public static final byte LEVEL_HIGH = 0x02;
    }

    /**
     * 防拆源常量
     */
    public static final class Source {

        /**
         * GPIO
         */
        public static final byte SOURCE_GPIO = 0x01;

        /**
         * 特殊传感器
         */
        public static final byte SOURCE_SENSOR = 0x02;
    }

    /**
     * 选项常量
     */
    public static final class Option {

        /**
         * 打开
         */
        public static final byte OPTION_ON = 0x01;

        /**
         * 关闭
         */
        public static final byte OPTION_OFF = 0x02;
    }

    /**
     * 防拆状态常量
     */
    public static final class Status {

        /**
         * 作废
         */
        public static final byte STATUS_DISABLED = (byte) 0xFF;

        /**
         * 锁住的代表
         */
        public static final byte STATUS_LOCKED = (byte) 0xFE;

        /**
         * 攻击被接触
         */
        public static final byte STATUS_CLEAR = 0x00;

        /**
         * 攻击
         */
        public static final byte STATUS_TRIPPED = 0x01;

        /**
         * 硬件错误
         */
        public static final byte STATUS_ERROR = 0x02;

        /**
         * 未知状态
         */
        public static final byte STATUS_UNKNOWN = 0x03;

    }

    /**
     * 第二个结果的常数。
     */
    public static final class Result2 {

        /**
         * OK code
         */
        public static final byte RESULT_OK = 0x00;

        /**
         * 失败
         */
        public static final byte RESULT_FAILED = (byte) 0xFF;
    }

    /**
     * 防拆槽常数。
     */
    public static final class Slot {

        /**
         * 第一个槽（主槽）。
         */
        public static final byte SLOT_FIRST = 0x00;

        /**
         * 第2个槽（备用槽）。
         */
        public static final byte SLOT_SECOND = 0x01;
    }
}
