package com.solralio.smartpos.api.serial.serialport;

/**
 * 串口常量集合
 */
public class SerialPortConst {

    /**串口类型*/
    public static final class Type {
        /**
         * USB从口0
         */
        public static final byte USB_SLAVE_0 = 0x01;

        /**
         * USB从口1
         */
        public static final byte USB_SLAVE_1 = 0x02;

        /**
         * RS232
         */
        public static final byte RS232 = 0x03;

        /**
         * Pinpad
         */
        public static final byte PINPAD = 0x04;

        /**
         * PEDESTAL RS232
         */
        public static final byte PEDESTAL_RS232 = 0x05;

        /**
         * PEDESTAL PINPAD
         */
        public static final byte PEDESTAL_PINPAD = 0x06;

        /**
         * SCAN PEDESTAL
         */
        public static final byte SCAN_PEDESTAL = 0x07;

    }

    /**
     * 停止位
     */
    public static final class StopBits {

        /**
         * 停止位1位
         */
        public static final byte STOP_1 = 0x00;

        /**
         * 停止位2位
         */
        public static final byte STOP_2 = 0x01;
    }

    /**
     * 数据位
     */
    public static final class DataBits {
        /**
         * 数据位5位
         */
        public static final byte DATA_5 = 0x00;

        /**
         * 数据位6位
         */
        public static final byte DATA_6 = 0x01;

        /**
         * 数据位7位
         */
        public static final byte DATA_7 = 0x02;

        /**
         * 数据位8位
         */
        public static final byte DATA_8 = 0x03;
    }


    /**
     * 校验位
     */
    public static final class ParityBits {
        /**
         * N
         */
        public static final byte PARITY_N = 0x5E;

        /**
         * O
         */
        public static final byte PARITY_O = 0x5F;

        /**
         * E
         */
        public static final byte PARITY_E = 0x55;

        /**
         * S
         */
        public static final byte PARITY_S = 0x63;
    }
}
