/*
 * Implements the serial-number and serial-key commands, each a two-byte code starting with 0x2D,
 * sent with a body built in a ByteArrayOutputStream. The write, inject, read and verify methods
 * call throwErrIfRespCodeNotSuccess, and the boolean ones return true, so they either succeed or
 * throw SDKException. getSerialNumberInfo and isActivated skip that check: the first stores the
 * status byte in its result, and the second maps a one-byte field to a boolean.
 */
package com.solralio.serial;

import com.solralio.protocol.CommandResponseParser;
import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.entities.serialnum.SerialKeyParams;
import com.solralio.smartpos.api.entities.serialnum.SerialNumberInfo;

import java.io.ByteArrayOutputStream;

public abstract class BaseSerialCommand extends CommandResponseParser implements SerialApi {

    public static final byte[] CMD_GET_SERIAL_INFO = {0x2D, 0x01};
    public static final byte[] CMD_WRITE_SETTING = {0x2D, 0x02};
    public static final byte[] CMD_INJECT_KEY = {0x2D, 0x03};
    public static final byte[] CMD_READ_ENCRYPTED = {0x2D, 0x04};
    public static final byte[] CMD_VERIFY_KEY = {0x2D, 0x05};
    public static final byte[] CMD_STATUS = {0x2D, 0x06};
    @Override
    public SerialNumberInfo getSerialNumberInfo(byte p1, byte p2) throws SDKException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bos.write(p1);
        bos.write(p2);
        // There is no response-code check here, so callers should inspect getRet before trusting
        // the other fields of the result.
        ResponseBuffer rb = translate(CMD_GET_SERIAL_INFO, bos.toByteArray());
        SerialNumberInfo snInfo = new SerialNumberInfo();
        // The fetch order is ret, SN, terminal model, then random. The fetches carry no offset, so
        // reordering them changes which part of the reply each field receives.
        snInfo.setRet(fetchAsByte(rb));
        snInfo.setSN(fetchAsAscii(rb, -64));
        snInfo.setTerminalModel(fetchAsAscii(rb, -32));
        snInfo.setRandom(fetchAsByteArray(rb, -256));
        return snInfo;
    }

    @Override
    public boolean writeSetting(byte p1, byte p2, byte[] encOut) throws SDKException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bos.write(p1);
        bos.write(p2);
        appendLLVARBuffer(bos, encOut);
        ResponseBuffer rb = translate(CMD_WRITE_SETTING, bos.toByteArray());
        // Any failing response code throws here, so this method returns true or raises, never
        // false.
        throwErrIfRespCodeNotSuccess(rb);
        return true;
    }

    @Override
    public boolean injectSerialKey(SerialKeyParams params) throws SDKException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The model and the algorithm identifier are written first, ahead of the SN, key and KCV
        // appendLLVARBuffer fields.
        bos.write(params.getTerminalModel());
        bos.write(params.getAlgorithmIdentifies());
        appendLLVARBuffer(bos, params.getSn());
        appendLLVARBuffer(bos, params.getKey());
        appendLLVARBuffer(bos, params.getKcv());
        ResponseBuffer rb = translate(CMD_INJECT_KEY, bos.toByteArray());
        throwErrIfRespCodeNotSuccess(rb);
        return true;
    }

    @Override
    public byte[] readEncrypted(byte p1, byte p2, byte[] data) throws SDKException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bos.write(p1);
        bos.write(p2);
        appendLLVARBuffer(bos, data);
        ResponseBuffer rb = translate(CMD_READ_ENCRYPTED, bos.toByteArray());
        throwErrIfRespCodeNotSuccess(rb);
        return fetchAsByteArray(rb, -32);
    }

    @Override
    public boolean verifySerialKey(byte p1, byte[] sn, byte[] data) throws SDKException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bos.write(p1);
        appendLLVARBuffer(bos, sn);
        appendLLVARBuffer(bos, data);
        ResponseBuffer rb = translate(CMD_VERIFY_KEY, bos.toByteArray());
        throwErrIfRespCodeNotSuccess(rb);
        return true;
    }

    @Override
    public boolean isActivated() throws SDKException {
        ResponseBuffer rb = translate(CMD_STATUS);
        // Only "00" means activated. Any other value returns false, and this method raises nothing
        // for it.
        String ret = this.fetchAsHexStr(rb, 1);
        if ("00".equals(ret)) {
            return true;
        } else {
            return false;
        }
    }
}
