/*
 * Exposes NTAG tag operations by forwarding each call, with its arguments unchanged, to the
 * matching method of the VfcMifareNative singleton, so data and status codes are exactly what the
 * native layer returns. The class keeps no state apart from its lazily created shared instance,
 * and init goes to the common Mifare initialisation routine.
 */
package com.solralio.smartpos.contactless.ntag;

import com.solralio.jni.vfc.VfcMifareNative;
import com.solralio.smartpos.api.card.contracless.ntag.INtag;

public class NtagImpl implements INtag {

    private static volatile NtagImpl instance;

    public static NtagImpl getInstance() {
        if (instance == null) {
            synchronized (NtagImpl.class) {
                if (instance == null) {
                    instance = new NtagImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public int init() {
        return VfcMifareNative.getInstance().MifareCommonInit();
    }

    @Override
    public byte[] getVersion() {
        return VfcMifareNative.getInstance().NtagGetVersion();
    }

    @Override
    public byte[] read(byte blkNo) {
        return VfcMifareNative.getInstance().NtagRead(blkNo);
    }

    @Override
    public byte[] fastRead(byte startBlkNo, byte endBlkNo) {
        // Both block numbers go straight through; nothing here checks their order.
        return VfcMifareNative.getInstance().NtagFastRead(startBlkNo, endBlkNo);
    }

    @Override
    public int write(byte blkNo, byte[] data) {
        return VfcMifareNative.getInstance().NtagWrite(blkNo, data);
    }

    /**
     * Differs from write only in the native routine it calls.
     */
    @Override
    public int compatibiliyWrite(byte blkNo, byte[] data) {
        return VfcMifareNative.getInstance().NtagCompatibiliyWrite(blkNo, data);
    }

    @Override
    public byte[] readCnt() {
        return VfcMifareNative.getInstance().NtagReadCnt();
    }

    @Override
    public int pwdAuth(byte[] key) {
        return VfcMifareNative.getInstance().NtagPwdAuth(key);
    }

    @Override
    public byte[] readSig() {
        return VfcMifareNative.getInstance().NtagReadSig();
    }

}
