package com.solralio.smartpos.api.serial.pedestal;

/**
 * Pedestal constants.
 */
public class PedestalConst {

    /**
     * Pedestal PortId.
     */
    public static final class PortId {
        /**
         * PortId is PEDESTAL_PIN_PORT
         */
        public static final int PEDESTAL_PIN_PORT = 0x00;

        /**
         * PortId is PEDESTAL_RS232_PORT
         */
        public static final int PEDESTAL_RS232_PORT = 0x01;

        /**
         * PortId is PEDESTAL_SCAN_PORT
         */
        public static final int PEDESTAL_SCAN_PORT = 0x02;

    }

    /**
     * SerialPort Baudrate.
     */
    public static final class Baudrate {

        /**
         * Baudrate is BAUDRATE_19200
         */
        public static final int BAUDRATE_19200 = 19200;
    }
}
