/*
 * Wraps the RF card API for contactless NFC cards as a lazily created singleton, using the same
 * search-thread pattern as the MIFARE Plus wrapper. init and isCardExist accept only slot 0x01.
 * communicate restarts the three-minute NonContactCardTimer before each APDU exchange, and
 * powerOff stops the timer before halting the slot. A search runs on an NfcSearchThread that polls
 * queryCardInfo until it finds a card, fails or times out.
 */
package com.solralio.smartpos.card.nfc;

import com.solralio.protocol.ProtocolProvider;
import com.solralio.rfcard.RfCardApi;
import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.card.cardreader.CardSearchCallback;
import com.solralio.smartpos.api.card.contracless.nfc.INfcCard;
import com.solralio.smartpos.api.entities.card.cardreader.RFSearchResultInfo;
import com.solralio.smartpos.utils.NonContactCardTimer;
import com.solralio.smartpos.utils.ParamsUtils;

public class NfcCardImpl implements INfcCard {

    private static volatile NfcCardImpl instance;
    private NfcSearchThread searchThread;

    public static NfcCardImpl getInstance() {
        if (instance == null) {
            synchronized (NfcCardImpl.class) {
                if (instance == null) {
                    instance = new NfcCardImpl();
                }
            }
        }
        return instance;
    }

    /**
     * Looked up on every call instead of being cached.
     */
    private RfCardApi getDevice() {
        return ProtocolProvider.getProtocol().getRfCardApi();
    }

    @Override
    public boolean init(byte cardSlot) throws SDKException {
        ParamsUtils.paramsCheck(cardSlot, new Byte[]{0x01});
        return getDevice().powerOn(cardSlot);
    }

    /**
     * Passes the slot unchecked; the search thread calls this about every 100 ms.
     */
    public RFSearchResultInfo queryCardInfo(byte cardSlot) throws SDKException {
        return getDevice().readSearchResult(cardSlot);
    }

    @Override
    public void searchCard(byte cardSlot, long timeout, CardSearchCallback<RFSearchResultInfo> callback) throws SDKException {
        // a zero timeout searches for the longest supported time
        if (timeout == 0) {
            // 9999999 ms is about 2 h 47 min; NfcSearchThread also maps a zero timeout to the same
            // value on its own.
            timeout = 9999999;
        }
        // A second call stops the earlier thread before replacing the reference.
        stopSearch();
        searchThread = new NfcSearchThread(cardSlot, timeout, callback);
        searchThread.start();
    }

    @Override
    public void stopSearch() {
        if (searchThread != null) {
            searchThread.requestStop();
            searchThread = null;
        }
    }


    @Override
    public byte[] communicate(byte cardSlot, byte[] apdu) throws SDKException {
        // Unlike init and isCardExist, this does not check the slot, so any slot value reaches
        // transceive.
        NonContactCardTimer.start(NonContactCardTimer.TIME_3_MINUTES);
        return getDevice().transceive(cardSlot, apdu);
    }

    @Override
    public boolean powerOff(byte cardSlot) throws SDKException {
        NonContactCardTimer.stop();
        return getDevice().halt(cardSlot);
    }

    @Override
    public boolean isCardExist(byte cardSlot) throws SDKException {
        ParamsUtils.paramsCheck(cardSlot, new Byte[]{0x01});
        return getDevice().selectCard(cardSlot);
    }
}
