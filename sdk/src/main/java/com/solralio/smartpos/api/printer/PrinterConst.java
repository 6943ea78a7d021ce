/*
 * Groups the byte and int codes that the printer interfaces pass to and from the device into
 * nested holder classes. IPrinter.print takes a PrintType, getPrinterStatus takes a
 * GetPrinterStatus selector, setPrinterConfig takes a PrinterParam and setPrinterVoltage takes a
 * BatteryType. IPrinterHelper feeds paper by FeedingPaper units and documents AppendResult codes
 * for appendImage.
 */
package com.solralio.smartpos.api.printer;

public final class PrinterConst {

    private PrinterConst() {
    }

    /**
     * printer results
     */
    public final static class AppendResult {
        /**
         * successful operation.
         */
        public static final int APPEND_RESULT_SUCCESS = 0;

        /**
         * input table data is null
         */
        public static final int APPEND_RESULT_IMAGE_DATA_NULL = -1;

        /**
         * image' width overflow
         */
        public static final int APPEND_RESULT_WIDTH_OR_HEIGHT_OVERFLOW = -2;

    }

    /**
     * PRN_GRAYSET has the same value, 0x07, as PrinterProperties.GRAY.
     */
    public final static class PrinterParam {

        //  gray settings
        public static final byte PRN_GRAYSET = 0x07;

        // power mode
        public static final byte PRN_POWER_MODE = 0x0A;
    }

    /**
     * bar code format
     */
    public final static class BarcodeFormat {
        private BarcodeFormat() {
        }

        /**
         * Codes run consecutively from 0x00 to 0x0F, but UPC_EAN_EXTENSION jumps to 0x1A, so a
         * format cannot be derived from its position. This is a different type from the zxing
         * BarcodeFormat that IPrinterHelper's barcode methods take.
         */
        public static final byte AZTEC = 0x00;
        public static final byte CODA_BAR = 0x01;
        public static final byte CODE_39 = 0x02;
        public static final byte CODE_93 = 0x03;
        public static final byte CODE_128 = 0x04;
        public static final byte DATA_MATRIX = 0x05;
        public static final byte EAN_8 = 0x06;
        public static final byte EAN_13 = 0x07;
        public static final byte ITF = 0x08;
        public static final byte MAXI_CODE = 0x09;
        public static final byte PDF_417 = 0x0A;
        public static final byte QR_CODE = 0x0B;
        public static final byte RSS_14 = 0x0C;
        public static final byte RSS_EXPANDED = 0x0D;
        public static final byte UPC_A = 0x0E;
        public static final byte UPC_E = 0x0F;
        public static final byte UPC_EAN_EXTENSION = 0x1A;
    }

    /**
     * paper type when setting paper feed
     */
    public final static class FeedingPaper {
        /**
         * LINE makes the paper-feed offset count lines and DOT_MATRIX makes it count dots.
         */
        public static final int LINE = 0x00;
        public static final int DOT_MATRIX = 0x01;
    }


    public final static class PrintAlgorithmId {
        private PrintAlgorithmId() {
        }

        public static final byte UNVALID_MAC = (byte) 0xFF;
    }

    /**
     *  printer properties
     */
    public final static class PrinterProperties {
        private PrinterProperties() {
        }

        public static final byte GRAY = 0x07;
    }

    /**
     * printer status to get
     * used with {@link IPrinterHelper}
     */
    public final static class PrinterStatus {
        /**
         * PAPER_LACK through VOL_TOO_LOW each use a single bit from 0x08 to 0x80, but FAIL is 0xFF
         * and contains every bit, so check for FAIL before any bit test.
         */
        private PrinterStatus() {
        }

        /**
         * printer status is normal
         */
        public static final byte NORMAL = 0x00;
        /**
         * paper lacks while printing
         */
        public static final byte PAPER_LACK = 0x08;
        /**
         * paper type error
         */
        public static final byte PAPER_TYPE_ERR = 0x10;
        /**
         * printer is too hot
         */
        public static final byte TOO_HOT = 0x20;

        /**
         * printer is busy
         */
        public static final byte BUSY = 0x40;
        /**
         * battery voltage is too low
         */
        public static final byte VOL_TOO_LOW = (byte) 0x80;
        /**
         * printer status is error
         */
        public static final byte FAIL = (byte) 0xFF;
    }


    public final static class PrintType {
        private PrintType() {
        }

        public static final byte BITMAP = 0x4D;
        public static final byte BLACK_BLOCK = 0x4F;
        /**
         * The cast is needed because 0xFF is outside the byte range, and the stored value is -1,
         * so mask an int with 0xFF before comparing it.
         */
        public static final byte CACHE_IMAGE = (byte) 0xFF;
    }

    public final static class BatteryType {
        public static final byte LITHIUM_BATTERY = 0x00;
    }

    public final static class GetPrinterStatus {
        public static final byte PRINTER_STATUS = 0x53;
        public static final byte PRINTER_CACHE = 0x55;
    }
}
