/*
 * Byte constants grouped by purpose: operation state, access mode, kind and single-bit flags.
 */
package com.solralio.smartpos.secure;

/**
 * 常量定义
 */
public final class ConstantSet {

    public ConstantSet() {
    }

    public static final class State {
        public static final byte STATE_IDLE = 0;
        public static final byte STATE_BUSY = 1;
        public static final byte STATE_ERROR = 2;
        public static final byte STATE_DONE = 3;
    }

    public static final class Mode {
        public static final byte MODE_READ = 1;
        public static final byte MODE_WRITE = 2;
        public static final byte MODE_VERIFY = 3;
    }

    public static final class Kind {
        public static final byte TYPE_ONE = 1;
        public static final byte TYPE_TWO = 2;
    }

    public static final class Flag {
        public static final byte FLAG_1 = 0x01;
        public static final byte FLAG_2 = 0x02;
        public static final byte FLAG_4 = 0x04;
        public static final byte FLAG_8 = 0x08;
        public static final byte FLAG_16 = 0x10;
        public static final byte FLAG_32 = 0x20;
        public static final byte FLAG_64 = 0x40;
        /**
         * Values of 0x80 and above exceed the byte range, so each is cast: 0x80 becomes -128, and
         * FLAG_HIGH_1, 0x80 + 0x01 = 0x81, becomes -127.
         */
        public static final byte FLAG_HIGH = (byte) 0x80;
        /**
         * Each combined flag sets the high bit plus one low flag bit, giving 0x81, 0x84 and 0x88.
         */
        public static final byte FLAG_HIGH_1 = (byte) (0x80 + FLAG_1);
        public static final byte FLAG_HIGH_4 = (byte) (0x80 + FLAG_4);
        public static final byte FLAG_HIGH_8 = (byte) (0x80 + FLAG_8);
    }
}
