/*
 * Queries device information with two commands. sendCommand forwards the caller's p1, p2 and
 * buffer under 0x9A 0x01 with a ten-second timeout and returns the raw reply. getInfo sends 0x9A
 * 0x02 and decodes the reply as ASCII after the usual response-code check.
 */
package com.solralio.info;

import com.solralio.protocol.CommandResponseParser;
import com.solralio.exception.SDKException;
import com.solralio.smartpos.utils.Log;

import java.io.ByteArrayOutputStream;

public abstract class BaseInfoCommand extends CommandResponseParser implements InfoApi {

    protected static final byte[] CMD_GET_INFO = {(byte) 0x9A, 0x01};
    protected static final byte[] CMD_GET_ID = {(byte) 0x9A, 0x02};

    @Override
    public byte[] sendCommand(byte p1, byte p2, byte[] buffer) throws SDKException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bos.write(p1);
        bos.write(p2);
        appendLLVARBuffer(bos, buffer);
        ResponseBuffer rb = translate(CMD_GET_INFO, bos.toByteArray(), 10000);
        // The second reply byte is read unsigned as unpadded hex, so rb.data must hold at least
        // two bytes. For example, 0x00 gives "0" and returns all of rb.data, while 0xE3 gives "e3"
        // and throws SDKException with that text.
        String resCode = Integer.toHexString(rb.data[1] & 0xFF);
        Log.d("====", rb.data[0] + " " + rb.data[1] + " " + resCode);
        if ("0".equals(resCode)) {
            return rb.data;
        }

        throw new SDKException(resCode);
    }

    @Override
    public String getInfo() throws SDKException {
        ResponseBuffer rb = translate(CMD_GET_ID);
        throwErrIfRespCodeNotSuccess(rb);
        return fetchAsAscii(rb, -128);
    }
}
