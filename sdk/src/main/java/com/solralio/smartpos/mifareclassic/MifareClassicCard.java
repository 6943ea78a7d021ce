/*
 * Exposes MIFARE Classic block operations as a singleton that forwards to the MifareOperations
 * ProtocolProvider returns at each call. Every operation except init first calls
 * NonContactCardTimer.start with TIME_3_MINUTES and then makes one device call, whose boolean or
 * block data it returns. Exceptions from the device call pass through to the caller.
 */
package com.solralio.smartpos.mifareclassic;

import com.solralio.exception.MifareDriverException;
import com.solralio.exception.SDKException;
import com.solralio.mifare.MifareOperations;
import com.solralio.protocol.ProtocolProvider;
import com.solralio.smartpos.api.card.contracless.mifareclass.IMifareClassic;
import com.solralio.smartpos.utils.NonContactCardTimer;

public class MifareClassicCard implements IMifareClassic {

    private static volatile MifareClassicCard instance;

    /**
     * Returns the interface type, so callers reach only IMifareClassic methods.
     */
    public static IMifareClassic getInstance(){
        if (instance == null) {
            synchronized (MifareClassicCard.class) {
                if (instance == null) {
                    instance = new MifareClassicCard();
                }
            }
        }

        return instance;
    }

    @Override
    public boolean init() throws SDKException {
        // Only asks whether the device is ready; the timer is not started here.
        return getDevice().isReady();
    }

    private MifareOperations getDevice () {
        return ProtocolProvider.getProtocol().getMifareOperations();
    }

    @Override
    public boolean certificationWithExternalKey(byte sectorIndex, byte[] key, byte keyType, byte[] uid) throws SDKException, MifareDriverException {

        // The timer starts before the device call, so it runs even when that call throws.
        NonContactCardTimer.start(NonContactCardTimer.TIME_3_MINUTES);

        // The arguments are reordered: key type first, then key, sector and uid.
        return getDevice().authenticate(keyType, key, sectorIndex, uid);
    }

    @Override
    public byte[] read(byte blockIndex) throws SDKException, MifareDriverException {

        NonContactCardTimer.start(NonContactCardTimer.TIME_3_MINUTES);

        return getDevice().readBlock(blockIndex);
    }

    @Override
    public boolean write(byte blockIndex, byte[] data) throws SDKException, MifareDriverException {

        NonContactCardTimer.start(NonContactCardTimer.TIME_3_MINUTES);

        return getDevice().writeBlock(blockIndex, data);
    }

    @Override
    public boolean increase(byte blockIndex, byte[] data) throws SDKException, MifareDriverException {
        NonContactCardTimer.start(NonContactCardTimer.TIME_3_MINUTES);

        return getDevice().incrementBlock(blockIndex, data);
    }

    @Override
    public boolean decrease(byte blockIndex, byte[] data) throws SDKException, MifareDriverException {

        NonContactCardTimer.start(NonContactCardTimer.TIME_3_MINUTES);

        return getDevice().decrementBlock(blockIndex, data);
    }

    @Override
    public boolean backup(byte sourceBlockIndex, byte targetBlockIndex) throws SDKException, MifareDriverException {
        NonContactCardTimer.start(NonContactCardTimer.TIME_3_MINUTES);

        // backup maps to transferBlock with source then target, not to the transfer method below.
        return getDevice().transferBlock(sourceBlockIndex, targetBlockIndex);
    }

    @Override
    public boolean restore(byte blockIndex) throws SDKException, MifareDriverException {

        NonContactCardTimer.start(NonContactCardTimer.TIME_3_MINUTES);
        // restore and transfer both reach restoreBlock and differ only in the first byte: 0x01
        // here, 0x00 in transfer.
        return getDevice().restoreBlock((byte)0x01, blockIndex);
    }

    @Override
    public boolean transfer(byte blockIndex) throws SDKException, MifareDriverException {

        NonContactCardTimer.start(NonContactCardTimer.TIME_3_MINUTES);
        return getDevice().restoreBlock((byte)0x00, blockIndex);
    }

}
