/*
 * Sends framed commands to a terminal's serial device and reads back framed replies, using one
 * shared instance built on SerialPort. transfer is the main path: it holds a wake lock, connects
 * on demand through ensureConnected, numbers the frame with the shared sequence counter, packs it
 * with FrameCodec, writes it and hands the reply to receiveResponse. receiveResponse checks the
 * framing before FrameCodec parses the reply. ensureConnected opens the port through openPort and
 * confirms the link with an echo probe, trying baud rates chosen from Build.MODEL. The fields
 * connected, sequence and timeoutMs are shared by all these calls, and each transfer sets
 * timeoutMs before any connecting happens.
 */
package com.solralio.transfer;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;

import com.evretec.aidl.command.TransferResult;
import com.solralio.smartpos.utils.Log;
import com.solralio.smartpos.utils.ModifyProductXMLUtil;
import com.solralio.smartpos.utils.StringUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

import com.solralio.smartpos.utils.shell.ShellUtil;
import evretec.serialport.SerialPort;

public class SerialTransfer extends SerialPort {

    /**
     * Also used as the wake lock tag in acquireWakeLock.
     */
    private final String TAG = "OldTransfer";

    private final int BAUD_DEFAULT = 115200;
    private final int BAUD_RATE_1500000 = 1500000;
    private final int BAUD_RATE_3000000 = 3000000;

    /**
     * Bounds the baud-rate probing window in ensureConnected, and also the wait for the byte that
     * follows a leading 0x00 in receiveResponse.
     */
    private final long PROBE_TIMEOUT_MS = 1000;
    /**
     * Set only after a port was opened and, outside legacy mode, the echo probe succeeded.
     * closePort and the legacy mode switches clear it, so the next transfer reconnects.
     */
    private boolean connected = false;

    private final String MODEL_P990XD = "P990-XD";
    private final String MODEL_HI96 = "HI96";
    private final String MODEL_X990 = "X990";
    private final String MODEL_A9 = "A9";
    private final String MODEL_I80 = "i80";
    private final String MODEL_ZW_DT200 = "ZW-DT200";
    private final String MODEL_ZW_WT200 = "ZW-WT200";

    private final String PORT_S1 = "/dev/ttyS1";
    private final String PORT_ACM0 = "/dev/ttyACM0";

    private Context context = null;

    /**
     * When set, ensureConnected opens the port at baudRate and marks it connected without probing.
     */
    public boolean legacyMode = false;

    /**
     * Overwritten by every openPort call, so legacy mode reuses the rate of the last open attempt.
     */
    public int baudRate = BAUD_DEFAULT;

    /**
     * Each transfer stores its timeout here before connecting, so openPort's device search is
     * bounded by the caller's timeout; 10000 ms applies only until the first transfer.
     */
    private int timeoutMs = 10000;

    private static SerialTransfer instance = null;

    private PowerManager.WakeLock wakeLock;

    /**
     * Shared by transfer and transferForEcho. It runs from 1 to 255 and wraps from 255 back to 1,
     * so 0 is only its starting value.
     */
    private static int sequence = 0;

    private FrameCodec frameCodec = new FrameCodec();

    private final int MODE_SEND_RECV = 0;

    private final int MODE_WRITE = 1;

    private final int MODE_READ = 2;

    private final int MODE_NONE = 3;

    /**
     * Holds the last frame written by transfer; MODE_READ calls leave it unchanged.
     */
    private byte[] lastFrame = null;

    /**
     * These are execute id values for TransferResult, and 0 means success. Once the framing checks
     * pass, receiveResponse returns whatever FrameCodec sets.
     */
    private final int STATUS_OK = 0;

    private final int ERR_PCBA = -1;

    private final int ERR_BUSY = -2;

    private final int ERR_BAD_FRAME = -4;

    private final int ERR_BAD_STX = -5;

    private final int ERR_LENGTH = -6;

    private final int ERR_IO = -7;

    private final int ERR_NO_DATA = -8;

    private final int ERR_CHECKSUM = -9;

    private final int ERR_NOT_CONNECTED = -10;

    private SerialTransfer() {}

    public void setContext(Context context) {this.context =context;}

    public Context getContext() {return this.context;}

    /**
     * Runs ls through the shell again and again until a ttyACM device is listed or timeoutMs
     * passes, and falls back to /dev/ttyACM0 if none appears. Given output such as "dev/ttyACM1
     * dev/ttyACM2", the first name, dev/ttyACM1, is opened. A SecurityException or IOException
     * from opening is printed and reported as false.
     */
    public boolean openPort(int baud) {

        try {
            baudRate = baud;
            String port = PORT_ACM0;
            String device = Build.MODEL;

            long startTime = SystemClock.elapsedRealtime();
            // The shell command is retried with no pause between attempts.
            while (SystemClock.elapsedRealtime() - startTime < timeoutMs) {
                ShellUtil.CommandResult result = ShellUtil.execCommand("ls dev/ttyACM*", false);
                if (result.result == 0 && (result.successMsg.startsWith("dev/ttyACM") || result.successMsg.startsWith("/dev/ttyACM"))) {
                    port = result.successMsg.split(" ")[0];
                    break;
                }
            }
            Log.d("pedestal", "open serial port path is " + port);

            File file = new File(port);
            return this.openSerialPort(file, baud);
        } catch (SecurityException sEx) {
            sEx.printStackTrace();
        } catch (IOException iEx) {
            iEx.printStackTrace();
        }
        return false;
    }

    /**
     * Creates the single instance lazily, checking for null again inside the class lock so that
     * two racing callers do not both construct one.
     */
    public static SerialTransfer getInstance() {
        if (instance == null) {
            synchronized (SerialTransfer.class) {
                if (instance == null) {
                    instance = new SerialTransfer();
                }
            }
        }
        return instance;
    }

    @SuppressLint("InvalidWakeLockTag")
    public void acquireWakeLock() {
        if (this.context != null) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
            wakeLock.acquire();
        }
    }

    /**
     * The field is cleared after release so that a later call does not release the same lock a
     * second time.
     */
    private void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * Runs one exchange under the instance lock. MODE_SEND_RECV and MODE_NONE both pack and send a
     * frame and wait for the reply, but MODE_NONE skips connecting. MODE_WRITE sends a write frame
     * without waiting, and MODE_READ only reads. Any other mode value still connects and advances
     * the sequence, then returns a new TransferResult untouched. The wake lock is released on
     * every return path.
     */
    public synchronized TransferResult transfer(byte[] send, byte[] recv, int timeout, int mode) {
        TransferResult result = new TransferResult();
        timeoutMs = timeout;

        acquireWakeLock();

        // In PCBA test mode no serial traffic happens and ERR_PCBA is returned.
        if (ModifyProductXMLUtil.isPcbaTest()) {
            result.setExecuteId(ERR_PCBA);
            releaseWakeLock();
            return result;
        }

        if (mode != MODE_NONE) {
            ensureConnected();
            if (!connected) {
                result.setExecuteId(ERR_NOT_CONNECTED);
                releaseWakeLock();
                return result;
            }
        }

        // Example: after 255 the increment gives 256, which is above 0xFF, so the counter restarts
        // at 1. MODE_READ also advances it, although it sends nothing.
        if (++sequence > 0xFF) {
            sequence = 1;
        }

        if (mode == MODE_SEND_RECV || mode == MODE_NONE) {
            lastFrame = frameCodec.packFrame((byte) sequence, send, recv);
            try {
                write(lastFrame);
                result = receiveResponse(send, timeout, MODE_SEND_RECV);
            } catch (IOException e) {
                e.printStackTrace();
                // Closing the port clears connected, so the next transfer reopens and reprobes it.
                closePort();
                result.setExecuteId(ERR_IO);
            }
        } else if (mode == MODE_WRITE) {
            lastFrame = frameCodec.packWriteFrame((byte) sequence, send, recv);
            try {
                write(lastFrame);
                result.setExecuteId(STATUS_OK);
            } catch (IOException e) {
                e.printStackTrace();
                closePort();
                result.setExecuteId(ERR_IO);
            }
        } else if (mode == MODE_READ) {
            try {
                result = receiveResponse(null, timeout, MODE_READ);
            } catch (IOException e) {
                e.printStackTrace();
                closePort();
                result.setExecuteId(ERR_IO);
            }
        }

        releaseWakeLock();
        return result;
    }

    public void closePort() {
        if (connected) {
            connected = false;
            closeSerialPort();
        }
    }

    /**
     * Reads one reply frame in stages: first a byte, waiting at least 300 ms even for shorter
     * timeouts, then the 0x02 start byte, then two BCD length bytes, then the body plus two more
     * bytes, of which the second to last must be 0x03. A negative read count becomes ERR_IO and a
     * short read becomes ERR_LENGTH, and only a short first read closes the port. When every check
     * passes, MODE_READ uses FrameCodec's read parser; other modes use its response parser with
     * the sent command passed along.
     */
    private TransferResult receiveResponse(byte[] send, int timeout, int mode) throws IOException {
        TransferResult result = new TransferResult();
        StringBuffer hexBuffer = new StringBuffer();

        result.setExecuteId(ERR_NO_DATA);

        byte[] oneByte = {0x33};
        int bytesRead = read2(oneByte, oneByte.length, Math.max(timeout, 300));
        hexBuffer.append(StringUtil.byte2HexStr(oneByte));
        if (bytesRead < 0) {
            result.setExecuteId(ERR_IO);
        } else if (bytesRead != oneByte.length) {
            closePort();
            result.setExecuteId(ERR_LENGTH);
        } else {
            // One 0x00 before the start byte is tolerated. The byte after it is read with
            // PROBE_TIMEOUT_MS and must then be 0x02.
            if (oneByte[0] == 0x00) {
                bytesRead = read2(oneByte, oneByte.length, PROBE_TIMEOUT_MS);
                hexBuffer.append(StringUtil.byte2HexStr(oneByte));
                if (bytesRead < 0) {
                    result.setExecuteId(ERR_IO);
                    return result;
                } else if (bytesRead != oneByte.length) {
                    result.setExecuteId(ERR_LENGTH);
                    return result;
                }
            }
            if (oneByte[0] != 0x02) {
                result.setExecuteId(ERR_BAD_STX);
                return result;
            }

            byte[] lenBuf = new byte[2];
            bytesRead = read2(lenBuf, lenBuf.length, 2000);
            hexBuffer.append(StringUtil.byte2HexStr(lenBuf));
            if (bytesRead < 0) {
                result.setExecuteId(ERR_IO);
                return result;
            } else if (bytesRead != lenBuf.length) {
                result.setExecuteId(ERR_LENGTH);
                return result;
            }

            // The length bytes are read as BCD digits: the bytes 0x01 0x23 give "0123", which is
            // 123, plus 2 for ETX and the trailing byte, so 125 bytes are read. Non-decimal hex
            // digits are reported as ERR_LENGTH.
            int dataLen;
            try {
                dataLen = Integer.valueOf(StringUtil.byte2HexStr(lenBuf));
            } catch (NumberFormatException e) {
                result.setExecuteId(ERR_LENGTH);
                return result;
            }
            // Example: a length of 123 gives a 125-byte buffer, and its index 123 must hold 0x03
            // (ETX).
            byte[] responseData = new byte[dataLen + 2];
            bytesRead = read2(responseData, responseData.length, 2000);
            hexBuffer.append(StringUtil.byte2HexStr(responseData));
            if (bytesRead < 0) {
                result.setExecuteId(ERR_IO);
                return result;
            } else if (bytesRead != responseData.length) {
                result.setExecuteId(ERR_LENGTH);
                return result;
            } else if (responseData[responseData.length - 2] != 0x03) {
                result.setExecuteId(ERR_BAD_FRAME);
                return result;
            }

            if (mode == MODE_READ) {
                result = frameCodec.parseReadResponse(responseData);
            } else {
                result = frameCodec.parseResponse(responseData, send);
            }
        }

        if (0 != result.getExecuteId()) {
            return result;
        }

        return result;
    }

    /**
     * Returns at once when already connected. Otherwise it tries the model's preferred baud rate
     * with a probe, then waits 3 s on P990-XD and i80 or 1 s on other models, then cycles through
     * a model-specific list of rates. The 1000 ms window is checked only between full passes, so a
     * pass that has started always finishes, and each openPort inside it can itself wait up to
     * timeoutMs. getInstance() is this same singleton, and the reentrant lock lets transfer and
     * the echo probe call in.
     */
    private synchronized boolean ensureConnected() {
        if (connected) {
            return true;
        }

        if (legacyMode) {
            // Legacy mode accepts a successful open and sends no probe.
            if (getInstance().openPort(baudRate)) {
                connected = true;
                return true;
            }
            return false;
        }

        boolean result = false;

        if (getInstance().openPort(getBaudRateForModel()) == true) {
            if (isConnected()) {
                result = true;
                connected = true;
            } else {
                // Closes the port directly instead of through closePort, because connected is
                // still false at this point.
                getInstance().closeSerialPort();
            }
        }

        if (result) {
            return result;
        }

        String model = Build.MODEL;
        if (model.equalsIgnoreCase(MODEL_P990XD) || model.equalsIgnoreCase(MODEL_I80)) {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        } else {
            try {
                Thread.sleep(1000);//other devices sleep 1 second
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }

        long startTime = System.currentTimeMillis();
        // Example: on HI96 the order is 1,500,000, then 115,200, then 3,000,000. ZW-WT200 and
        // ZW-DT200 try only 1,500,000, and any other model tries only 3,000,000.
        int[] baudRates = {BAUD_RATE_3000000};
        if (model.equalsIgnoreCase(MODEL_P990XD) || model.equalsIgnoreCase(MODEL_HI96)) {
            baudRates = new int[]{BAUD_RATE_1500000, BAUD_DEFAULT, BAUD_RATE_3000000};
        } else if (model.equalsIgnoreCase(MODEL_ZW_WT200) || model.equalsIgnoreCase(MODEL_ZW_DT200)) {
            baudRates = new int[]{BAUD_RATE_1500000};
        }

        while (System.currentTimeMillis() - startTime < PROBE_TIMEOUT_MS) {
            for (int i = 0; i < baudRates.length; i++) {
                if (getInstance().openPort(baudRates[i]) == true) {
                    connected = isConnected();
                    if (connected) {
                        return true;
                    } else {
                        getInstance().closeSerialPort();
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
            if (connected) {
                break;
            }
        }

        return false;
    }

    /**
     * Model names are matched case-insensitively, so "hi96" gives 1,500,000. X990, A9, i80 and any
     * model not listed get 3,000,000.
     */
    public int getBaudRateForModel() {
        int baudRate = BAUD_RATE_3000000;
        String model = Build.MODEL;

        if (model.equalsIgnoreCase(MODEL_HI96) || model.equalsIgnoreCase(MODEL_P990XD)
                || model.equalsIgnoreCase(MODEL_ZW_DT200) || model.equalsIgnoreCase(MODEL_ZW_WT200)) {
            baudRate = BAUD_RATE_1500000;
        } else if (model.equalsIgnoreCase(MODEL_X990) || model.equalsIgnoreCase(MODEL_A9)
                || model.equalsIgnoreCase(MODEL_I80)) {
            baudRate = BAUD_RATE_3000000;
        }

        return baudRate;
    }

    /**
     * Clearing connected makes the next ensureConnected use legacy mode's open path instead of the
     * current connection state.
     */
    public void enableLegacyMode() {
        legacyMode = true;
        connected = false;
    }

    public void disableLegacyMode() {
        legacyMode = false;
        connected = false;
    }

    public boolean isConnected() {
        return probeDevice();
    }

    /**
     * Sends the fixed two-byte echo command with a 200 ms timeout, which receiveResponse raises to
     * 300 ms for the first byte. Only STATUS_OK counts as success, and any exception counts as
     * failure.
     */
    private boolean probeDevice() {
        try {
            TransferResult result = transferForEcho(new byte[]{(byte) 0xF1, 0x01}, null, 200);
            if (result.getExecuteId() != STATUS_OK) {
                return false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Unlike transfer, it does not connect, does not hold a wake lock and does not close the port
     * on an I/O error, so the port must already be open. It shares the sequence counter with
     * transfer.
     */
    public synchronized TransferResult transferForEcho(byte[] send, byte[] recv, int timeout) {
        TransferResult result = null;

        if (++sequence > 0xFF) {
            sequence = 1;
        }
        byte[] sendData = frameCodec.packFrame((byte) sequence, send, recv);

        TransferResult earlyError = new TransferResult();

        try {
            write(sendData);
            result = receiveResponse(send, timeout, MODE_SEND_RECV);
        } catch (IOException ex) {
            ex.printStackTrace();
            earlyError.setExecuteId(ERR_IO);
            return earlyError;
        }

        return result;
    }

    /**
     * Walks the running processes for one with the given pid and returns its process name, or an
     * empty string if none matches. The application label is discarded, but if getApplicationInfo
     * throws, the name is not taken, and all exceptions are ignored. context must be set first.
     */
    private String findProcessName(int pid) {
        String processName = "";
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        PackageManager packageManager = context.getPackageManager();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            try {
                if (info.pid == pid) {
                    packageManager.getApplicationLabel(packageManager.getApplicationInfo(info.processName, PackageManager.GET_META_DATA));
                    processName = info.processName;
                }
            } catch (Exception e) {
            }
        }
        return processName;
    }

}
