/*
 * Sends the four subclass-level card operations to the device, using the codes held in
 * CardCommandBase. One shared instance is made on first use.
 */
package com.solralio.card.command;

import com.solralio.exception.SDKException;
import com.solralio.smartpos.utils.TlvUtil;

import java.io.ByteArrayOutputStream;
import java.util.Map;

public class DefaultCardCommand extends CardCommandBase {

    private static DefaultCardCommand instance = null;

    public static DefaultCardCommand getInstance() {
        if (instance == null) {
                instance = new DefaultCardCommand();
           }
        return instance;
    }

    /**
     * The request is value followed by input through appendLLVARBuffer, sent under cmdAppend; the
     * method returns true whenever the response check does not throw.
     */
    @Override
    public boolean sendWithParam(byte value, byte[] input) throws SDKException {
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        bao.write(value);
        appendLLVARBuffer(bao, input);

        ResponseBuffer buffer = translate(cmdAppend, bao.toByteArray());
        throwErrIfRespCodeNotSuccess(buffer);

        return true;
    }

    @Override
    public boolean sendByteCommand(byte hex) throws SDKException {

        ResponseBuffer buffer = translate(cmdSend, new byte[]{hex});
        throwErrIfRespCodeNotSuccess(buffer);

        return true;
    }

    /**
     * Reads the response bytes as TLV and parses the DF20 value in base 16, so "FF" becomes 255
     * and the cast gives -1. If DF20 is absent, parseInt receives null and throws
     * NumberFormatException.
     */
    @Override
    public byte readValue() throws SDKException {

        ResponseBuffer buffer = translate(cmdRead);
        throwErrIfRespCodeNotSuccess(buffer);

        byte[] bytes = fetchAsByteArray(buffer, -512);

        Map<String, String> map = TlvUtil.tlvToMap(bytes);
        String value = map.get("DF20");

        // The value is hex text, as every TLV value is.
        return (byte) Integer.parseInt(value, 16);
    }

    @Override
    public boolean sendOtherByteCommand(byte hex) throws SDKException {

        ResponseBuffer buffer = translate(cmdClear, new byte[]{hex});
        throwErrIfRespCodeNotSuccess(buffer);

        return true;
    }
}
