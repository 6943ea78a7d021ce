/*
 * Loads a DUKPT key through the protocol layer's key-load service, then records a 1-or-0 algorithm
 * flag, derived from the KEK mode, under the key's index. The key and decryption indices on the
 * caller's object are replaced with formatted values during the two service calls and put back in
 * a finally block, even when a call throws.
 */
package com.solralio.smartpos.keyload.dukpt;

import com.solralio.protocol.ProtocolProvider;
import com.solralio.exception.KeyException;
import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.entities.key.keyload.dukpt.DukptKeyParams;
import com.solralio.smartpos.api.key.keyload.dukpt.IDukpt;
import com.solralio.smartpos.utils.IndexUtils;

public class DukptKeyLoader implements IDukpt {
    /**
     * Volatile, so the double-checked getInstance never hands another thread a reference to a
     * partly built loader.
     */
    private static volatile DukptKeyLoader instance;

    public static DukptKeyLoader getInstance(){
        if (instance == null) {
            synchronized (DukptKeyLoader.class) {
                if (instance == null) {
                    instance = new DukptKeyLoader();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean loadKey(DukptKeyParams pParam) throws SDKException, KeyException {
        // The key and decryption indices are formatted for the load only; the caller's object
        // gets its own values back afterwards.
        byte keyIndex = pParam.getKeyIndex();
        byte decIndex = pParam.getDecIndex();
        pParam.setKeyIndex(IndexUtils.formatIndex(keyIndex));
        pParam.setDecIndex(IndexUtils.formatIndex(decIndex));
        // The flag is 1 only when bit 0x80 of the KEK mode is set and the mode is not -1. For
        // example, 0x81 gives 1 and 0x01 gives 0, while -1 gives 0 even though its top bit is set.
        boolean  keyAlgorithm = true;
        if(((pParam.getKekMode()&0x80) != 0x80) || (pParam.getKekMode() == -1)) {
            keyAlgorithm = false;
        }
        try {
            // setKeyAlgorithm runs only if this load returns without throwing. It reads the index
            // while the formatted value is still set.
            ProtocolProvider.getProtocol().getDukptKeyLoadApi().loadDukptKey(pParam);
            // Remember the key algorithm for this key index.
            ProtocolProvider.getProtocol().getKeyAlgorithmApi().setKeyAlgorithm(pParam.getKeyIndex(), (byte) (keyAlgorithm ? 1 : 0));
        } finally {
            pParam.setKeyIndex(keyIndex);
            pParam.setDecIndex(decIndex);
        }
        // Never returns false: any exception from either service call propagates after the indices
        // are restored.
        return true;
    }
}
