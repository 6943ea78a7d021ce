/*
 * Sends terminal read, write and buffer requests through translate, each under its own two-byte
 * code, and unpacks the result. Requests without a body use the one-argument translate.
 * clearBuffer, readHeader, writeBytes, readBuffer and readBlock run throwErrIfRespCodeNotSuccess
 * first. writeText only tests for a response, while execCheck and readString read it directly.
 */
package com.solralio.terminal;

import com.solralio.protocol.CommandResponseParser;
import com.solralio.exception.SDKException;
import com.solralio.smartpos.utils.StringUtil;

import java.io.ByteArrayOutputStream;

public abstract class TerminalCommand extends CommandResponseParser implements TerminalOperations {

	protected static final byte cmdRead[] = {(byte) 0x1D, (byte) 0x1C};
	protected static final byte cmdWriteText[] = {(byte) 0xFF, (byte) 0x01};
	protected static final byte cmdReadString[] = {(byte) 0xFF, (byte) 0x02};
	protected static final byte cmdClear[] = {(byte) 0xFF, (byte) 0x03};
	protected static final byte cmdReadHeader[] = {(byte) 0xFF, (byte) 0x04};
	protected static final byte cmdWriteBytes[] = {(byte) 0xFF, (byte) 0x0A};
	protected static final byte cmdReadBuffer[] = {(byte) 0xFF, (byte) 0x0B};
	protected static final byte cmdReadBlock[] = {(byte) 0xFF, (byte) 0x0D};
	
	/**
	 * data must be non-null because its length sizes the stream. The first response byte is
	 * compared with the offset that was sent. On a match, a second fetchAsByte result is returned;
	 * otherwise the fixed value 0x03 is returned.
	 */
	@Override
	public int execCheck(byte cmdBuffer, byte offset, byte[] data) throws SDKException {
		ByteArrayOutputStream body = new ByteArrayOutputStream(4+data.length);
		body.write(cmdBuffer);
		body.write(offset);
		appendLLVARBuffer(body, data);
		ResponseBuffer resp = translate(cmdRead, body.toByteArray());
		byte checkOffet = fetchAsByte(resp);
		if( checkOffet == offset) {
			return fetchAsByte(resp);
		}
		return 0x03;
	}

	@Override
	public boolean writeText(byte line, String text, byte[] ctrl) throws SDKException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] txtData = StringUtil.str2bytesGBK(text);
		body.write(line);
		appendLLVARBuffer(body, txtData);
		appendLLVARBuffer(body, ctrl);
		ResponseBuffer resp = translate(cmdWriteText, body.toByteArray());
		return (null!=resp)?true:false;
	}

	@Override
	public String readString(byte line) throws SDKException {
		byte[] body = {line};
		ResponseBuffer resp = translate(cmdReadString, body);
		return fetchAsStr(resp, -64);
	}

	@Override
	public boolean clearBuffer() throws SDKException {
		ResponseBuffer resp = translate(cmdClear);
		throwErrIfRespCodeNotSuccess(resp);
		return true;
	}

	@Override
	public byte[] readHeader() throws SDKException {
		ResponseBuffer resp = translate(cmdReadHeader);
		throwErrIfRespCodeNotSuccess(resp);
		return fetchAsByteArray(resp,0x04);
	}

	@Override
	public boolean writeBytes(byte[] cmdBody) throws SDKException {
		ResponseBuffer resp = translate(cmdWriteBytes,cmdBody);
		throwErrIfRespCodeNotSuccess(resp);
		return true;
	}

	@Override
	public byte[] readBuffer() throws SDKException {
		ResponseBuffer resp = translate(cmdReadBuffer);
		throwErrIfRespCodeNotSuccess(resp);
		return fetchAsByteArray(resp,-1024);
	}

	/**
	 * Only the low 8 bits of byteSize are sent: 200 goes out as 0xC8 and 256 as 0x00.
	 */
	@Override
	public byte[] readBlock(int byteSize) throws SDKException {
		byte[] body = {(byte)byteSize};
		ResponseBuffer resp = translate(cmdReadBlock,body);
		throwErrIfRespCodeNotSuccess(resp);
		return fetchAsByteArray(resp,-1024);
	}
}
