/*
 * Lazily created singleton that passes Ultralight page reads and writes, and the common init,
 * straight to the VfcMifareNative singleton. Unlike the MIFARE Plus and NFC wrappers, it does not
 * go through ProtocolProvider or restart NonContactCardTimer, and it checks no arguments. Results
 * and exceptions are whatever the native layer gives back.
 */
package com.solralio.smartpos.card.mifareultralight;

import com.solralio.exception.MifareDriverException;
import com.solralio.exception.SDKException;
import com.solralio.jni.vfc.VfcMifareNative;
import com.solralio.smartpos.api.card.contracless.mifareultralight.IMifareUltralight;

public class MifareUltralightImpl implements IMifareUltralight {

    private static volatile MifareUltralightImpl instance;

    /**
     * Returns the base singleton even when called through a subclass name, because static methods
     * are hidden rather than overridden.
     */
    public static IMifareUltralight getInstance() {
        if (instance == null) {
            synchronized (MifareUltralightImpl.class) {
                if (instance == null) {
                    instance = new MifareUltralightImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public int init() throws SDKException {
        return VfcMifareNative.getInstance().MifareCommonInit();
    }

    @Override
    public int compatibilityWrite(byte pageNo, byte[] writeBuf) throws MifareDriverException {
        return VfcMifareNative.getInstance().MifareMfulCompatibilityWrite(pageNo, writeBuf);
    }

    @Override
    public byte[] read(byte pageNo) throws MifareDriverException {
        return VfcMifareNative.getInstance().MifareMfulRead(pageNo);
    }

    @Override
    public int write(byte pageNo, byte[] writeBuf) throws MifareDriverException {
        return VfcMifareNative.getInstance().MifareMfulWrite(pageNo, writeBuf);
    }
}
