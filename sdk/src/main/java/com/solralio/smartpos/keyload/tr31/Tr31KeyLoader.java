/*
 * Loads a TR-31 key block through the protocol layer. When the params name key system 0x02, it
 * records the params' own key-algorithm byte under the key index. The key index is formatted for
 * these calls and restored in a finally block.
 */
package com.solralio.smartpos.keyload.tr31;

import com.solralio.protocol.ProtocolProvider;
import com.solralio.exception.KeyException;
import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.entities.key.keyload.tr31.TR31KeyParam;
import com.solralio.smartpos.api.key.keyload.tr31.ITR31;
import com.solralio.smartpos.keyload.kld.KldKeyLoader;
import com.solralio.smartpos.utils.IndexUtils;

public class Tr31KeyLoader implements ITR31 {
    /**
     * Volatile so the double-checked creation in getInstance never exposes a partly built loader.
     */
    private static volatile Tr31KeyLoader instance;

    public static Tr31KeyLoader getInstance(){
        if (instance == null) {
            synchronized (KldKeyLoader.class) {
                if (instance == null) {
                    instance = new Tr31KeyLoader();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean loadKey(TR31KeyParam pKeyParams) throws SDKException, KeyException {
        // Only the key index is formatted, for the load only; the caller's params keep their own.
        byte keyIndex = pKeyParams.getKeyIndex();
        pKeyParams.setKeyIndex(IndexUtils.formatIndex(keyIndex));
        try {
            ProtocolProvider.getProtocol().getTr31KeyApi().loadTr31Key(pKeyParams);
            // Checked only after the load has returned without throwing; for any other key system
            // no flag is written. The index recorded is the formatted one, because restoration
            // happens only in finally.
            if(pKeyParams.getKeySystem() == 0x02){
                // Remember the key algorithm for this key index.
                ProtocolProvider.getProtocol().getKeyAlgorithmApi().setKeyAlgorithm(pKeyParams.getKeyIndex(), pKeyParams.getKeyAlgorithm());
            }
        } finally {
            pKeyParams.setKeyIndex(keyIndex);
        }
        // Never returns false; exceptions from either call propagate once the index is restored.
        return true;
    }
}
