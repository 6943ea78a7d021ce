/*
 * Holds the D1-prefixed card command codes and implements the four calls shared by every card
 * command class, leaving the rest to subclasses. Each method builds a request, sends it with
 * translate, and throws through throwErrIfRespCodeNotSuccess when the device reports a failure.
 */
package com.solralio.card.command;

import com.solralio.protocol.CommandResponseParser;
import com.solralio.exception.SDKException;

import java.io.ByteArrayOutputStream;

public abstract class CardCommandBase extends CommandResponseParser  implements CardCommandApi{

    protected static final byte[] cmdWrite = {(byte)0xD1, 0x0C};
    protected static final byte[] cmdFlag = {(byte)0xD1, 0x06};
    protected static final byte[] cmdAppend = {(byte)0xD1, 0x0D};
    protected static final byte[] cmdSend = {(byte)0xD1, 0x0E};
    protected static final byte[] cmdRead = {(byte)0xD1, 0x10};
    protected static final byte[] cmdClear = {(byte)0xD1, 0x0F};
    protected static final byte[] cmdEnable = {(byte)0xD1, 0x0B};


    /**
     * The request is value1, 0x01, value2, then input through appendLLVARBuffer, so (0x05, 0x02,
     * data) starts 05 01 02. fetchData uses the same command with 0x00 in the middle.
     */
    @Override
    public boolean sendLlvarCommand(byte value1, byte value2, byte[] input) throws SDKException {
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        bao.write(value1);
        bao.write(0x01);
        bao.write(value2);
        appendLLVARBuffer(bao, input);

        ResponseBuffer buffer = translate(cmdWrite, bao.toByteArray());
        throwErrIfRespCodeNotSuccess(buffer);

        return true;
    }


    /**
     * Sends no payload, because null goes to appendLLVARBuffer, and returns the bytes read from
     * the response.
     */
    @Override
    public byte[] fetchData(byte value1, byte value2) throws SDKException {
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        bao.write(value1);
        bao.write(0x00);
        bao.write(value2);
        appendLLVARBuffer(bao, null);

        ResponseBuffer buffer = translate(cmdWrite, bao.toByteArray());
        throwErrIfRespCodeNotSuccess(buffer);

        return fetchAsByteArray(buffer, -1024);
    }


    @Override
    public boolean setFlag(boolean serviceCode) throws SDKException {
        byte[] data = serviceCode ? new byte[]{1} : new byte[]{0};
        ResponseBuffer buffer  = translate(cmdFlag, data);
        throwErrIfRespCodeNotSuccess(buffer);
        // This line is reached only when the check above did not throw, so false means translate
        // returned null and the check let it through.
        return null != buffer;
    }


    @Override
    public boolean enableCommand(byte value) throws SDKException {

        ResponseBuffer buffer  = translate(cmdEnable, new byte[]{value});
        throwErrIfRespCodeNotSuccess(buffer);
        return null != buffer;

    }


}
