/*
 * Builds a DUKPT key-load request from DukptKeyParams and sends it through translate with the
 * command header. It then checks the response code and returns bytes fetched from the response.
 * Subclasses only supply instances, so the whole request layout lives here.
 */
package com.solralio.a.e.b.dukpt;

import com.solralio.protocol.CommandResponseParser;
import com.solralio.exception.KeyException;
import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.entities.key.keyload.dukpt.DukptKeyParams;

import java.io.ByteArrayOutputStream;

public abstract class DukptKeyLoadBase extends CommandResponseParser implements DukptKeyLoadApi {
    /**
     * Command header passed to translate; both DukptKeyLoad and DukptKeyLoadAlt inherit it, so a
     * change here affects both.
     */
    protected static final byte[] header = new byte[]{0x1a, 0x17};



    /**
     * 下载Dukpt密钥
     */
    @Override
    public byte[] loadDukptKey(final DukptKeyParams params) throws SDKException, KeyException {
        /**
         * PED Loading Key for DUKPT [1A17h]
         * */
        ByteArrayOutputStream reqByteStream = new ByteArrayOutputStream();
        // Each write(int) adds exactly one byte, the low eight bits of the value. The order of the
        // calls below defines the request layout.
        reqByteStream.write(params.getKekMode());
        reqByteStream.write(params.getKeyIndex());
        appendLLVARBuffer(reqByteStream, params.getKsn());
        appendLLVARBuffer(reqByteStream, params.getKeyData());
        reqByteStream.write(params.getDecIndex());
        appendLLVARBuffer(reqByteStream, params.getKcv());
        reqByteStream.write(params.getDispersionType());

        CommandResponseParser.ResponseBuffer responseBuffer = translate(header, reqByteStream.toByteArray());
        // Throws before any fetch when the code is not success, so the caller gets no bytes from a
        // failed load.
        throwErrIfRespCodeNotSuccessKey(responseBuffer);

        return fetchAsByteArray(responseBuffer, -16);
    }
}
