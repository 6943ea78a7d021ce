/*
 * Forwards VCL operations to the protocol layer's VCL service and returns its results unchanged,
 * adding no checks or state of its own. The operations are fetching the remote KEK check value,
 * processing MDK lists, advancing the DDK, encrypting and computing a CMAC.
 */
package com.solralio.smartpos.keyload.vcl;

import com.solralio.protocol.ProtocolProvider;
import com.solralio.key.vcl.VclOperations;
import com.solralio.exception.KeyException;
import com.solralio.exception.SDKException;
import com.solralio.jni.vfc.VfcVclEncParam;
import com.solralio.jni.vfc.VfcVclMacParam;
import com.solralio.jni.vfc.VfcVclOutparam;
import com.solralio.smartpos.api.key.keyload.vcl.IVCL;
import com.solralio.smartpos.keyload.kld.KldKeyLoader;

public class VclKeyLoader implements IVCL {
    /**
     * Volatile so the double-checked creation in getInstance never exposes a partly built
     * instance.
     */
    private static volatile VclKeyLoader instance;

    public static IVCL getInstance(){
        if (instance == null) {
            synchronized (KldKeyLoader.class) {
                if (instance == null) {
                    instance = new VclKeyLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Looked up from the provider on every call rather than cached.
     */
    private VclOperations getKeyService(){
        return ProtocolProvider.getProtocol().getVclOperations();
    }

    @Override
    public byte[] vclGetRemoteKekKcv() throws SDKException, KeyException {
       return getKeyService().fetchRemoteKekKcv();
    }

    @Override
    public int vclProcessMDK(byte[] list_mdk_skb_n_kcv, byte[] list_mdk_kb_n_kcv, byte[] list_ddk_init_skb, byte[] list_ddk_init_kb) throws SDKException {
        // The four buffers are passed through in the order received, and the service's int result
        // is returned as is.
        return getKeyService().processMdk(list_mdk_skb_n_kcv,list_mdk_kb_n_kcv,list_ddk_init_skb,list_ddk_init_kb);
    }

    @Override
    public int vclAdvanceDDK() throws SDKException {
        // Takes no input; whatever this call changes is held by the service, not by this class.
        return getKeyService().advanceDdk();
    }

    @Override
    public VfcVclOutparam vclEncrypt(VfcVclEncParam vclEncParams) throws SDKException, KeyException {
        // The service's output object is returned directly, and any exception from the service
        // propagates unchanged.
        return getKeyService().encrypt(vclEncParams);
    }

    @Override
    public VfcVclOutparam vclCmac(VfcVclMacParam vclMacParam) throws SDKException, KeyException {
        // Same pass-through as vclEncrypt, with a MAC parameter object instead of an encryption
        // one.
        return getKeyService().cmac(vclMacParam);
    }
}
