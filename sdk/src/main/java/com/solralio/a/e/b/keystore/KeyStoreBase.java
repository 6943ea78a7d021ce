/*
 * Forwards every key store operation to the VfcApiNative singleton. Operations that produce data
 * create an empty output holder and let the native call fill it. They then log the result code and
 * call throwErrIfRespCodeNotSuccess before returning the holder or its bytes. Operations that
 * return only an int pass the native value straight back, with no logging and no exception.
 */
package com.solralio.a.e.b.keystore;

import com.solralio.protocol.CommandResponseParser;
import com.solralio.exception.SDKException;
import com.solralio.jni.vfc.VfcApiNative;
import com.solralio.jni.vfc.VfcKeyStoreKeyIndex;
import com.solralio.jni.vfc.VfcKeyStoreKeyList;
import com.solralio.jni.vfc.VfcKeyStorePayload;
import com.solralio.jni.vfc.VfcKeyStorePayloadList;
import com.solralio.jni.vfc.VfcKrdSkP7Param;
import com.solralio.jni.vfc.VfcOutByteArray;
import com.solralio.smartpos.utils.Log;

public abstract class KeyStoreBase  extends CommandResponseParser implements KeyStoreApi {

    //加载证书
    @Override
    public int loadCert(byte[] p7Buffer) {
        // Returns the native result as is; nothing here checks or logs it, so the caller learns of
        // a failure only through this value.
        return VfcApiNative.getInstance().KrdLoadCert(p7Buffer);
    }

    //生成会话密钥数据
    @Override
    public byte[] generateSessionKey(VfcKrdSkP7Param p7Param) throws SDKException {
        VfcOutByteArray p7Buffer = new VfcOutByteArray();
        // The native call writes its output into p7Buffer, and the buffer is read only after the
        // code check below.
        int res = VfcApiNative.getInstance().KrdGenerateSessionKey(p7Param, p7Buffer);
        Log.i("krdGenerateSessionKey res:"+res);
        // Throws on a non-success code, so getOutByteArray is reached only after a successful
        // native call.
        throwErrIfRespCodeNotSuccess(res);
        return p7Buffer.getOutByteArray();
    }

    //存储密钥
    @Override
    public VfcOutByteArray storeKey(byte[] p7enve) throws SDKException {
        VfcOutByteArray vfcOutByteArray = new VfcOutByteArray();
        int res = VfcApiNative.getInstance().KrdStoreKey(p7enve, vfcOutByteArray);
        Log.i("krdStoreKey res:"+res);
        throwErrIfRespCodeNotSuccess(res);
        // Returns the holder itself rather than its bytes, unlike generateSessionKey and readCert.
        return vfcOutByteArray;
    }


    //重置密钥存储
    @Override
    public int resetKeyStore() {
        // The native result is returned unchecked; no exception is raised here.
        return VfcApiNative.getInstance().KeyStoreReset();
    }


    //密钥的数量
    @Override
    public int getKeyNum() {
        // The count comes straight from the native call, with no code check or logging.
        return VfcApiNative.getInstance().KeyStoreGetKeyNum();
    }


    //获取密钥信息
    @Override
    public VfcKeyStoreKeyList getKeyInfo() throws SDKException {
        VfcKeyStoreKeyList vfcKeyStoreKeyList = new VfcKeyStoreKeyList();
        // The native call fills the list passed in, and the list is returned only if the code
        // check passes.
        int res = VfcApiNative.getInstance().KeyStoreGetKeyInfo(vfcKeyStoreKeyList);
        Log.i("keyStoreGetKeyInfo res:"+res);
        throwErrIfRespCodeNotSuccess(res);
        return vfcKeyStoreKeyList;
    }


    //读取TR34负载中的密钥数量
    @Override
    public int getNumFromTr34Payload(byte[] p7Buffer) {
        // Returned directly, with no code check; unlike getTr34Payload, nothing is logged or
        // thrown.
        return VfcApiNative.getInstance().KeyStoreGetNumFromTR34Payload(p7Buffer);
    }


    //处理TR34密钥分发负载
    @Override
    public VfcKeyStorePayloadList getTr34Payload(byte[] p7Buffer) throws SDKException {
        VfcKeyStorePayloadList vfcKeyStorePayloadList = new VfcKeyStorePayloadList();
        int res = VfcApiNative.getInstance().KeyStoreTR34Payload(p7Buffer, vfcKeyStorePayloadList);
        Log.i("keyStoreTR34Payload res:"+res);
        throwErrIfRespCodeNotSuccess(res);
        return vfcKeyStorePayloadList;
    }


    //读取证书
    @Override
    public byte[] readCert(String certAliasUuid) throws SDKException {
        VfcOutByteArray vfcOutByteArray = new VfcOutByteArray();
        // The alias string is handed to the native call as given; the bytes are returned only
        // after a success code.
        int res = VfcApiNative.getInstance().KeyStoreReadCert(certAliasUuid, vfcOutByteArray);
        Log.i("keyStoreReadCert res:"+res);
        throwErrIfRespCodeNotSuccess(res);
        return vfcOutByteArray.getOutByteArray();
    }


    //处理TR31密钥分发负载
    @Override
    public VfcKeyStorePayload getTr31Payload(byte[] p7Buffer) throws SDKException {
        VfcKeyStorePayload vfcKeyStorePayload = new VfcKeyStorePayload();
        // Fills a single payload holder, where getTr34Payload fills a list.
        int res = VfcApiNative.getInstance().KeyStoreTR31Payload(p7Buffer, vfcKeyStorePayload);
        Log.i("keyStoreTR31Payload res:"+res);
        throwErrIfRespCodeNotSuccess(res);
        return vfcKeyStorePayload;
    }


    //删除密钥
    @Override
    public int removeKey(VfcKeyStoreKeyIndex keyData) {
        // The native result is returned unchecked, matching resetKeyStore and loadCert.
        return VfcApiNative.getInstance().KeyStoreRemoveKey(keyData);
    }


}
