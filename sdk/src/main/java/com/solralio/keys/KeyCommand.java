/*
 * Builds key-management requests on top of CommandResponseParser. Each method here writes a short
 * request body, sends it with translate under one of the two-byte codes below, and runs the key
 * response check before returning true. Subclasses supply the rest of KeyOperations and reuse
 * these codes.
 */
package com.solralio.keys;

import com.solralio.protocol.CommandResponseParser;
import com.solralio.exception.KeyException;
import com.solralio.exception.SDKException;

import java.io.ByteArrayOutputStream;

public abstract class KeyCommand extends CommandResponseParser implements KeyOperations {

	protected static final byte cmdInject[] = {(byte) 0x1A, (byte) 0x2C};
	protected static final byte cmdWrite[] = {(byte) 0x1A, (byte) 0x2D};
	protected static final byte cmdLoad[] = {(byte) 0x1A, (byte) 0x2E};
	/**
	 * Holds the same two bytes as cmdLoad, so resetKeys and loadKey go out under one command code
	 * and differ only in their bodies.
	 */
	protected static final byte cmdLoadAlt[] = {(byte) 0x1A, (byte) 0x2E};
	protected static final byte cmdSelect[] = {(byte) 0x1A, (byte) 0x2F};
	protected static final byte cmdVerify[] = {(byte) 0x1A, (byte) 0x71};
	protected static final byte cmdStatus[] = {(byte) 0x1A, (byte) 0x72};

    /**
     * The body is a 0x00 byte, the key as an LLVAR field, then location and type.
     * ByteArrayOutputStream.write keeps only the low 8 bits of location, so 300 goes out as 0x2C.
     */
    public boolean loadKey(byte[] key, int location, byte type)
            throws SDKException, KeyException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(0x00);
        appendLLVARBuffer(body,key);
        body.write(location);
        body.write(type);
        ResponseBuffer resp = translate(cmdLoad, body.toByteArray());
        throwErrIfRespCodeNotSuccessKey(resp);
        return true;
    }

    public boolean resetKeys() throws SDKException, KeyException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // The leading byte is 0x01 here and 0x00 in loadKey, with no key and a 0x00, 0xff pair in
        // place of location and type.
        body.write(0x01);
        appendLLVARBuffer(body,null);
        body.write(0x00);
        body.write(0xff);
        ResponseBuffer resp = translate(cmdLoadAlt, body.toByteArray());
        throwErrIfRespCodeNotSuccessKey(resp);
        return true;
    }

    public boolean selectKeySlot(byte location) throws SDKException, KeyException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(location);
        ResponseBuffer resp = translate(cmdSelect, body.toByteArray());
        throwErrIfRespCodeNotSuccessKey(resp);
        return true;
    }


}
