/*
 * Unchecked exception for driver errors, so callers need not declare it; each constructor forwards
 * its arguments to RuntimeException.
 */
package com.solralio.smartpos.api.serial.usbserial.driver;

/**
 * 此异常由驱动抛出
 */
public class UsbSerialRuntimeException extends RuntimeException {

    /**
     * With no arguments, the message and cause stay null.
     */
    public UsbSerialRuntimeException() {
    }

    public UsbSerialRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }

    public UsbSerialRuntimeException(String message) {
        super(message);
    }

    public UsbSerialRuntimeException(Throwable cause) {
        super(cause);
    }
}
