/*
 * Wraps the native VFC API's VCL calls for the primary and secondary subclasses, which add only a
 * singleton accessor. fetchRemoteKekKcv, encrypt and cmac pass an output object to the native
 * call, turn a failing int code into an exception through throwErrIfRespCodeNotSuccessKey, log the
 * code and return the output. processMdk and advanceDdk return the native code unchecked, so
 * callers must inspect it.
 */
package com.solralio.key.vcl;

import com.solralio.exception.KeyException;
import com.solralio.exception.SDKException;
import com.solralio.jni.vfc.VfcApiNative;
import com.solralio.jni.vfc.VfcOutByteArray;
import com.solralio.jni.vfc.VfcVclEncParam;
import com.solralio.jni.vfc.VfcVclMacParam;
import com.solralio.jni.vfc.VfcVclOutparam;
import com.solralio.protocol.CommandResponseParser;
import com.solralio.smartpos.utils.Log;

/**
 * VCL operations backed by the native VFC API, shared by primary and secondary.
 */
public abstract class VclKeyBase extends CommandResponseParser implements VclOperations {

    @Override
    public byte[] fetchRemoteKekKcv() throws SDKException, KeyException {
        VfcOutByteArray VfcOutByteArray = new VfcOutByteArray();
        int res = VfcApiNative.getInstance().VclGetRemoteKekKcv(VfcOutByteArray);
        // The check runs before the log, so only codes that pass it are logged.
        throwErrIfRespCodeNotSuccessKey(res);
        Log.i("vclGetRemoteKekKcv res:" + res);
        return VfcOutByteArray.getOutByteArray();
    }


    @Override
    public int processMdk(byte[] keyData, byte[] keyBlock, byte[] encOfEncKey, byte[] keKcv) throws SDKException {
        // The int result goes back to the caller without any check.
        return VfcApiNative.getInstance().VclProcessMDK(keyData, keyBlock, encOfEncKey, keKcv);
    }

    @Override
    public int advanceDdk() throws SDKException {
        return VfcApiNative.getInstance().VclAdvanceDDK();
    }

    @Override
    public VfcVclOutparam encrypt(VfcVclEncParam vfcVclEncParam) throws SDKException, KeyException {
        // vfcHash is filled by the native call and returned only after the code passes the check.
        VfcVclOutparam vfcHash = new VfcVclOutparam();
        int res = VfcApiNative.getInstance().VclEncrypt(vfcVclEncParam, vfcHash);
        throwErrIfRespCodeNotSuccessKey(res);
        Log.i("vclEncrypt res:" + res);
        return vfcHash;
    }

    @Override
    public VfcVclOutparam cmac(VfcVclMacParam vfcVclMacParam) throws SDKException, KeyException {
        VfcVclOutparam vfcHash = new VfcVclOutparam();
        int res = VfcApiNative.getInstance().VclCmac(vfcVclMacParam, vfcHash);
        throwErrIfRespCodeNotSuccessKey(res);
        Log.i("vclCmac res:" + res);
        return vfcHash;
    }

}
