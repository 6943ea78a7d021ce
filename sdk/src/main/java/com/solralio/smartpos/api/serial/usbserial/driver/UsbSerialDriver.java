/*
 * Links one Android USB device to the serial ports it exposes.
 */
package com.solralio.smartpos.api.serial.usbserial.driver;

import android.hardware.usb.UsbDevice;

import java.util.List;

public interface UsbSerialDriver {

    UsbDevice getDevice();

    List<UsbSerialPort> getPorts();

}
