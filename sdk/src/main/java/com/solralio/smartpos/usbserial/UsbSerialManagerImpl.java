/*
 * Finds, opens and talks to USB serial ports on Android. findAllUsbSerialPort starts a background
 * thread that collects every port of every driver the default prober finds into a shared list and
 * passes that list to the callback. connect opens a chosen port through UsbManager, and writes and
 * direct reads go to the port passed in. Data handed to the IoManager listener is appended to a
 * fixed cache under the cache's own lock, and readFromCache drains it from the front. The private
 * constructor and lazy getInstance give one shared manager.
 */
package com.solralio.smartpos.usbserial;

import android.content.Context;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;

import com.solralio.smartpos.api.serial.usbserial.FindUsbSerialCallback;
import com.solralio.smartpos.api.serial.usbserial.IUsbSerialManager;
import com.solralio.smartpos.api.serial.usbserial.driver.UsbSerialDriver;
import com.solralio.smartpos.api.serial.usbserial.driver.UsbSerialPort;
import com.solralio.smartpos.api.serial.usbserial.driver.UsbSerialProber;
import com.solralio.smartpos.utils.Log;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UsbSerialManagerImpl implements IUsbSerialManager {

    private String tag = UsbSerialManagerImpl.class.getSimpleName();
    private static final int BYTE_BUFFER_SIZE = 4096;
    private static final int TIMEOUT_MS = 200;
    private final ByteBuffer buffer = ByteBuffer.allocate(BYTE_BUFFER_SIZE);
    private IoManager ioManager;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Filled by the scan thread and cleared at the start of each scan. The callback receives this
     * same list object, not a copy, so a later scan clears what an earlier callback was given.
     */
    private List<UsbSerialPort> ports = new ArrayList<>();
    private FindUsbSerialCallback callback;
    private UsbDriverScanThread scanThread = null;
    private ArrayList<Byte> pendingBytes = new ArrayList<>();
    /**
     * Holds received bytes in arrival order, and only the first cacheLength bytes are valid. Both
     * are updated under the cache lock in onNewData and readFromCache.
     */
    private final byte[] cache = new byte[10240];
    private int cacheLength = 0;
    /**
     * The port used by readFromPort; connect and disconnect take their own port argument and don't
     * set it.
     */
    private UsbSerialPort port = null;
    private static volatile UsbSerialManagerImpl INSTANCE;

    private UsbSerialManagerImpl() {
    }

    public static IUsbSerialManager getInstance() {
        if (INSTANCE == null) {
            synchronized (UsbSerialManagerImpl.class) {
                if (INSTANCE == null) {
                    INSTANCE = new UsbSerialManagerImpl();
                }
            }
        }
        return INSTANCE;
    }

    class UsbDriverScanThread extends Thread {

        UsbManager usbManager = null;

        public UsbDriverScanThread(UsbManager usbManager) {
            this.usbManager = usbManager;
        }

        @Override
        public void run() {
            final List<UsbSerialDriver> drivers = UsbSerialProber.getDefaultProber().findAllDrivers(usbManager);
            final List<UsbSerialPort> result = new ArrayList<>();
            for (final UsbSerialDriver driver : drivers) {
                final List<UsbSerialPort> ports = driver.getPorts();
                Log.d(tag, String.format("+ %s: %s port%s",
                        driver, Integer.valueOf(ports.size()), ports.size() == 1 ? "" : "s"));
                //将读取到的所有串口设备对象保存至集合
                UsbSerialManagerImpl.this.ports.addAll(ports);
            }

            //告知当前回调对象有新的串口设备连接
            if (callback != null) {
                // callback is read when the scan finishes, so it is whichever callback the latest
                // findAllUsbSerialPort call stored.
                callback.onFind(UsbSerialManagerImpl.this.ports);
            }
        }
    }

    @Override
    public boolean connect(UsbSerialPort port, Context context) {
        Log.d(tag, "Resumed, port=" + port);
        if (port == null) {
            return false;
        }

        final UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        // openDevice returns null when the device can't be opened, for example without USB
        // permission, and connect then reports false.
        UsbDeviceConnection connection = usbManager.openDevice(port.getDriver().getDevice());
        if (connection == null) {
            return false;
        }

        boolean openSuccessFlag = false;
        try {
            port.open(connection);
            openSuccessFlag = true;
        } catch (IOException e) {
            Log.e(tag, "Error setting up device: " + e.getMessage());
            try {
                // Closes the half-opened port so the failed attempt holds no connection. A failure
                // while closing is ignored, since false is returned either way.
                port.close();
            } catch (IOException ioException) {
                // ignored
            }
            // This clears the parameter, which shadows the field, so the port field is left
            // unchanged.
            port = null;
        }
        return openSuccessFlag;
    }

    /**
     * Stops the io manager
     */
    private void stopIoManager() {
        if (ioManager != null) {
            Log.i(tag, "Stopping io manager ..");
            ioManager.stop();
            ioManager = null;
        }
    }

    private final IoManager.Listener listener =
            new IoManager.Listener() {

                @Override
                public void onError(Exception e) {
                    Log.d(tag, "Runner stopped.");
                }

                @Override
                public void onNewData(final byte[] data) {
                    com.solralio.smartpos.utils.Log.d("onNewData", " data = " + com.solralio.smartpos.utils.StringUtil.byte2HexStr(data));
                    Log.d(tag, "onNewData cacheLength start =" + cacheLength);
                    if (data != null) {
                        synchronized (cache) {
                            // Copies only what fits and drops the rest: with cacheLength 10200 and
                            // 100 new bytes, 40 are stored and 60 are dropped.
                            int toCopy = Math.min(data.length, cache.length - cacheLength);
                            if (toCopy < data.length) {
                                Log.e(tag, "onNewData cache full, dropped " + (data.length - toCopy) + " bytes");
                            }
                            System.arraycopy(data, 0, cache, cacheLength, toCopy);
                            cacheLength += toCopy;
                        }
                    }
                    Log.d(tag, "onNewData cacheLength end =" + cacheLength);
                }
            };


    private void clearCache() {
        Arrays.fill(cache, (byte) 0);
        cacheLength = 0;
    }

    @Override
    public void disconnect(UsbSerialPort port, Context context) {
        // Stops the io manager first, then closes the port; a close failure is only printed.
        stopIoManager();
        try {
            port.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void writeData(UsbSerialPort port, byte[] data) throws IOException {
        port.write(data, TIMEOUT_MS);
    }

    @Override
    public int readAtomic(UsbSerialPort port, byte[] buff, int timeOutInMs) throws IOException {
        return port.read(buff, timeOutInMs);
    }


    @Override
    public void findAllUsbSerialPort(Context context, FindUsbSerialCallback callback) {
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        this.callback = callback;
        // Dropping the reference doesn't stop a scan that is still running; that thread keeps
        // adding to the same ports list.
        if (scanThread != null) {
            scanThread = null;
        }
        // Cleared before the new thread starts, so ports from earlier finished scans aren't listed
        // twice.
        ports.clear();
        scanThread = new UsbDriverScanThread(usbManager);
        scanThread.start();
    }

    private int readFromCache(byte[] buff, int readLen, int maxLen) {
        int toRead = 0;
        synchronized (cache) {
            // toRead becomes the smaller of cacheLength and maxLen, and the bytes land in buff
            // starting at offset readLen.
            if (cacheLength >= maxLen) {
                toRead = maxLen;
            }
            if (cacheLength < maxLen) {
                toRead = cacheLength;
            }
            System.arraycopy(cache, 0, buff, readLen, toRead);

            //处理删除cache中的数据
            cacheLength -= toRead;
            // Shifts the rest to the front: with cacheLength 10 and maxLen 4, 4 bytes are read,
            // cacheLength drops to 6 and bytes 4 onward move to index 0. Bytes past cacheLength
            // are left as stale data.
            System.arraycopy(cache, toRead, cache, 0, cache.length - toRead);
        }
        return toRead;
    }

    private int readFromPort(byte[] buff, int readLen, long timeOutMs) throws IOException {
        int rdLen = 0;
        // Returns 0 without reading when no port is set; the long timeout is cast to int for the
        // port's read.
        if (port != null) {
            rdLen = port.read(buff, (int) timeOutMs);
        }
        return rdLen;
    }
}
