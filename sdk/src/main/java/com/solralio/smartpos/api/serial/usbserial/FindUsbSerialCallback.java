/*
 * Callback given to findAllUsbSerialPort; onFind receives the USB serial ports found.
 */
package com.solralio.smartpos.api.serial.usbserial;

import com.solralio.smartpos.api.serial.usbserial.driver.UsbSerialPort;

import java.util.List;

public interface FindUsbSerialCallback {
    void onFind(List<UsbSerialPort> usbSerialPorts);
}
