/*
 * Plain TLV command set: replies are returned as fetched, with no response-code or TLV checks. The
 * private constructor leaves getInstance as the only way to obtain the shared instance.
 */
package com.solralio.tlvcard;

import com.solralio.exception.SDKException;

import java.io.ByteArrayOutputStream;

public class TlvCardCommand extends TlvCardBase {
	private static TlvCardCommand instance = null;
	
	private TlvCardCommand() {
	}

	public static TlvCardCommand getInstance() {
		if (instance == null) {
			instance = new TlvCardCommand();
		}
		return instance;
	}

	@Override
	public byte[] queryData(byte type, byte option) throws SDKException {
		// Only the type byte is sent; option never reaches the reader.
		byte[] cmd_data = new byte[]{type};
		ResponseBuffer responseObj = translate(queryCmd, cmd_data);

		return fetchAsByteArray(responseObj, -200);
	}

	@Override
	public boolean checkPresent(byte mode) throws SDKException {
		byte[] cmd_data = new byte[]{mode};
		return translate(checkCmd, cmd_data) != null;
	}

	@Override
	public byte[] sendData(byte mode, byte[] arg) throws SDKException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		baos.write(mode);
		appendLLVARBuffer(baos, arg);

		// Passes 10000 as a third argument to translate, unlike the two-argument calls elsewhere.
		ResponseBuffer responseObj_2 = translate(sendCmd, baos.toByteArray(), 10000);
		return fetchAsByteArray(responseObj_2, -1024);
	}
}
