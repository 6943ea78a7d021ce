package com.solralio.smartpos.api.serial.usbserial.driver;

import android.hardware.usb.UsbDeviceConnection;

import java.io.IOException;

/**
 * One serial port of a USB serial device.
 */
public interface UsbSerialPort {

    UsbSerialDriver getDriver();

    /**
     * The port takes over the given connection. In CdcAcmSerialDriver, close releases the
     * interface and closes the connection too.
     */
    void open(UsbDeviceConnection connection) throws IOException;

    void close() throws IOException;

    /**
     * @return the number of bytes written
     */
    int write(byte[] data, int timeoutMs) throws IOException;

    /**
     * @return the number of bytes read into dest, 0 when none came within the timeout
     */
    int read(byte[] dest, int timeoutMs) throws IOException;
}
