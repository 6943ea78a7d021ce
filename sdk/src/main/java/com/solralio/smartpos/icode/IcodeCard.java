/*
 * Forwards each ICODE call to the VfcMifareNative singleton and returns its int status or byte
 * array unchanged, with no checks or state of its own beyond the lazily created instance.
 * initialize is the only method that also runs the shared MifareCommonInit first.
 */
package com.solralio.smartpos.icode;

import com.solralio.jni.vfc.VfcMifareNative;
import com.solralio.smartpos.api.card.contracless.icode.IIcode;

public class IcodeCard implements IIcode {
    private static volatile IcodeCard instance;

    /**
     * Double-checked locking over the volatile field, so every caller shares one instance.
     */
    public static IcodeCard getInstance(){
        if (instance == null) {
            synchronized (IcodeCard.class) {
                if (instance == null) {
                    instance = new IcodeCard();
                }
            }
        }

        return instance;
    }

    @Override
    public int initialize(byte flags, byte afi) {

        // The result of MifareCommonInit is dropped; only the ICODE initialise result reaches the
        // caller.
        VfcMifareNative.getInstance().MifareCommonInit();

        return VfcMifareNative.getInstance().MifareIcodeInitialize(flags, afi);
    }

    @Override
    public int deinitialize(byte flags) {
        return VfcMifareNative.getInstance().MifareIcodeDeinitialize(flags);
    }

    @Override
    public byte[] inventory(byte flags, byte afi, byte[] txBuffer, byte txLength) {
        return VfcMifareNative.getInstance().MifareIcodeInventory(flags, afi, txBuffer, txLength);
    }

    @Override
    public int sendStayQuiet(byte[] uid) {
        return VfcMifareNative.getInstance().MifareIcodeSendStayQuiet(uid);
    }

    @Override
    public int selectPicc(byte[] uid) {
        return VfcMifareNative.getInstance().MifareIcodeSelectPicc(uid);
    }

    @Override
    public byte[] getPiccSystemInformation(byte[] uid) {
        return VfcMifareNative.getInstance().MifareIcodeGetPiccSystemInformation(uid);
    }

    /**
     * Unlike readMultipleBlocks, the block is not a separate argument; one info array is passed to
     * the native call as given.
     */
    @Override
    public byte[] readSingleBlock(byte[] info) {
        return VfcMifareNative.getInstance().MifareIcodeReadSingleBlock(info);
    }

    @Override
    public byte[] readMultipleBlocks(byte[] uid, byte blockAddr, byte numberOfBlocks) {
        return VfcMifareNative.getInstance().MifareIcodeReadMultipleBlocks(uid, blockAddr, numberOfBlocks);
    }

    @Override
    public int writeSingleBlock(byte[] uid, byte blockAddr, byte[] value) {
        return VfcMifareNative.getInstance().MifareIcodeWriteSingleBlock(uid, blockAddr, value);
    }
}
