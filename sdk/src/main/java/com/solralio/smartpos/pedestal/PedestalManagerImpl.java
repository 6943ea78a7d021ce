/*
 * Singleton that opens a pedestal serial connection: Usbser supplies the USB port name for the
 * given type, and a PedestalSerialPort is opened on that path at the requested baud rate.
 */
package com.solralio.smartpos.pedestal;

import com.solralio.jni.pedestal.Usbser;
import com.solralio.smartpos.api.serial.pedestal.IPedestalManager;

import java.io.File;

import evretec.serialport.SerialPort;

public class PedestalManagerImpl implements IPedestalManager {
    private static volatile PedestalManagerImpl instance = null;

    private PedestalManagerImpl() {
    }

    public static IPedestalManager getInstance() {
        if (instance == null) {
            synchronized (PedestalManagerImpl.class) {
                if (instance == null) {
                    instance = new PedestalManagerImpl();
                }
            }
        }
        return instance;
    }


    @Override
    public SerialPort connect(int type, int baudRate) throws Exception {
        // Returns null rather than throwing when Usbser has no name for the type or when
        // openSerialPort reports failure. Exceptions raised while opening still reach the caller.
        String usbName = new Usbser().getPortName(type);
        SerialPort serialPort = null;
        if (usbName != null) {
            serialPort = new PedestalSerialPort();
            if (!((PedestalSerialPort) serialPort).openSerialPort(new File(usbName), baudRate))
                serialPort = null;
        }
        return serialPort;
    }
}
