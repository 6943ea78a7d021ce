/*
 * Supplies a lazily created, shared instance that packs TR31KeyParam into a TR-31 load request. It
 * sends the request with the shared header through translate and throws on a failing response
 * code. On success it always returns an empty array, so callers get no data from the response.
 */
package com.solralio.a.e.b.tr31;

import com.solralio.protocol.CommandResponseParser;
import com.solralio.exception.KeyException;
import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.entities.key.keyload.tr31.TR31KeyParam;

import java.io.ByteArrayOutputStream;

public class Tr31KeyLoad extends Tr31KeyBase {
    private static Tr31KeyLoad instance = null;

    public static Tr31KeyLoad getInstance() {
        if (instance == null) {
            instance = new Tr31KeyLoad();
        }
        return instance;
    }


    /**
     * 下载TR31密钥
     */
    @Override
    public byte[] loadTr31Key(final TR31KeyParam params) throws SDKException, KeyException {
        /**
         * TR-31 KEY Loading [1A37h]
         * */
        ByteArrayOutputStream reqByteStream = new ByteArrayOutputStream();
        // Each write(int) adds one byte; the single-byte fields and the two buffers must keep this
        // order to form the request.
        reqByteStream.write(params.getKeySystem());
        reqByteStream.write(params.getKeyIndex());
        reqByteStream.write(params.getKeyDispersionType());
        reqByteStream.write(params.getKeyAlgorithm());
        reqByteStream.write(params.getKeyDecryptType());
        appendLLVARBuffer(reqByteStream,params.getKsn());
        reqByteStream.write(params.getExtentsType());
        reqByteStream.write(params.getTr31Format());
        appendLLVARBuffer(reqByteStream,params.getTr31Data());

        // The goal index and the decrypt index go together. When getKeyGoalIndex is null both are
        // left out; otherwise the goal index goes through appendFIXEDBuffer, followed by one
        // decrypt index byte.
        if(null != params.getKeyGoalIndex()){
            appendFIXEDBuffer(reqByteStream, params.getKeyGoalIndex());
            reqByteStream.write(params.getKeyDecryptIndex());
        }


        CommandResponseParser.ResponseBuffer responseBuffer = translate(header, reqByteStream.toByteArray());

        throwErrIfRespCodeNotSuccessKey(responseBuffer);

        // Empty, never null, on success; the response is used only for its code check.
        return new byte[]{};
    }
}
