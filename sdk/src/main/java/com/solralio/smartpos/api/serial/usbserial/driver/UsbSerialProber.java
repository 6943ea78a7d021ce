/*
 * Builds one CdcAcmSerialDriver for each attached device that has at least one CDC data interface,
 * in the order UsbManager lists the devices.
 */
package com.solralio.smartpos.api.serial.usbserial.driver;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the USB serial devices attached: those with a CDC data interface (CDC-ACM).
 */
public class UsbSerialProber {

    /**
     * Holds no state, so this one shared instance serves every caller.
     */
    private static final UsbSerialProber DEFAULT = new UsbSerialProber();

    public static UsbSerialProber getDefaultProber() {
        return DEFAULT;
    }

    public List<UsbSerialDriver> findAllDrivers(UsbManager usbManager) {
        List<UsbSerialDriver> drivers = new ArrayList<>();
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            for (int i = 0; i < device.getInterfaceCount(); i++) {
                if (device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_CDC_DATA) {
                    drivers.add(new CdcAcmSerialDriver(device));
                    // Stops at the first match, so a device with several CDC data interfaces still
                    // yields only one driver.
                    break;
                }
            }
        }
        return drivers;
    }
}
