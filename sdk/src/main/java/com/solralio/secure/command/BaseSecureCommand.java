package com.solralio.secure.command;

import com.solralio.exception.SDKException;
import com.solralio.protocol.CommandResponseParser;

import java.io.ByteArrayOutputStream;

public abstract class BaseSecureCommand extends CommandResponseParser implements SecureCommandApi {

    /**
     * Tags for the four secure operations. Each one selects a request layout and a response form.
     */
    protected static final byte[] fixedCommandTag = {(byte) 0x8A, 0x01};
    protected static final byte[] varCommandTag = {(byte) 0x8A, 0x02};
    protected static final byte[] fixedBytesCommandTag = {(byte) 0x8A, 0x03};
    protected static final byte[] fetchDataTag = {(byte) 0x8A, 0x04};

    /**
     * transfer the sub command and the data (both fixed buffer format) to secure and return the response code.
     * @throws SDKException if the response code is not success
     */
    @Override
    public byte runFixedCommand(byte[] subCommand, byte[] data) throws SDKException{
        ByteArrayOutputStream requestBytes = new ByteArrayOutputStream();
        appendFIXEDBuffer(requestBytes, subCommand);
        appendFIXEDBuffer(requestBytes, data);
        // All three run methods send their request with a 10000 timeout.
        ResponseBuffer response = translate(fixedCommandTag, requestBytes.toByteArray(), 10000);
        return throwErrIfRespCodeNotSuccess(response);
    }

    /**
     * transfer the sub command (fixed buffer format) and the data (var buffer format) to secure and return the response code.
     *
     * @throws SDKException if the response code is not success
     */
    @Override
    public byte runVarCommand(byte[] subCommand, byte[] data) throws SDKException {
        // The sub command is a fixed buffer, but the data is length-prefixed (LLVAR), unlike
        // runFixedCommand.
        ByteArrayOutputStream requestBytes = new ByteArrayOutputStream();
        appendFIXEDBuffer(requestBytes, subCommand);
        appendLLVARBuffer(requestBytes, data);
        ResponseBuffer response = translate(varCommandTag, requestBytes.toByteArray(), 10000);
        return throwErrIfRespCodeNotSuccess(response);
    }

    /**
     * transfer the sub command and the data (both fixed buffer format) to secure and return the response data.
     * @throws SDKException if the response code is not success
     */
    @Override
    public byte[] runFixedCommandForBytes(byte[] subCommand, byte[] data) throws SDKException {
        ByteArrayOutputStream requestBytes = new ByteArrayOutputStream();
        appendFIXEDBuffer(requestBytes, subCommand);
        appendFIXEDBuffer(requestBytes, data);
        ResponseBuffer response = translate(fixedBytesCommandTag, requestBytes.toByteArray(), 10000);
        // The response code is checked before the data is read, so a failed command never returns
        // partial bytes.
        throwErrIfRespCodeNotSuccess(response);
        return fetchAsByteArray(response, -4096);
    }

    /**
     * fetch the data after executing the secure operation.
     * @throws SDKException if the response code is not success
     */
    @Override
    public byte[] fetchCommandData() throws SDKException {
        // No request body is sent; this returns data left by an earlier secure operation.
        ResponseBuffer response = translate(fetchDataTag);
        throwErrIfRespCodeNotSuccess(response);
        return fetchAsByteArray(response, -12);
    }
}
