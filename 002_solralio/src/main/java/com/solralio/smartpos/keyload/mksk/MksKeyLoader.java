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
    private static volatile MksKeyLoader instance;

    /**
     * Lazy singleton with double-checked locking on a volatile field.
     */
    public static MksKeyLoader getInstance(){
        if (instance == null) {
            // Locks on KldKeyLoader.class, so this shares one lock with every loader that does the
            // same.
            synchronized (KldKeyLoader.class) {
                if (instance == null) {
                    instance = new MksKeyLoader();
                }
            }
        }
        return instance;
    }

    private MasterWorkKeyApi getKeyService(){
        return ProtocolProvider.getProtocol().getMasterWorkKeyApi();
    }

    @Override
    public boolean loadMasterKey(MasterKeyParams pParam) throws SDKException, KeyException {
        // Both indices are formatted in place on the caller's params before they reach the
        // service.
        pParam.setKeyIndex(IndexUtils.formatIndex(pParam.getKeyIndex()));
        pParam.setDecryptionKeyIndex(IndexUtils.formatIndex(pParam.getDecryptionKeyIndex()));
        // Returns true whenever the service call returns, because failures surface only as
        // exceptions.
        getKeyService().loadMasterKey(pParam);
        return true;
    }

    @Override
    public boolean loadWorkKey(WorkKeyParams pWorkKeyParams) throws SDKException, KeyException {
        pWorkKeyParams.setDecKeyIndex(IndexUtils.formatIndex(pWorkKeyParams.getDecKeyIndex()));
        // The decryption and work key indices are formatted in place before the call.
        pWorkKeyParams.setwKeyIndex(IndexUtils.formatIndex(pWorkKeyParams.getwKeyIndex()));
        getKeyService().loadWorkKey(pWorkKeyParams);
        return true;
    }
}
