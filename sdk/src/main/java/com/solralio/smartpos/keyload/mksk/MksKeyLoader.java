/*
 * Loads master keys and work keys through the protocol layer's master/work key service. Each load
 * swaps the index fields of the caller's parameter object for IndexUtils.formatIndex values only
 * for the service call. It restores the originals in a finally block, so the object looks
 * unchanged to the caller whether the call succeeds or throws. No key-algorithm flag is recorded
 * for either kind of key.
 */
package com.solralio.smartpos.keyload.mksk;

import com.solralio.protocol.ProtocolProvider;
import com.solralio.a.e.b.mksk.MasterWorkKeyApi;
import com.solralio.exception.KeyException;
import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.entities.key.keyload.mksk.MasterKeyParams;
import com.solralio.smartpos.api.entities.key.keyload.mksk.WorkKeyParams;
import com.solralio.smartpos.api.key.keyload.mksk.IMKSK;
import com.solralio.smartpos.keyload.kld.KldKeyLoader;
import com.solralio.smartpos.utils.IndexUtils;

public class MksKeyLoader implements IMKSK {
    /**
     * Volatile so the double-checked creation in getInstance never exposes a partly built loader.
     */
    private static volatile MksKeyLoader instance;

    public static MksKeyLoader getInstance(){
        if (instance == null) {
            synchronized (KldKeyLoader.class) {
                if (instance == null) {
                    instance = new MksKeyLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Fetched from the provider on each load; nothing is cached in this class.
     */
    private MasterWorkKeyApi getKeyService(){
        return ProtocolProvider.getProtocol().getMasterWorkKeyApi();
    }

    @Override
    public boolean loadMasterKey(MasterKeyParams pParam) throws SDKException, KeyException {
        // Both indices are formatted for the service call only; the caller's params get their own
        // values back afterwards.
        byte keyIndex = pParam.getKeyIndex();
        byte decryptionKeyIndex = pParam.getDecryptionKeyIndex();
        pParam.setKeyIndex(IndexUtils.formatIndex(keyIndex));
        pParam.setDecryptionKeyIndex(IndexUtils.formatIndex(decryptionKeyIndex));
        try {
            getKeyService().loadMasterKey(pParam);
        } finally {
            pParam.setKeyIndex(keyIndex);
            pParam.setDecryptionKeyIndex(decryptionKeyIndex);
        }
        // Never returns false: a failure reaches the caller as an exception from the service,
        // after the indices are restored.
        return true;
    }

    @Override
    public boolean loadWorkKey(WorkKeyParams pWorkKeyParams) throws SDKException, KeyException {
        // Both originals are read before any setter runs, so the finally block can put back
        // exactly what the caller passed.
        byte decKeyIndex = pWorkKeyParams.getDecKeyIndex();
        byte wKeyIndex = pWorkKeyParams.getwKeyIndex();
        pWorkKeyParams.setDecKeyIndex(IndexUtils.formatIndex(decKeyIndex));
        // The decryption and work key indices are formatted for the call only.
        pWorkKeyParams.setwKeyIndex(IndexUtils.formatIndex(wKeyIndex));
        try {
            getKeyService().loadWorkKey(pWorkKeyParams);
        } finally {
            pWorkKeyParams.setDecKeyIndex(decKeyIndex);
            pWorkKeyParams.setwKeyIndex(wKeyIndex);
        }
        // As with master keys, true is the only possible return value.
        return true;
    }
}
