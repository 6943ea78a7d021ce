/*
 * Groups terminal-management constants into nested holder classes for pedestal type, beep type,
 * LED status and color, user application id and safety apply type. Top-level values cover the time
 * format, the default beep frequency and the battery type. The LED status values 0, 1 and 2 and
 * the color values match the byte arguments documented on indicatorLight and nonblockingBeep in
 * ITerminalManager.
 */
package com.solralio.smartpos.api.terminal;

/**
 * 终端管理 常量 定义
 */
public final class TerminalConst {
    /**
     * The private constructor keeps this constant holder from being instantiated from outside.
     */
    private TerminalConst() {

    }

    /**
     * 本机中的底座信息。
     */
    public static final class PedestalType {
        /**
         * 有源
         */
        public static byte PEDESTAL_TYPE_MULT = 0x00;
        /**
         * 无源
         */
        public static byte PEDESTAL_TYPE_LOCK = 0x01;
    }

    /**
     * 蜂鸣类型
     */
    public static final class BeepType {
        /**
         * 开始蜂鸣
         */
        public static final byte START_BEEP = 0;
        /**
         * 结束蜂鸣
         */
        public static final byte END_BEEP = 1;
    }

    /**
     * LED 状态
     */
    public static final class LightStatus {
        private LightStatus() {

        }

        /**
         * 关闭
         */
        public static final byte CLOSE = 0x00;
        /**
         * 打开
         */
        public static final byte OPEN = 0x01;
        /**
         * 闪烁
         */
        public static final byte TWINKLE = 0x02;
    }

    /**
     * LED 颜色
     */
    public static final class LightColor {
        /**
         * Each color is a single bit, 0x01, 0x02, 0x04 and 0x08, matching the values listed for
         * indicatorLight's color argument.
         */
        private LightColor() {

        }

        /**
         * 蓝色
         */
        public static final byte BLUE = 0x01;
        /**
         * 绿色
         */
        public static final byte GREEN = 0x02;
        /**
         * 黄色
         */
        public static final byte YELLOW = 0X04;
        /**
         * 红色
         */
        public static final byte RED = 0X08;

    }

    /**
     * 相应时间格式。
     */
    public static final String SYSTEM_TIME_FORMAT = "yyyyMMddHHmmss";

    /**
     * These are the values stored by setUserApplicationId and returned by getUserApplicationId.
     * The named ids run from 1 to 7, and DEFAULT is -1.
     */
    public static final class UserApplicationId {
        private UserApplicationId() {

        }

        public static final byte ICBC = 1;
        public static final byte RCC = 2;
        public static final byte LKL = 3;
        public static final byte CCB = 4;
        public static final byte BOC = 5;
        public static final byte MSA = 6;
        public static final byte ESP = 7;
        /**
         * 出厂默认
         */
        public static final byte DEFAULT = -1;
    }

    /**
     * 默认蜂鸣会话事件。
     */
    public static final int DEFAULT_BEEP_FREQUENCY = 0;

    /**
     * 纽扣电池
     */
    public static final byte BATTERY_TYPE_BUTTON = 0;

    /**
     * 锂电池。
     */
    public static final byte BATTERY_TYPE_LITHIUM = 1;

    /**
     * 安全分发的类型
     */
    public final static class SafetyApplyType {
        /**
         * 普通设备。
         */
        public static byte SAFETY_APPLY_DEFAULT = 0x00;
        /**
         * 安全传输设备
         */
        public static byte SAFETY_APPLY_TRANSFER = (byte) 0x80;
    }
}
