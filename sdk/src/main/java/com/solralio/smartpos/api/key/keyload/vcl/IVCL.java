package com.solralio.smartpos.api.key.keyload.vcl;

import com.solralio.exception.KeyException;
import com.solralio.exception.SDKException;
import com.solralio.jni.vfc.VfcVclEncParam;
import com.solralio.jni.vfc.VfcVclMacParam;
import com.solralio.jni.vfc.VfcVclOutparam;

/**
 * Provides APIs for performing cryptographic operations using the VCL.
 * The usage procedure of VCL is as follows:
 *      1. There are three VCL keys: KPK, DDK and KEK.
 *      2. First need to load KPK, DDK will be auto loaded after KPK is loaded.
 *      3. Download KEK, use the download KEK to load KEK.
 *      4. Before calling the vclEncrypt API, call vclGetRemoteKekKcv API to check KEK KCV.
 */
public interface IVCL {

    /**
     * This API is used to Download KEK.
     * @param param Download KEK parameter.
     * @return 0: Success. Others: Fail.
     */
    int vclProcessMDK(byte[] param, byte[] key, byte[] iv, byte[] kcv) throws SDKException;

    /**
     * Advance VCL DDK key.
     * @return 0 Success, -1: error or VCL invalid.
     */
    int vclAdvanceDDK() throws SDKException;

    /**
     * Encrypt or decrypt data using VCL KEK key.
     * @param param struct of VfcVclEncParam.
     * @return VfcVclOutparam result.
     */
    VfcVclOutparam vclEncrypt(VfcVclEncParam param) throws SDKException, KeyException;

    /**
     * Generate CMAC of data using VCL KEK key.
     * @param param struct of VfcVclMacParam.
     * @return VfcVclOutparam result.
     */
    VfcVclOutparam vclCmac(VfcVclMacParam param) throws SDKException, KeyException;

    /**
     * Download or update the Kek.
     *
     * @return Remote KEK KCV.
     */
    byte[] vclGetRemoteKekKcv() throws SDKException, KeyException;
}
