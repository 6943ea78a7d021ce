/*
 * Wraps the MIFARE Plus device API behind the IMifarePlus interface as a lazily created singleton.
 * Each card call looks up the device through ProtocolProvider, checks its byte flags where needed,
 * restarts the three-minute NonContactCardTimer and then calls the device. powerOff stops that
 * timer and resets the reader. Card search runs on a MifarePlusSearchThread, which polls
 * searchCardOnce until it reports a card, an error or a timeout. searchCard and stopSearch share
 * the searchThread field, so each new search first asks the previous one to stop.
 */
package com.solralio.smartpos.card.mifareplus;

import com.solralio.protocol.ProtocolProvider;
import com.solralio.mifareplus.MifarePlusApi;
import com.solralio.exception.KeyException;
import com.solralio.exception.MifareDriverException;
import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.card.cardreader.CardSearchCallback;
import com.solralio.smartpos.api.card.contracless.mifareplus.IMifarePlus;
import com.solralio.smartpos.api.entities.card.cardreader.MifarePlusSearchResultInfo;
import com.solralio.smartpos.api.entities.card.contracless.mifareplus.MifarePlusAuthInfo;
import com.solralio.smartpos.api.entities.card.contracless.mifareplus.MifarePlusCardStatus;
import com.solralio.smartpos.utils.NonContactCardTimer;
import com.solralio.smartpos.utils.ParamsUtils;

public class MifarePlusImpl implements IMifarePlus {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile MifarePlusImpl instance;
    /**
     * Holds the search started by the latest searchCard call; stopSearch clears it.
     */
    private MifarePlusSearchThread searchThread;

    public static MifarePlusImpl getInstance() {
        if (instance == null) {
            synchronized (MifarePlusImpl.class) {
                if (instance == null) {
                    instance = new MifarePlusImpl();
                }
            }
        }
        return instance;
    }

    /**
     * Looks the API up on every call instead of caching it, so whatever protocol ProtocolProvider
     * returns at that moment is used.
     */
    private MifarePlusApi getDevice() {
        return ProtocolProvider.getProtocol().getMifarePlusApi();
    }

    @Override
    public boolean init() throws SDKException, MifareDriverException {
        // Only reports whether the device API says the reader is present; it neither starts the
        // timer nor touches a card.
        return getDevice().isPresent();
    }

    /**
     * One poll of the reader; the search thread calls this about every 100 ms and reads the card
     * status from the result.
     */
    public MifarePlusSearchResultInfo searchCardOnce() throws SDKException {
        return getDevice().searchCard();
    }

    @Override
    public void searchCard(long timeout, CardSearchCallback callback) throws SDKException {
        // a zero timeout searches for the longest supported time
        if (timeout == 0) {
            // 9999999 ms is about 2 h 47 min, which the thread compares against elapsed wall-clock
            // time.
            timeout = 9999999;
        }
        // A second call stops the earlier thread before replacing the reference.
        stopSearch();
        searchThread = new MifarePlusSearchThread(timeout, callback);
        // The callback runs on this new thread, not on the caller's thread.
        searchThread.start();
    }

    @Override
    public void stopSearch() {
        if (searchThread != null) {
            // Only clears the thread's running flag. A poll already under way still completes, so
            // one last callback can arrive after this returns, and the thread exits after its
            // current poll and sleep.
            searchThread.requestStop();
            searchThread = null;
        }
    }

    @Override
    public byte[] active() throws SDKException {
        // Every card operation from here on restarts the three-minute timer before calling the
        // device; within this class only powerOff stops it.
        NonContactCardTimer.start(NonContactCardTimer.TIME_3_MINUTES);
        return getDevice().getUid();
    }

    @Override
    public MifarePlusAuthInfo authenticate(byte keySource, byte keyType, byte block, byte[] uid, byte[] key, byte[] len, byte[] randomNum) throws SDKException {
        // keyType must be 0x00 or 0x01; the check runs before the timer is restarted.
        ParamsUtils.paramsCheck(keyType, new Byte[]{0x00, 0x01});
        NonContactCardTimer.start(NonContactCardTimer.TIME_3_MINUTES);
        return getDevice().authenticate(keySource, keyType, block, uid, key, len, randomNum);
    }

    @Override
    public boolean writeKey(byte keyIndex, byte[] oldKey, byte[] newKey) throws SDKException, MifareDriverException {
        // Null keys are rejected with the PIN pad parameter-error code before keyIndex is checked
        // or the device is reached.
        if (oldKey == null || newKey == null) {
            throw new SDKException(KeyException.PINPAD_CODE_ERR_PARAM_ERROR);
        }
        ParamsUtils.paramsCheck(keyIndex, new Byte[]{0x00, 0x01});
        NonContactCardTimer.start(NonContactCardTimer.TIME_3_MINUTES);
        return getDevice().loadKey(keyIndex, oldKey, newKey);
    }

    @Override
    public boolean finishWriteKey(byte needReset) throws SDKException, MifareDriverException {
        // needReset must be 0x00 or 0x01 and is passed unchanged to the device halt call.
        ParamsUtils.paramsCheck(needReset, new Byte[]{0x00, 0x01});
        NonContactCardTimer.start(NonContactCardTimer.TIME_3_MINUTES);
        return getDevice().halt(needReset);
    }

    @Override
    public byte[] read(boolean decrypt, boolean readPlain, boolean plainMac, byte[] apdu, byte bufferOffset) throws SDKException {
        NonContactCardTimer.start(NonContactCardTimer.TIME_3_MINUTES);
        // The timer has already been restarted when this check runs. bufferOffset is a signed
        // byte, so only 1 to 127 pass; for example, (byte) 0x80 is -128 and is rejected.
        if (bufferOffset <= 0) {
            throw new SDKException(SDKException.SDK_CMD_ERROR_PARAM);
        }
        // The device takes each flag as a byte: 1 for true, 0 for false.
        byte encrypt = (byte) ((decrypt ? 1 : 0));
        byte needPlain = (byte) ((readPlain ? 1 : 0));
        byte mac = (byte) ((plainMac ? 1 : 0));
        return getDevice().readBlock(encrypt, needPlain, mac, apdu, bufferOffset);
    }

    @Override
    public boolean write(boolean encrypt, boolean needPlain, boolean mac, byte[] apdu, byte bufferOffset, byte[] resonseData) throws SDKException, MifareDriverException {
        NonContactCardTimer.start(NonContactCardTimer.TIME_3_MINUTES);
        // The same offset rule as read applies: only 1 to 127 pass. resonseData goes to the device
        // unchanged.
        if (bufferOffset <= 0) {
            throw new SDKException(SDKException.SDK_CMD_ERROR_PARAM);
        }
        byte encryptByte = (byte) ((encrypt ? 1 : 0));
        byte needPlainByte = (byte) ((needPlain ? 1 : 0));
        byte macByte = (byte) ((mac ? 1 : 0));
        return getDevice().writeBlock(encryptByte, needPlainByte, macByte, apdu, bufferOffset, resonseData);
    }

    @Override
    public boolean increase(boolean writeBack, byte[] apdu, byte[] response) throws SDKException, MifareDriverException {
        NonContactCardTimer.start(NonContactCardTimer.TIME_3_MINUTES);
        // writeBack is sent as 1 or 0; apdu and response go to the device unchecked, as in
        // decrease.
        byte writeBackByte = (byte) ((writeBack ? 1 : 0));
        return getDevice().increaseValue(writeBackByte, apdu, response);
    }

    @Override
    public boolean decrease(boolean writeBack, byte[] apdu, byte[] response) throws SDKException, MifareDriverException {
        NonContactCardTimer.start(NonContactCardTimer.TIME_3_MINUTES);
        byte writeBackByte = (byte) ((writeBack ? 1 : 0));
        return getDevice().decreaseValue(writeBackByte, apdu, response);
    }

    @Override
    public MifarePlusCardStatus getCardStatus() throws SDKException {
        // Queries the device without restarting the timer.
        return getDevice().getCardStatus();
    }

    @Override
    public boolean powerOff() throws SDKException {
        // The timer is stopped before the reset, so it is stopped even if the reset throws.
        NonContactCardTimer.stop();
        return getDevice().reset();
    }
}
