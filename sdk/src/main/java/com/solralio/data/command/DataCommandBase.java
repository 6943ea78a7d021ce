/*
 * Both reads wrap the caller's values with appendLLVARBuffer and pass 1000 as translate's third
 * argument. fetchText sends command 2F 01 and reads the answer as a string, while fetchBytes sends
 * 6F 01 and reads it as bytes.
 */
package com.solralio.data.command;

import com.solralio.protocol.CommandResponseParser;
import com.solralio.exception.SDKException;

import java.io.ByteArrayOutputStream;

public abstract class DataCommandBase extends CommandResponseParser  implements DataCommandApi{


	protected static final byte[] cmdReadText = {0x2F, 0X01};
    protected static final byte[] cmdReadBytes = {0x6F, 0X01};

	@Override
	public String fetchText(byte[] values) throws SDKException {
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        appendLLVARBuffer(bao, values);

        ResponseBuffer buffer = translate(cmdReadText, bao.toByteArray(), 1000);
        return fetchAsStr(buffer, -2048);  //0xF800
    }

    @Override
    public byte[] fetchBytes(byte[] values) throws SDKException {
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        appendLLVARBuffer(bao, values);

        ResponseBuffer buffer = translate(cmdReadBytes, bao.toByteArray(), 1000);
        return fetchAsByteArray(buffer, -8129);
    }


}
