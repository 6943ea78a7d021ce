/*
 * Singleton that manages one serial port: it maps port types to device paths, opens the port at a
 * normalized baud rate, and sends and receives through a single SerialPort object. The connected,
 * sending and receiving flags make connect refuse while a port is open or busy, and make
 * disConnect refuse while I/O is in progress. A partial wake lock is taken when a connection opens
 * and released in disConnect, so the CPU keeps running during transfers.
 */
package com.solralio.smartpos.serialport;

import android.os.PowerManager;

import com.solralio.exception.SDKException;
import com.solralio.jni.pedestal.Usbser;
import com.solralio.smartpos.impl.DeviceMaster;
import com.solralio.smartpos.api.serial.serialport.ISerialPortManager;

import java.io.File;
import java.io.IOException;

import evretec.serialport.SerialPort;

public class SerialPortManagerImpl implements ISerialPortManager {
    /**
     * Set only for the duration of send and recv, so connect and disConnect can tell that I/O is
     * in progress.
     */
    private boolean sending = false;
    private boolean receiving = false;
    private boolean connected = false;
    /**
     * Created once and kept across connect and disConnect, so setClearCacheBeforeSend and
     * setConfig always act on this same object.
     */
    private SerialPort port = new SerialPort();
    /**
     * connect records this even when opening the port fails.
     */
    private String portPath = null;
    private int baudRate = 0;
    private static volatile SerialPortManagerImpl instance = null;
    private PowerManager.WakeLock wakeLock;

    private SerialPortManagerImpl() {
    }

    public static ISerialPortManager getInstance() {
        if (instance == null) {
            synchronized (SerialPortManagerImpl.class) {
                if (instance == null) {
                    instance = new SerialPortManagerImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public String getSerialPath(int portType) throws SDKException {
        // Types 1 to 3 map to fixed device nodes, type 4 to an empty path, and types 5, 6 and 7 to
        // Usbser port indexes 1, 0 and 2. Any other type throws a parameter error.
        if (portType == 1)
            return "/dev/ttyGS0";
        else if (portType == 2)
            return "/dev/ttyGS1";
        else if (portType == 3)
            return "/dev/ttyHSL0";
        else if (portType == 4)
            return "";
        else if (portType == 6)
            return new Usbser().getPortName(0);
        else if (portType == 5)
            return new Usbser().getPortName(1);
        else if (portType == 7)
            return new Usbser().getPortName(2);

        throw new SDKException(SDKException.SDK_CMD_ERROR_PARAM);
    }

    @Override
    public void setClearCacheBeforeSend(boolean bEnable) {
        port.setClearCacheBeforeSend(bEnable);
    }

    @Override
    public boolean connect(String portPath, int baudRate) throws SecurityException, IOException {
        // When already connected or in the middle of a transfer, returns false without touching
        // the port.
        if (connected || sending || receiving)
            return false;

        this.portPath = portPath;
        this.baudRate = baudRate;
        // Unsupported baud rates fall back to 9600 through normalizeBaudRate, while the field
        // keeps the raw value.
        boolean ret = port.openSerialPort(new File(portPath), normalizeBaudRate(baudRate));
        if (ret) {
            connected = true;
            // The wake lock is held for the whole connection and released in disConnect.
            acquireWakeLock();
        }
        return ret;
    }

    @Override
    public void send(byte[] data) throws IOException {
        sending = true;
        try {
            port.write(data);
        } catch (IOException e) {
            e.printStackTrace();
            // The original exception is only printed; the caller receives a new IOException with
            // no message or cause.
            throw new IOException();
        } finally {
            // The finally block clears sending even when the write fails.
            sending = false;
        }
    }

    @Override
    public int recv(byte[] buf, int bufsize, long timeout) throws IOException {
        int recvlen = 0;
        // A timeout of zero means waiting with no practical limit.
        if (timeout == 0)
            timeout = Long.MAX_VALUE;

        receiving = true;
        try {
            // Cleared before each read so that an earlier stopRead call does not carry over;
            // stopRead sets this same flag.
            port.stopRead = false;
            recvlen = port.read2(buf, bufsize, timeout);
        } catch (IOException e) {
            e.printStackTrace();
            throw new IOException();
        } finally {
            receiving = false;
        }
        return recvlen;
    }

    @Override
    public void stopRead() {
        try {
            if (port != null)
                port.stopRead = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reset() {
        // Clears the state flags and detaches the streams without closing the port, so connect
        // will accept a new call.
        connected = false;
        sending = false;
        receiving = false;
        if (port != null) {
            port.setmFileInputStream(null);
            port.setmFileOutputStream(null);
        }
    }

    @Override
    public boolean disConnect() {
        // The wake lock is released first, even when the call then returns false because I/O is
        // running.
        releaseWakeLock();
        if (receiving || sending)
            return false;
        // Closes the port only when connected; otherwise the method returns true with nothing to
        // close.
        if (connected) {
            port.closeSerialPort();
            connected = false;
            sending = false;
            receiving = false;
        }
        return true;
    }

    @Override
    public void clearBuffer() throws IOException {
        // Drains pending input one byte at a time, then flushes the output stream.
        if (port.getInputStream() != null)
            while (port.getInputStream().available() > 0)
                port.getInputStream().read();

        if (port.getOutputStream() != null)
            port.getOutputStream().flush();
    }

    @Override
    public boolean isBufferEmpty(boolean readBuffer) throws IOException {
        // With readBuffer false the result is always true; the output side is never checked.
        if (readBuffer && port.getInputStream() != null && port.getInputStream().available() > 0)
            return false;

        return true;
    }

    /**
     * Supported rates come back unchanged; any other value, such as 14400, becomes 9600.
     */
    public int normalizeBaudRate(int baudRate) {
        switch (baudRate) {
            case 0:
                return 0;
            case 50:
                return 50;
            case 75:
                return 75;
            case 110:
                return 110;
            case 134:
                return 134;
            case 150:
                return 150;
            case 200:
                return 200;
            case 300:
                return 300;
            case 600:
                return 600;
            case 1200:
                return 1200;
            case 1800:
                return 1800;
            case 2400:
                return 2400;
            case 4800:
                return 4800;
            case 9600:
                return 9600;
            case 19200:
                return 19200;
            case 38400:
                return 38400;
            case 57600:
                return 57600;
            case 115200:
                return 115200;
            case 230400:
                return 230400;
            case 460800:
                return 460800;
            case 500000:
                return 500000;
            case 576000:
                return 576000;
            case 921600:
                return 921600;
            case 1000000:
                return 1000000;
            case 1152000:
                return 1152000;
            case 1500000:
                return 1500000;
            case 2000000:
                return 2000000;
            case 2500000:
                return 2500000;
            case 3000000:
                return 3000000;
            case 3500000:
                return 3500000;
            case 4000000:
                return 4000000;
            default:
                return 9600;
        }
    }

    /**
     * Acquire wake lock to prevent CPU from being sleeped
     */
    public boolean acquireWakeLock() {
        try {
            // If a lock is already held, returns true without creating a second one.
            if (wakeLock != null && wakeLock.isHeld()) {
                return true;
            }
            PowerManager powerManager = (PowerManager) DeviceMaster.getInstance().getContext().getSystemService(DeviceMaster.getInstance().getContext().POWER_SERVICE);
            // A partial wake lock keeps the CPU running while the screen may turn off. A failure
            // here returns false, but connect still reports success.
            wakeLock = powerManager.newWakeLock(powerManager.PARTIAL_WAKE_LOCK, "CommandServiceTransfer");
            wakeLock.acquire();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Release wake lock
     */
    public boolean releaseWakeLock() {
        try {
            // Releases only a held lock and clears the field, so the next acquire creates a fresh
            // lock.
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
                wakeLock = null;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void setConfig(int parity, int dataBits, int stopBits) {
        // Parity, data bits and stop bits are passed straight to the port object.
        port.setConfig(parity, dataBits, stopBits);
    }
}
