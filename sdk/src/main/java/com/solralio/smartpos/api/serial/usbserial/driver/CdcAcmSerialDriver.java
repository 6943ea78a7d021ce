/*
 * Wraps one USB device as a single serial port. open finds the CDC data interface, claims it,
 * picks its bulk IN and OUT endpoints, and only then stores the connection. write and read pass
 * bytes straight to bulkTransfer, and close releases the interface and clears the state. The
 * stored connection acts as the open flag, so calls must go open, then read or write, then close.
 */
package com.solralio.smartpos.api.serial.usbserial.driver;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.os.SystemClock;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * A CDC-ACM device: one port, moving bytes over the bulk endpoints of its data interface.
 */
public class CdcAcmSerialDriver implements UsbSerialDriver {

    private final UsbDevice device;
    /**
     * Created once with the driver, so every getPorts call returns this same port and its open
     * state.
     */
    private final UsbSerialPort port = new Port();

    public CdcAcmSerialDriver(UsbDevice device) {
        this.device = device;
    }

    @Override
    public UsbDevice getDevice() {
        return device;
    }

    @Override
    public List<UsbSerialPort> getPorts() {
        return Collections.singletonList(port);
    }

    private class Port implements UsbSerialPort {

        private UsbDeviceConnection connection;
        private UsbInterface dataInterface;
        private UsbEndpoint readEndpoint;
        private UsbEndpoint writeEndpoint;

        @Override
        public UsbSerialDriver getDriver() {
            return CdcAcmSerialDriver.this;
        }

        @Override
        public void open(UsbDeviceConnection connection) throws IOException {
            // Takes the first interface of class CDC data; the dataInterface == null test ends the
            // loop once one is found.
            for (int i = 0; i < device.getInterfaceCount() && dataInterface == null; i++) {
                if (device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_CDC_DATA) {
                    dataInterface = device.getInterface(i);
                }
            }
            if (dataInterface == null || !connection.claimInterface(dataInterface, true)) {
                throw new IOException("cannot claim the data interface of " + device.getDeviceName());
            }
            // Only bulk endpoints are taken; if the interface lists more than one per direction,
            // the last one wins.
            for (int i = 0; i < dataInterface.getEndpointCount(); i++) {
                UsbEndpoint endpoint = dataInterface.getEndpoint(i);
                if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                    if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
                        readEndpoint = endpoint;
                    } else {
                        writeEndpoint = endpoint;
                    }
                }
            }
            // Set last, so an open that throws leaves connection null, and later read, write or
            // close calls fail with "not open".
            this.connection = connection;
        }

        @Override
        public void close() throws IOException {
            if (connection == null) {
                throw new IOException("not open");
            }
            connection.releaseInterface(dataInterface);
            connection.close();
            // Clearing both fields makes this port report "not open" again and lets a later open
            // search for the interface afresh.
            connection = null;
            dataInterface = null;
        }

        @Override
        public int write(byte[] data, int timeoutMs) throws IOException {
            if (connection == null) {
                throw new IOException("not open");
            }
            // Sends all of data in one transfer; the count returned can be below data.length, and
            // a negative result becomes an IOException.
            int written = connection.bulkTransfer(writeEndpoint, data, data.length, timeoutMs);
            if (written < 0) {
                throw new IOException("write failed");
            }
            return written;
        }

        @Override
        public int read(byte[] dest, int timeoutMs) throws IOException {
            if (connection == null) {
                throw new IOException("not open");
            }
            long start = SystemClock.elapsedRealtime();
            int read = connection.bulkTransfer(readEndpoint, dest, dest.length, timeoutMs);
            // A negative result counts as a timeout, not a failure, once the whole timeout has
            // passed. With timeoutMs 200, a failure after 200 ms returns 0, while one after 5 ms
            // throws. With timeoutMs 0 there is no limit to compare against, so every negative
            // result throws.
            if (read < 0 && (timeoutMs == 0 || SystemClock.elapsedRealtime() - start < timeoutMs)) {
                throw new IOException("read failed");
            }
            return Math.max(0, read);
        }
    }
}
