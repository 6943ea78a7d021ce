/*
 * Declares the five VCL calls that VclKeyBase implements: three return native output and throw on
 * failure, while processMdk and advanceDdk return the raw native result code.
 */
package com.solralio.key.vcl;

import com.solralio.exception.KeyException;
import com.solralio.exception.SDKException;
import com.solralio.jni.vfc.VfcVclEncParam;
import com.solralio.jni.vfc.VfcVclMacParam;
import com.solralio.jni.vfc.VfcVclOutparam;

public interface VclOperations {

    byte[] fetchRemoteKekKcv() throws SDKException, KeyException;

    int processMdk(byte[] keyData, byte[] keyBlock,byte[] encOfEncKey,byte[] keKcv) throws SDKException;

    public int advanceDdk() throws SDKException;

    public VfcVclOutparam encrypt(VfcVclEncParam vfcVclEncParam) throws SDKException, KeyException;

    public VfcVclOutparam cmac(VfcVclMacParam vfcVclMacParam) throws SDKException, KeyException;

}
