/*
 * Holds the command headers for master and work key loading and implements master key loading.
 * Work key loading is left to subclasses, which send workHeader. loadMasterKey packs
 * MasterKeyParams into a request, sends it with masterHeader through translate, checks the
 * response code and returns bytes fetched from the response.
 */
package com.solralio.a.e.b.mksk;

import com.solralio.protocol.CommandResponseParser;
import com.solralio.exception.KeyException;
import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.entities.key.keyload.mksk.MasterKeyParams;

import java.io.ByteArrayOutputStream;

public abstract class MasterWorkKeyBase extends CommandResponseParser implements MasterWorkKeyApi {

    protected static final byte[] masterHeader = new byte[]{0x1a, 0x2};

    /**
     * Not used in this class; WorkKeyLoad and WorkKeyLoadAlt pass it to translate.
     */
    protected static final byte[] workHeader = new byte[]{0x1a, 0x5};


    /**
     * 下载主密钥
     */
    @Override
    public byte[] loadMasterKey(final MasterKeyParams params) throws SDKException, KeyException {

        /**
         * PED Loading Master Key [1A02h]
         * */
        ByteArrayOutputStream reqByteStream = new ByteArrayOutputStream();
        // The five single-byte fields go first, then the three buffers through appendLLVARBuffer;
        // this order defines the request layout.
        reqByteStream.write(params.getKekMode());//加密类型
        reqByteStream.write(params.getKeyIndex());//主密钥索引
        reqByteStream.write(params.getDecryptionKeyIndex());//解密密钥索引
        reqByteStream.write(params.getTmsType());//TMS类型
        reqByteStream.write(params.getKeyType());//密钥类型
        appendLLVARBuffer(reqByteStream,params.getKeyData());//密钥数据
        appendLLVARBuffer(reqByteStream,params.getKcv());//密钥验证值
        appendLLVARBuffer(reqByteStream,params.getCbcInitialValue());//初始向量值

        CommandResponseParser.ResponseBuffer responseBuffer = translate(masterHeader, reqByteStream.toByteArray());

        throwErrIfRespCodeNotSuccessKey(responseBuffer);

        // Reached only when the response check above did not throw.
        return fetchAsByteArray(responseBuffer, 16);
    }


}
