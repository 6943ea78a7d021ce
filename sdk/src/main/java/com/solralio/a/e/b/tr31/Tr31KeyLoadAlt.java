/*
 * Supplies a lazily created, shared instance that builds the same TR-31 request as Tr31KeyLoad and
 * sends it with the shared header through translate. It throws on a failing response code. Unlike
 * Tr31KeyLoad, on success it returns bytes fetched from the response rather than an empty array.
 */
package com.solralio.a.e.b.tr31;

import com.solralio.protocol.CommandResponseParser;
import com.solralio.exception.KeyException;
import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.entities.key.keyload.tr31.TR31KeyParam;

import java.io.ByteArrayOutputStream;

public class Tr31KeyLoadAlt extends Tr31KeyBase {
    private static Tr31KeyLoadAlt instance = null;


    public static Tr31KeyLoadAlt getInstance() {
        if (instance == null) {
            instance = new Tr31KeyLoadAlt();
        }
        return instance;
    }


    @Override
    public byte[] loadTr31Key(final TR31KeyParam params) throws SDKException, KeyException {
        /**
         * TR-31 KEY Loading [1A37h]
         * */
        ByteArrayOutputStream reqByteStream = new ByteArrayOutputStream();
        reqByteStream.write(params.getKeySystem());
        reqByteStream.write(params.getKeyIndex());
        reqByteStream.write(params.getKeyDispersionType());
        reqByteStream.write(params.getKeyAlgorithm());
        reqByteStream.write(params.getKeyDecryptType());
        // Same field order as Tr31KeyLoad, so layout changes need to be made in both classes.
        appendLLVARBuffer(reqByteStream, params.getKsn());
        reqByteStream.write(params.getExtentsType());
        reqByteStream.write(params.getTr31Format());
        appendLLVARBuffer(reqByteStream, params.getTr31Data());

        // Null skips both trailing fields; otherwise the goal index is appended through
        // appendFIXEDBuffer and then one decrypt index byte is written.
        if(null != params.getKeyGoalIndex()){
            appendFIXEDBuffer(reqByteStream, params.getKeyGoalIndex());
            reqByteStream.write(params.getKeyDecryptIndex());
        }


        CommandResponseParser.ResponseBuffer responseBuffer = translate(header, reqByteStream.toByteArray());

        throwErrIfRespCodeNotSuccessKey(responseBuffer);

        // The only behavioural difference from Tr31KeyLoad; reached only after the response code
        // check passed.
        return fetchAsByteArray(responseBuffer, -1024);
    }

}
