/*
 * Holds the 0xe1 command codes shared by both TLV card command sets, and the one operation they
 * share. readData sends the tag number as a one-byte payload and fetches the reply with limit 8.
 */
package com.solralio.tlvcard;

import com.solralio.protocol.CommandResponseParser;
import com.solralio.exception.SDKException;

import java.io.ByteArrayOutputStream;

public abstract class TlvCardBase extends CommandResponseParser implements TlvCardApi {
	protected static final byte[] readCmd = new byte[]{(byte) 0xe1, 0x01};
	protected static final byte[] queryCmd = new byte[]{(byte) 0xe1, 0x03};
	protected static final byte[] checkCmd = new byte[]{(byte) 0xe1, 0x04};
	protected static final byte[] sendCmd = new byte[]{(byte) 0xe1, 0x05};

	@Override
	public byte[] readData(byte tlvNumber) throws SDKException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		baos.write((int) tlvNumber);
		ResponseBuffer response = translate(readCmd, baos.toByteArray());
		return fetchAsByteArray(response, 8);
	}
}
