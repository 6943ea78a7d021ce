/*
 * Forwards key-store calls to the protocol layer's key-store service and returns each result as
 * is. The two payload-import methods add one step: for each successfully imported DUKPT key, they
 * record in the key-algorithm service whether its algorithm is AES (1) or not (0), under the index
 * carried in the payload's key info. Unlike the other loaders, that index is not passed through
 * IndexUtils.formatIndex. The class keeps no state beyond its singleton instance.
 */
package com.solralio.smartpos.keyload.kld;

import com.solralio.protocol.ProtocolProvider;
import com.solralio.a.e.b.keystore.KeyStoreApi;
import com.solralio.exception.KeyException;
import com.solralio.exception.SDKException;
import com.solralio.jni.vfc.VfcKeyStoreKeyIndex;
import com.solralio.jni.vfc.VfcKeyStoreKeyInfo;
import com.solralio.jni.vfc.VfcKeyStoreKeyList;
import com.solralio.jni.vfc.VfcKeyStorePayload;
import com.solralio.jni.vfc.VfcKeyStorePayloadList;
import com.solralio.jni.vfc.VfcKrdSkP7Param;
import com.solralio.jni.vfc.VfcOutByteArray;
import com.solralio.smartpos.api.key.keyload.kld.IKLD;
import com.solralio.smartpos.utils.Log;

public class KldKeyLoader implements IKLD {
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully constructed loader.
     */
    private static volatile KldKeyLoader instance;

    public static IKLD getInstance(){
        if (instance == null) {
            synchronized (KldKeyLoader.class) {
                if (instance == null) {
                    instance = new KldKeyLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Looked up from the provider on every call rather than cached, so each method uses whatever
     * protocol the provider returns at that moment.
     */
    private KeyStoreApi getKeyService(){
        return ProtocolProvider.getProtocol().getKeyStoreApi();
    }

    @Override
    public int krdLoadCert(byte[] data) throws SDKException {
        return getKeyService().loadCert(data);
    }


    @Override
    public byte[] krdGenerateSessionKey(VfcKrdSkP7Param p7Param) throws SDKException {
        return getKeyService().generateSessionKey(p7Param);
    }

    @Override
    public VfcOutByteArray krdStoreKey(byte[] pSignKey) throws SDKException {
        return getKeyService().storeKey(pSignKey);
    }

    /**
     * Only the service's result comes back; algorithm flags recorded by the import methods are not
     * touched here.
     */
    @Override
    public int keyStoreReset() throws SDKException {
        return getKeyService().resetKeyStore();
    }

    @Override
    public int keyStoreGetKeyNum() throws SDKException {
        return getKeyService().getKeyNum();
    }

    @Override
    public VfcKeyStoreKeyList keyStoreGetKeyInfo() throws SDKException {
       return getKeyService().getKeyInfo();
    }

    @Override
    public int keyStoreGetNumFromTR34Payload(byte[] envelope) throws SDKException {
        return getKeyService().getNumFromTr34Payload(envelope);
    }

    /**
     * Imports a TR-34 envelope. The list is the service's own object, returned unchanged after its
     * payloads have been scanned.
     */
    @Override
    public VfcKeyStorePayloadList keyStoreTR34Payload(byte[] envelope) throws SDKException, KeyException {
        VfcKeyStorePayloadList VfcKeyStorePayloadList=getKeyService().getTr34Payload(envelope);
        // A payload updates its flag only if it has key info, its result is success and its key
        // management type is DUKPT. Failed or non-DUKPT payloads are passed over silently; only
        // missing key info is logged, and the loop goes on to the next payload.
        for (VfcKeyStorePayload vfcKeyStorePayload :VfcKeyStorePayloadList.getPayloadList()) {
            VfcKeyStoreKeyInfo vfcKeyStoreKeyInfo = vfcKeyStorePayload.getKeyInfo();
            if (vfcKeyStoreKeyInfo != null) {
                if (vfcKeyStorePayload.getResult() == VfcKeyStorePayload.EM_PAYLOAD_RESULT.EM_PAYLOAD_SUCCESS) {
                    if (vfcKeyStoreKeyInfo.getKeyMamtType() == VfcKeyStoreKeyInfo.EM_SEC_KEY_MGMT_TYPE.EM_SEC_KEY_MGMT_DUKPT) {
                        // An AES DUKPT key at index 5 records flag 1 under index 5; any other
                        // algorithm records 0.
                        boolean keyAlgorithm = ((vfcKeyStoreKeyInfo.getKeyAlgo() == VfcKeyStoreKeyInfo.EM_SEC_KEY_ALGO.EM_SEC_KEY_ALGO_AES) ? true : false);
                        ProtocolProvider.getProtocol().getKeyAlgorithmApi().setKeyAlgorithm((byte) vfcKeyStoreKeyInfo.getKeyIndex(), (byte) (keyAlgorithm ? 1 : 0));
                    }
                }
            } else
                Log.i("vfcKeyStorePayload.getKeyInfo is null");
        }
        return VfcKeyStorePayloadList;
    }

    @Override
    public byte[] keyStoreReadCert(String certUuid) throws SDKException {
        return getKeyService().readCert(certUuid);
    }

    /**
     * Single-payload counterpart of keyStoreTR34Payload, with the same three checks and the same
     * flag rule. The service's payload is returned whether or not the import succeeded.
     */
    @Override
    public VfcKeyStorePayload keyStoreTR31Payload(byte[] envelope) throws SDKException, KeyException {
        VfcKeyStorePayload vfcKeyStorePayload=getKeyService().getTr31Payload(envelope);
        VfcKeyStoreKeyInfo vfcKeyStoreKeyInfo =vfcKeyStorePayload.getKeyInfo();
        if(vfcKeyStoreKeyInfo != null){
            if(vfcKeyStorePayload.getResult()  == VfcKeyStorePayload.EM_PAYLOAD_RESULT.EM_PAYLOAD_SUCCESS) {
                if (vfcKeyStoreKeyInfo.getKeyMamtType() == VfcKeyStoreKeyInfo.EM_SEC_KEY_MGMT_TYPE.EM_SEC_KEY_MGMT_DUKPT) {
                    boolean keyAlgorithm = ((vfcKeyStoreKeyInfo.getKeyAlgo() == VfcKeyStoreKeyInfo.EM_SEC_KEY_ALGO.EM_SEC_KEY_ALGO_AES) ? true : false);
                    ProtocolProvider.getProtocol().getKeyAlgorithmApi().setKeyAlgorithm((byte)vfcKeyStoreKeyInfo.getKeyIndex(), (byte)(keyAlgorithm?1:0));
                }
            }
        }
        else
            Log.i("vfcKeyStorePayload.getKeyInfo is null");
        return vfcKeyStorePayload;
    }

    /**
     * Removes the key without clearing any algorithm flag recorded for its index.
     */
    @Override
    public int keyStoreRemoveKey(VfcKeyStoreKeyIndex keyIndex) throws SDKException {
        return getKeyService().removeKey(keyIndex);
    }

}
