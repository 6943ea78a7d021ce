/*
 * Exposes one shared instance that adds Ultralight C authentication to the inherited Ultralight
 * commands, passing the call straight on to the native Mifare layer.
 */
package com.solralio.smartpos.impl.card.contactless.mifareultralight;

import com.solralio.exception.MifareDriverException;
import com.solralio.jni.vfc.VfcMifareNative;
import com.solralio.smartpos.api.card.contracless.mifareultralight.IMifareUltralightC;
import com.solralio.smartpos.api.card.contracless.mifareultralight.MifareUltralightConst;
import com.solralio.smartpos.card.mifareultralight.MifareUltralightImpl;

/**
 * Adds the Ultralight C authentication on top of the base Ultralight commands.
 */
public class MifareUltralightCImpl extends MifareUltralightImpl implements IMifareUltralightC {

    private static volatile MifareUltralightCImpl instance;

    /**
     * Double-checked locking: the volatile field and the second null check inside the lock mean
     * only one instance is created, even when threads call this at the same time.
     */
    public static IMifareUltralightC getInstanceC() {
        if (instance == null) {
            synchronized (MifareUltralightCImpl.class) {
                if (instance == null) {
                    instance = new MifareUltralightCImpl();
                }
            }
        }
        return instance;
    }

    /**
     * Authenticates with the key as given (no key diversification).
     */
    @Override
    public int ulcAuthenticate(byte[] key) throws MifareDriverException {
        // The key goes to the native call unchanged, with diversification switched off, and its
        // int result is returned as is.
        return VfcMifareNative.getInstance().MifareMfulUlcAuthenticate(
                MifareUltralightConst.CAuthenticateCommand.MFUL_CMD_UL_AUTHENTICATE_DIV_OFF, key);
    }
}
