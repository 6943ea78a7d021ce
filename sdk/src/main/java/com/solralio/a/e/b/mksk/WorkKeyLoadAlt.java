/*
 * Supplies a lazily created, shared instance whose work key request matches WorkKeyLoad's with one
 * addition: a trailing getKcvCalMode byte. It sends the request with workHeader through translate,
 * throws on a failing response code and returns bytes fetched from the response.
 */
package com.solralio.a.e.b.mksk;

import com.solralio.protocol.CommandResponseParser;
import com.solralio.exception.KeyException;
import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.entities.key.keyload.mksk.WorkKeyParams;

import java.io.ByteArrayOutputStream;

public class WorkKeyLoadAlt extends MasterWorkKeyBase {

    private static WorkKeyLoadAlt instance = null;



    public static WorkKeyLoadAlt getInstance() {
        if (instance == null) {
            instance = new WorkKeyLoadAlt();
        }
        return instance;
    }


    /**
     * Same field order as WorkKeyLoad, so a change to one layout likely needs mirroring in the
     * other.
     */
    @Override
    public byte[] loadWorkKey(final WorkKeyParams params) throws SDKException, KeyException {

        /**
         * PED Loading Key to PPE [1A05h]
         * */
        ByteArrayOutputStream reqByteStream = new ByteArrayOutputStream();
        reqByteStream.write(params.getKeyType());
        reqByteStream.write(params.getDecKeyIndex());
        reqByteStream.write(params.getwKeyIndex());
        appendLLVARBuffer(reqByteStream, params.getKeyData());
        reqByteStream.write(params.getDecKeyType());
        appendLLVARBuffer(reqByteStream, params.getKcv());
        appendLLVARBuffer(reqByteStream, params.getCbcInitialValue());
        // The only extra field; it goes last, after the CBC initial value buffer.
        reqByteStream.write(params.getKcvCalMode());

        CommandResponseParser.ResponseBuffer responseBuffer = translate(workHeader, reqByteStream.toByteArray());

        throwErrIfRespCodeNotSuccessKey(responseBuffer);

        // Returned only when the response code check did not throw.
        return fetchAsByteArray(responseBuffer, 16);
    }

}
