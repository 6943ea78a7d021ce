/*
 * Supplies a lazily created, shared instance and the work key loading that MasterWorkKeyBase
 * leaves open. loadWorkKey packs WorkKeyParams into a request and sends it with workHeader through
 * translate. It throws on a failing response code and otherwise returns bytes fetched from the
 * response. Unlike WorkKeyLoadAlt, it sends no getKcvCalMode byte.
 */
package com.solralio.a.e.b.mksk;

import com.solralio.protocol.CommandResponseParser;
import com.solralio.exception.KeyException;
import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.entities.key.keyload.mksk.WorkKeyParams;

import java.io.ByteArrayOutputStream;

public class WorkKeyLoad extends MasterWorkKeyBase {
    private static WorkKeyLoad instance = null;


    public static WorkKeyLoad getInstance() {
        if (instance == null) {
            instance = new WorkKeyLoad();
        }
        return instance;
    }

    /**
     * 下载工作密钥
     */
    @Override
    public byte[] loadWorkKey(final WorkKeyParams params) throws SDKException, KeyException {

        /**
         * PED Loading Key to PPE [1A05h]
         * */
        ByteArrayOutputStream reqByteStream = new ByteArrayOutputStream();
        // Layout: three single bytes, the key data buffer, the decrypting key type byte, then the
        // KCV and CBC initial value buffers.
        reqByteStream.write(params.getKeyType());
        reqByteStream.write(params.getDecKeyIndex());
        reqByteStream.write(params.getwKeyIndex());
        appendLLVARBuffer(reqByteStream,params.getKeyData());
        reqByteStream.write(params.getDecKeyType());
        appendLLVARBuffer(reqByteStream,params.getKcv());
        appendLLVARBuffer(reqByteStream,params.getCbcInitialValue());

        CommandResponseParser.ResponseBuffer responseBuffer = translate(workHeader, reqByteStream.toByteArray());

        throwErrIfRespCodeNotSuccessKey(responseBuffer);

        // Reached only after throwErrIfRespCodeNotSuccessKey has passed.
        return fetchAsByteArray(responseBuffer, 16);
    }

}
