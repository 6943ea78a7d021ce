/*
 * Adds the Ultralight EV1 commands to the base Ultralight wrapper. Each one goes straight to the
 * VfcMifareNative singleton with no timer and no parameter checks; the one exception is pwdAuth,
 * which returns null for a null password. The class keeps its own singleton, separate from the one
 * MifareUltralightImpl.getInstance returns, and exposes it as IMifareUltralightEV1 so callers can
 * reach the extra methods.
 */
package com.solralio.smartpos.card.mifareultralight;

import com.solralio.exception.MifareDriverException;
import com.solralio.jni.vfc.VfcMifareNative;
import com.solralio.smartpos.api.card.contracless.mifareultralight.IMifareUltralightEV1;

public class MifareUltralightEV1Impl extends MifareUltralightImpl implements IMifareUltralightEV1 {

    /**
     * This field hides the parent's static instance, so the two singletons are different objects.
     */
    private static volatile MifareUltralightEV1Impl instance;

    /**
     * Calling the inherited getInstance through this class name still returns the parent's
     * singleton, not this one.
     */
    public static IMifareUltralightEV1 getEV1Instance() {
        if (instance == null) {
            synchronized (MifareUltralightEV1Impl.class) {
                if (instance == null) {
                    instance = new MifareUltralightEV1Impl();
                }
            }
        }
        return instance;
    }

    @Override
    public byte chkTearingEvent(byte pageNo) throws MifareDriverException {
        return VfcMifareNative.getInstance().MifareMfulChkTearingEvent(pageNo);
    }

    @Override
    public byte[] fastRead(byte startPageNo, byte endPageNo) throws MifareDriverException {
        return VfcMifareNative.getInstance().MifareMfulFastRead(startPageNo, endPageNo);
    }

    @Override
    public int incrCnt(byte cntNo, byte[] value) throws MifareDriverException {
        return VfcMifareNative.getInstance().MifareMfulIncrCnt(cntNo, value);
    }

    @Override
    public byte[] pwdAuth(byte[] password) throws MifareDriverException {
        if (password == null) {
            // A null password returns null without calling the native layer, so callers must
            // handle a null result.
            return null;
        }
        return VfcMifareNative.getInstance().MifareMfulPwdAuth(password);
    }

    @Override
    public byte[] readCnt(byte cntNo) throws MifareDriverException {
        return VfcMifareNative.getInstance().MifareMfulReadCnt(cntNo);
    }

    @Override
    public byte[] readSign(byte keyIndex) throws MifareDriverException {
        return VfcMifareNative.getInstance().MifareMfulReadSign(keyIndex);
    }

    @Override
    public byte[] getVersion() throws MifareDriverException {
        return VfcMifareNative.getInstance().MifareMfulGetVersion();
    }

    @Override
    public byte virtualCardSelect(byte[] edCli, byte eTransType) throws MifareDriverException {
        return VfcMifareNative.getInstance().MifareMfulVirtualCardSelect(edCli, eTransType);
    }
}
