/*
 * Implements the key operations that KeyCommand leaves abstract. Each call builds one request
 * body, sends it under the shared key command codes and, except in readKeyData, runs the key
 * response check before reading any result. One instance is created lazily and then shared.
 */
package com.solralio.keys;

import com.solralio.exception.KeyException;
import com.solralio.exception.SDKException;

import java.io.ByteArrayOutputStream;

public class KeyQueryCommand extends KeyCommand {

    private static KeyQueryCommand instance = null;

	public static KeyQueryCommand getInstance(){
		if (null == instance) {
		    instance = new KeyQueryCommand();
		}
		return instance;
	}

	/**
	 * Same layout as the load variant plus a trailing kcvCheckType byte after the LLVAR key block.
	 * write keeps only the low 8 bits of index.
	 */
	public byte[] sendKeyBlock(byte keyusage, int index, byte[] keyBlock, byte kcvCheckType) throws SDKException,
            KeyException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(keyusage);
        body.write(index);
        appendLLVARBuffer(body, keyBlock);
        body.write(kcvCheckType);
        ResponseBuffer resp = translate(cmdInject, body.toByteArray());
        throwErrIfRespCodeNotSuccessKey(resp);
        return fetchAsByteArray(resp, -1024);
	}

	/**
	 * No response-code check is made here, so resp.data is returned as received.
	 */
	public byte[] readKeyData(byte keytype, byte[] sn) throws SDKException{
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write(keytype);
		appendLLVARBuffer(body, sn);
		ResponseBuffer resp = translate(cmdWrite, body.toByteArray());
		return resp.data;
	}

	public boolean verifyKey(byte keyusage, byte keynum) throws SDKException, KeyException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write(keyusage);
		body.write(keynum);
		ResponseBuffer resp = translate(cmdVerify, body.toByteArray());
		throwErrIfRespCodeNotSuccessKey(resp);
		return true;
	}
	
    /**
     * The body is usage then key number. The one status byte is read from the response only after
     * the key response check has returned.
     */
    public byte getKeyStatus(byte keyusage, byte keynum) throws SDKException, KeyException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(keyusage);
        body.write(keynum);
        ResponseBuffer resp = translate(cmdStatus, body.toByteArray());
        throwErrIfRespCodeNotSuccessKey(resp);
        return fetchAsByte(resp);
    }


}
