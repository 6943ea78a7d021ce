/*
 * Supplies the load variant of the key operations. sendKeyBlock writes usage, index and the LLVAR
 * key block under cmdInject, checks the response and returns its bytes. readKeyData returns the
 * raw data from the write code. verifyKey and getKeyStatus only call throwNotSupport.
 */
package com.solralio.keys;

import com.solralio.exception.KeyException;
import com.solralio.exception.SDKException;

import java.io.ByteArrayOutputStream;

public class KeyLoadCommand extends KeyCommand {

	/**
	 * Created on the first getInstance call and returned by every later one.
	 */
	private static KeyLoadCommand instance = null;

	public static KeyLoadCommand getInstance(){
		if(null == instance) {
			instance = new KeyLoadCommand();
		}
		return instance;
	}

	@Override
	public byte[] sendKeyBlock(byte keyusage, int index, byte[] keyBlock, byte kcvCheckType) throws SDKException, KeyException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write(keyusage);
		body.write(index);
		appendLLVARBuffer(body, keyBlock);
		ResponseBuffer resp = translate(cmdInject, body.toByteArray());
		throwErrIfRespCodeNotSuccessKey(resp);
		return fetchAsByteArray(resp, -1024);
	}

	@Override
	public byte[] readKeyData(byte keytype, byte[] sn) throws SDKException {
		ResponseBuffer resp = translate(cmdWrite);
		return resp.data;
	}

	@Override
	public boolean verifyKey(byte keyusage, byte keynum) throws SDKException {
		throwNotSupport();
		return false;
	}

	@Override
	public byte getKeyStatus(byte keyusage, byte keynum) throws SDKException {
		throwNotSupport();
		return -1;
	}
}
