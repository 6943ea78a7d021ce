/*
 * Implements the terminal API by encoding each request as a two-byte command plus a payload and
 * sending it through the inherited translate method. Replies are decoded by fetch helpers that
 * read the response buffer field by field, in order. Most setters report success only as a
 * non-null response. The LED and readiness calls touch only the TransferController enabled flag,
 * never the device. Firmware update bypasses translate: it closes the serial port and drives a
 * three-step exchange through SerialTransfer directly. getCounter and sendPacket are left to
 * subclasses.
 */
package com.solralio.terminal2;

import android.text.TextUtils;

import com.solralio.exception.SDKException;
import com.solralio.protocol.CommandResponseParser;
import com.solralio.smartpos.api.entities.terminal.BeepParams;
import com.solralio.smartpos.api.entities.terminal.DeviceInfo;
import com.solralio.smartpos.api.entities.terminal.ProtocolVersion;
import com.solralio.smartpos.utils.EncryptUtil;
import com.solralio.smartpos.utils.FileUtils;
import com.solralio.smartpos.utils.Log;
import com.solralio.smartpos.utils.StringUtil;
import com.solralio.smartpos.utils.TlvUtil;
import com.solralio.transfer.SerialTransfer;
import com.solralio.transfer.TransferController;

import java.io.ByteArrayOutputStream;
import java.util.Map;

/**
 * 类框架实现文件
 */
public abstract class TerminalBase extends CommandResponseParser implements TerminalApi {

    /**
     * Command codes passed to translate. batteryVoltageCmd is also reused by
     * TerminalImpl.getCounter with a different payload byte.
     */
    protected static final byte[] getDeviceInfoCmd = new byte[]{(byte) 0xF1, 0x01};
    protected static final byte[] beepCmd = new byte[]{(byte) 0x1D, (byte) 0x01};
    protected static final byte[] reqSwitchCmd = new byte[]{(byte) 0x1D, (byte) 0x1E};
    protected static final byte[] setConfigCmd = new byte[]{(byte) 0x1D, (byte) 0x02};
    protected static final byte[] writeDataCmd = new byte[]{(byte) 0x1D, (byte) 0x0A};
    protected static final byte[] readBlockCmd = new byte[]{(byte) 0x1D, (byte) 0x0B};
    protected static final byte[] batteryVoltageCmd = new byte[]{(byte) 0x1D, (byte) 0x0F};
    protected static final byte[] setSnCmd = new byte[]{(byte) 0x1D, (byte) 0x04};
    protected static final byte[] getSnCmd = new byte[]{(byte) 0x1D, (byte) 0x05};
    protected static final byte[] setKeyCmd = new byte[]{(byte) 0x1D, (byte) 0x13};
    protected static final byte[] getStatusCmd = new byte[]{(byte) 0x1D, (byte) 0x14};
    protected static final byte[] protocolVersionCmd = new byte[]{(byte) 0x1D, (byte) 0x15};
    protected static final byte[] setTimeoutCmd = new byte[]{(byte) 0x1D, (byte) 0x16};
    protected static final byte[] sysResetCmd = new byte[]{(byte) 0x4B, (byte) 0x01};
    protected static final byte[] firmwareUpdateCmd = new byte[]{(byte) 0x1D, (byte) 0x09};

    @Override
    public DeviceInfo getDeviceInfo() throws SDKException {
        // The fields below are read in a fixed order from one buffer, so reordering or dropping a
        // fetch shifts every later field.
        ResponseBuffer tlvBuffer = translate(getDeviceInfoCmd, null);
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setTermSN(fetchAsHexStr(tlvBuffer, 12,true,""));
        deviceInfo.setPrivatize(fetchAsHexStr(tlvBuffer, 1));
        deviceInfo.setAppVersion(fetchAsAscii(tlvBuffer, 16,true,""));
        deviceInfo.setRetain(fetchAsHexStr(tlvBuffer, 10));
        deviceInfo.setDeviceStatus(fetchAsByte(tlvBuffer));
        deviceInfo.setFirmwareVersion(fetchAsAscii(tlvBuffer, 64,true,""));
        deviceInfo.setSelfTestVersion(fetchAsAscii(tlvBuffer, -64));
        deviceInfo.setKsn(fetchAsAscii(tlvBuffer, -40));
        deviceInfo.setProductId(fetchAsHexStr(tlvBuffer, 2));
        deviceInfo.setManufacturerId(fetchAsHexStr(tlvBuffer, 2));
        deviceInfo.setProduceSn(fetchAsStr(tlvBuffer, -40));
        deviceInfo.setAppVerCompileTime(fetchAsAscii(tlvBuffer, -32));
        deviceInfo.setBootVersion(fetchAsAscii(tlvBuffer, -32));
        deviceInfo.setSpliceVersion(fetchAsAscii(tlvBuffer, -32));
        deviceInfo.setHardwareVersion(fetchAsAscii(tlvBuffer, 4));
        deviceInfo.setCommonData(fetchAsByteArray(tlvBuffer, -512));
        // App version is resolved last. If common TLV data is present and has tag 5F01, its hex
        // value, decoded to text, replaces the fixed-field version. If that tag is missing, the
        // fixed-field value stays as it is. With no common data, the compile time is appended to
        // it.
        if (deviceInfo.getCommonData() != null) {
            Map<String, String> map = TlvUtil.tlvToMap(deviceInfo.getCommonData());
            String product = map.get("5F01");
            if (!TextUtils.isEmpty(product)) {
                deviceInfo.setAppVersion(StringUtil.hexStr2Str(product));
            }
        } else {
            deviceInfo.setAppVersion(deviceInfo.getAppVersion() + deviceInfo.getAppVerCompileTime());
        }
        return deviceInfo;
    }


    @Override
    public boolean beep(BeepParams params) throws SDKException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Each of times, frequency, duration and interval is cast to short and sent as two bytes,
        // so only the low 16 bits of each value are sent.
        appendFIXEDBuffer(outputStream, StringUtil.shortToByteArrayTwo((short) params.getTimes()));
        appendFIXEDBuffer(outputStream, StringUtil.shortToByteArrayTwo((short) params.getFrequency()));
        appendFIXEDBuffer(outputStream, StringUtil.shortToByteArrayTwo((short) params.getDuration()));
        appendFIXEDBuffer(outputStream, StringUtil.shortToByteArrayTwo((short) params.getInterval()));
        // The timeout covers the whole pattern plus a 5000 ms margin: times 3, duration 200 and
        // interval 100 give 600 + 200 + 5000 = 5800.
        int timeout = params.getDuration() * params.getTimes() + params.getInterval() * (params.getTimes() - 1) + 5000;
        return null != translate(beepCmd, outputStream.toByteArray(), timeout);
    }

    @Override
    public boolean setConfig(byte ledMode, byte fixedBlockSize) throws SDKException {
        byte[] cmdData = new byte[]{ledMode, fixedBlockSize};
        return null != translate(setConfigCmd, cmdData);
    }

    @Override
    public byte[] transmitData(byte[] data) throws SDKException {
        // The buffer is sized for the data plus two bytes for the length field that
        // appendLLVARBuffer writes ahead of it at offset 0.
        byte[] cmdData = new byte[data.length + 2];
        appendLLVARBuffer(cmdData, 0, data);
        return fetchAsByteArray(translate(writeDataCmd, cmdData), -2048);
    }

    @Override
    public byte[] receiveData(byte blockCount) throws SDKException {
        byte[] cmdData = new byte[]{blockCount};
        return fetchAsByteArray(translate(readBlockCmd, cmdData), -2048);
    }

    @Override
    public String getBatteryVoltage(byte blockCount) throws SDKException {
        byte[] cmdData = new byte[]{blockCount};
        // Reads a four-character decimal value, divides it by 1024 and multiplies by 3.3, then
        // rounds to two decimals. "0512" gives 0.5, then 1.65, returned as "1.65"; "1024" gives
        // "3.3". A non-decimal string makes Integer.valueOf throw NumberFormatException.
        float ver = (float) Integer.valueOf(fetchAsStr(translate(batteryVoltageCmd, cmdData), 4,true,"1024")).intValue() / 1024.0F;
        float f = Math.round((float) (ver * 3.3) * 100f) / 100f;
        return f + "";
    }

    @Override
    public boolean setSerialNumber(String sn) throws SDKException {
        byte[] snBytes = StringUtil.str2bytesGBK(sn);
        // The serial number must encode to exactly 14 GBK bytes. Anything else, including a null
        // encoding result, throws the parameter error before any command is sent.
        if (snBytes == null || snBytes.length != 14) {
            throw new SDKException(SDKException.TERMINAL_CMD_RSP_CODE_ERR_PARAM);
        }
        return null != translate(setSnCmd, snBytes);
    }

    @Override
    public String getSerialNumber() throws SDKException {
        // Reads a fixed 14-character ASCII field, the same length that setSerialNumber enforces.
        return fetchAsAscii(translate(getSnCmd), 14);
    }

    @Override
    public boolean setKey(byte index) throws SDKException {
        byte[] cmdData = new byte[]{index};
        return null != translate(setKeyCmd, cmdData);
    }

    @Override
    public byte getStatus() throws SDKException {
        return fetchAsByte(translate(getStatusCmd));
    }

    @Override
    public ProtocolVersion getProtocolVersion() throws SDKException {
        ResponseBuffer tlvBuffer = translate(protocolVersionCmd);
        ProtocolVersion version = new ProtocolVersion();
        version.setProtocolVersion(fetchAsAscii(tlvBuffer, -16));
        version.setUpdateTime(fetchAsAscii(tlvBuffer, -16));
        return version;
    }

    @Override
    public int setLedState(boolean enable) {
        // Only flips the shared TransferController enabled flag that isReady reads. No command
        // goes to the device, and the result is 0 whatever the flag.
        TransferController.getInstance().setEnabled(enable);
        return 0;
    }

    @Override
    public boolean isReady() {
        return TransferController.getInstance().isEnabled();
    }

    @Override
    public int updateFirmware(String firmwarePath, ProgressListener listener) throws SDKException {
        // The port is closed before the exchange. Each step then goes through
        // SerialTransfer.transfer with a 10000 timeout and checkRespResult instead of translate.
        SerialTransfer.getInstance().closePort();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] firmwareData = new byte[0];
        byte currentType = 1;
        byte[] result = new byte[0];
        int offset = 0;
        listener.onProgress(0);
        // step 1 starts the update, step 2 sends the image in 2048-byte blocks, step 3 sends its MD5
        while (currentType <= 3) {
            // Each step's request is rebuilt from scratch: the step number byte, then that step's
            // payload, if any.
            byteArrayOutputStream.reset();
            byteArrayOutputStream.write(currentType);
            boolean hasContinue = false;
            if (currentType == 2) {
                if (offset == 0) {
                    firmwareData = FileUtils.readFile2Bytes(firmwarePath);
                }
                // Progress is reported before each block, so step 2 never reports 100. For a
                // 5000-byte image, blocks go out at offsets 0, 2048 and 4096 with progress 0, 40
                // and 81; after the third block, offset 6144 ends step 2.
                listener.onProgress(offset * 100 / firmwareData.length);
                if (offset < firmwareData.length) {
                    appendLLVARBuffer(byteArrayOutputStream, firmwareData, offset, 2048);
                    offset += 2048;
                    hasContinue = offset < firmwareData.length;
                }
            }
            if (currentType == 3) {
                // Step 3 sends the MD5 of the whole image read in step 2.
                appendLLVARBuffer(byteArrayOutputStream, EncryptUtil.md5(firmwareData));
            }
            ResponseBuffer tlvBuffer = checkRespResult(SerialTransfer.getInstance().transfer(firmwareUpdateCmd, byteArrayOutputStream.toByteArray(), 10000, 0));
            // The first response byte is skipped. The next two characters are the status, parsed
            // as hex, and any nonzero status ends the update with its negation; for example, "0A"
            // returns -10.
            fetchAsByte(tlvBuffer);
            String status = fetchAsStr(tlvBuffer, 2);
            Log.d("test", "currentType is " + currentType + ", offset =" + offset + ", total = " + firmwareData.length + ", result = " + status + ", data = " + StringUtil.byte2HexStr(tlvBuffer.data));
            int code = Integer.valueOf(status, 16);
            if (code != 0) {
                return -code;
            }
            // Moves to the next step only when the current step has nothing left to send.
            currentType += hasContinue ? 0 : 1;
        }
        listener.onProgress(100);
        return 0;
    }

    @Override
    public void setTimeout(int ms) throws SDKException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        appendFIXEDBuffer(byteArrayOutputStream, StringUtil.intToBytes2(ms));
        // The int is sent as the bytes from StringUtil.intToBytes2, and the response is ignored.
        // Only an exception from translate reports failure.
        translate(setTimeoutCmd, byteArrayOutputStream.toByteArray());
    }


}
