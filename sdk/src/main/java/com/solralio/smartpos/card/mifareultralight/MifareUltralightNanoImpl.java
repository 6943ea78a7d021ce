/*
 * Adds the Ultralight Nano signature commands to the base Ultralight wrapper as its own lazily
 * created singleton, separate from the base and EV1 ones. readSign and getVersion call the same
 * native functions as the EV1 class, while lockSign and writeSign appear only here. Every call
 * goes straight to VfcMifareNative with no checks.
 */
package com.solralio.smartpos.card.mifareultralight;

import com.solralio.exception.MifareDriverException;
import com.solralio.jni.vfc.VfcMifareNative;
import com.solralio.smartpos.api.card.contracless.mifareultralight.IMifareUltralightNano;

public class MifareUltralightNanoImpl extends MifareUltralightImpl implements IMifareUltralightNano {

    /**
     * Hides the parent's instance field, so this class keeps a separate singleton.
     */
    private static volatile MifareUltralightNanoImpl instance;

    public static IMifareUltralightNano getNanoInstance() {
        if (instance == null) {
            synchronized (MifareUltralightNanoImpl.class) {
                if (instance == null) {
                    instance = new MifareUltralightNanoImpl();
                }
            }
        }
        return instance;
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
    public int lockSign(byte keyIndex) throws MifareDriverException {
        return VfcMifareNative.getInstance().MifareMfulLockSign(keyIndex);
    }

    @Override
    public int writeSign(byte keyIndex, byte[] sign) throws MifareDriverException {
        return VfcMifareNative.getInstance().MifareMfulWriteSign(keyIndex, sign);
    }
}
