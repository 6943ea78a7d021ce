/*
 * Exchanges command frames with a device node, writing a frame and reading the reply from the same
 * path, to read system and boot version strings and to send upgrade-mode and reboot commands.
 * pollCommand retries sendAndReadString until a non-empty string arrives or time runs out.
 * sendAndReadString decodes sendCommand's bytes as UTF-8. sendCommand builds the frame, writes it,
 * pauses, reads the reply and cuts it at the first NUL. One lazily created instance is shared.
 */
package com.solralio.smartpos.vfusb;

import android.os.SystemClock;

import com.solralio.smartpos.utils.CloseUtils;
import com.solralio.smartpos.utils.Log;
import com.solralio.smartpos.utils.StringUtil;
import com.solralio.smartpos.utils.ThreadUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class VfusbManager {
    private static final String devicePath = "/sys/vfusb/vfusb_manager";
    private static final byte[] versionCommand = StringUtil.hexStr2Bytes("FEE1A0020004");
    private static final byte[] bootVersionCommand = StringUtil.hexStr2Bytes("FEE1A0030004");
    private static final byte[] upgradeModeCommand = StringUtil.hexStr2Bytes("FE61A0040004");
    private static final byte[] rebootCommand = StringUtil.hexStr2Bytes("FE61A0050004");

    /**
     * Each 0xFF is read unsigned, giving a 255-byte reply buffer and a frame of command length + 2
     * + 255 bytes.
     */
    private final static byte versionResponseLen = (byte) 0xFF;
    private final static byte bootVersionResponseLen = (byte) 0xFF;
    private final static byte upgradeModeResponseLen = (byte) 0xFF;
    private final static byte rebootResponseLen = (byte) 0xFF;

    /**
     * byte[] keys compare by identity, so the log lookup in sendCommand finds a name only for
     * these same static arrays.
     */
    private static final Map<byte[], String> commandNames = new HashMap<byte[], String>() {{
        put(versionCommand, "获取系统版本号");
        put(bootVersionCommand, "获取BOOT版本号");
        put(upgradeModeCommand, "进入升级模式");
        put(rebootCommand, "重启");
    }};

    private static VfusbManager instance;

    private VfusbManager() {}

    /**
     * The lock is taken only while the instance is still null, so one instance is created.
     */
    public static VfusbManager getInstance() {
        if (instance == null) {
            synchronized (VfusbManager.class) {
                if (instance == null) {
                    instance = new VfusbManager();
                }
            }
        }
        return instance;
    }

    public String readSystemVersion() {
        return readSystemVersionTimeout(3000);
    }

    public String readSystemVersionTimeout(int timeout) {
        return pollCommand(timeout, versionCommand, versionResponseLen);
    }

    public String readBootVersion() {
        return pollCommand(5000, bootVersionCommand, bootVersionResponseLen);
    }

    /**
     * This method and isRebooting report true whenever the write and read succeed, even if the
     * trimmed reply is empty.
     */
    public boolean isUpgradeMode() {
        return null != sendCommand(upgradeModeCommand, upgradeModeResponseLen);
    }

    public boolean isRebooting() {
        return null != sendCommand(rebootCommand, rebootResponseLen);
    }

    public String pollCommand(int timeout, byte[] command, byte responseLen) {
        long start = SystemClock.elapsedRealtime();
        // Elapsed time is checked only before each attempt, and each sendCommand adds its own
        // pause, so the last attempt can end after the timeout; a timeout returns an empty string,
        // never null.
        while (SystemClock.elapsedRealtime() - start < timeout) {
            // The interval is timeout/10 clamped to 200..500 ms: 3000 gives 300, 5000 gives 500
            // and 1000 gives 200.
            int interval = Math.min(Math.max(timeout / 10, 200), 500);
            ThreadUtils.sleep(interval);
            String result = sendAndReadString(command, responseLen);
            if (result == null || result.isEmpty()) {
                continue;
            }
            return result;
        }
        return "";
    }

    private String sendAndReadString(byte[] command, byte responseLen) {
        byte[] response = sendCommand(command, responseLen);
        String result = "";
        try {
            // Null or zero-length replies become an empty string, which pollCommand treats as no
            // answer.
            if (response != null && response.length != 0) {
                result = new String(response, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 指令格式: <command><0x00><responseLen><responseLen个0字节>
     */
    private byte[] sendCommand(byte[] command, byte responseLen) {

        // The mask makes 0xFF size a 255-byte buffer; its zeros fill the frame's tail, and the
        // same buffer later receives the reply.
        byte[] response = new byte[responseLen & 0xff];
        byte[] commandData = new byte[command.length + response.length + 2];
        System.arraycopy(command, 0, commandData, 0, command.length);
        commandData[command.length] = 0;
        commandData[command.length + 1] = responseLen;
        System.arraycopy(response, 0, commandData, command.length + 2, response.length);

        OutputStream out = null;
        try {
            // A new non-appending stream is opened per command and closed in finally; a write
            // failure returns null.
            out = new BufferedOutputStream(new FileOutputStream(new File(devicePath), false));
            Log.d("发送指令 >> " + commandNames.get(command) + " >> " + StringUtil.byte2HexStr(commandData));
            out.write(commandData, 0, commandData.length);
            out.flush();
            ThreadUtils.sleep(500);
        } catch (Exception e0) {
            e0.printStackTrace();
            return null;
        } finally {
            CloseUtils.closeIOQuietly(out);
        }
        if (response.length > 0) {
            InputStream in = null;
            try {
                in = new BufferedInputStream(new FileInputStream(new File(devicePath)));
                // Only one read is made; a short reply leaves zeros that extractCString cuts off,
                // and end of stream returns null.
                int len = in.read(response, 0, response.length);
                Log.d("接收数据 >> " + commandNames.get(command) + " >> " + StringUtil.byte2HexStr(response));
                if (len < 0) {
                    return null;
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                return null;
            } finally {
                CloseUtils.closeIOQuietly(in);
            }
            response = extractCString(response);
        }
        return response;
    }

    /**
     * Returns the bytes before the first NUL, or all of them when there is none. A buffer that
     * starts with NUL yields an empty array.
     */
    public static byte[] extractCString(byte[] bytes) {
        // Bytes 31 32 00 33 give endIndex 2 and a two-byte copy.
        int endIndex = bytes.length;
        for (int i = 0; i < bytes.length; i++) {
            if (bytes[i] == '\0') {
                endIndex = i;
                break;
            }
        }
        if (endIndex == 0) {
            return new byte[0];
        }
        byte[] newBytes = new byte[endIndex];
        System.arraycopy(bytes, 0, newBytes, 0, endIndex);
        return newBytes;
    }

}
