/*
 * Drives a FeliCa contactless reader through a lazily created singleton. Each call goes to the
 * FelicaOperations that ProtocolProvider returns at the moment of that call. searchCard checks its
 * parameters, fills in a default timeout, cancels any running search and starts a
 * FelicaSearchThread. That thread calls poll on this same singleton until it reports through the
 * callback. The searchThread field is the only state, and stopSearch both cancels and clears it.
 */
package com.solralio.smartpos.felica;

import com.solralio.felica.FelicaOperations;
import com.solralio.protocol.ProtocolProvider;
import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.card.cardreader.CardSearchCallback;
import com.solralio.smartpos.api.card.contracless.felica.IFelicaCard;
import com.solralio.smartpos.api.entities.card.contracless.felica.FelicaSearchParam;
import com.solralio.smartpos.api.entities.card.contracless.felica.FelicaSearchResultInfo;

public class FelicaCard implements IFelicaCard {
    private FelicaSearchThread searchThread;

    private static volatile FelicaCard instance;

    /**
     * Double-checked locking: the volatile field makes the fully built instance visible to other
     * threads, and FelicaSearchThread relies on getting this same object.
     */
    public static FelicaCard getInstance(){
        if (instance == null) {
            synchronized (FelicaCard.class) {
                if (instance == null) {
                    instance = new FelicaCard();
                }
            }
        }

        return instance;
    }

    private FelicaOperations getDevice() {
        return ProtocolProvider.getProtocol().getFelicaOperations();
    }

    @Override
    public boolean init() throws SDKException {
        return getDevice().isPresent();
    }

    /**
     * Not part of the interface; FelicaSearchThread calls it on every cycle with the values
     * already checked in searchCard.
     */
    public FelicaSearchResultInfo poll(byte timeSlot, byte systemCodeOne,
                                       byte systemCodeTwo, byte requestCode) throws SDKException {
        return getDevice().search(timeSlot, systemCodeOne, systemCodeTwo, requestCode);
    }

    /**
     * Both checks throw before stopSearch runs, so a rejected call leaves an earlier search
     * running; for example, a timeSlot of 0x03 or a requestCode of 0x03 fails here.
     */
    @Override
    public void searchCard(FelicaSearchParam felicaSearchParam, CardSearchCallback callback) throws SDKException {
        // validate the timeslot
        if(felicaSearchParam.getTimeSlot() != 0x01 && felicaSearchParam.getTimeSlot() != 0x02
                && felicaSearchParam.getTimeSlot() != 0x04 && felicaSearchParam.getTimeSlot() != 0x08
                && felicaSearchParam.getTimeSlot() != 0x10) {
            throw new SDKException(SDKException.TERMINAL_CMD_RSP_CODE_ERR_PARAM);
        }
        // validate the requestCode
        if(felicaSearchParam.getRequestCode() != 0x00 && felicaSearchParam.getRequestCode() != 0x01
                && felicaSearchParam.getRequestCode() != 0x02) {
            throw new SDKException(SDKException.TERMINAL_CMD_RSP_CODE_ERR_PARAM);
        }

        // default timeout
        felicaSearchParam.setTimeOut(felicaSearchParam.getTimeOut() == 0 ? 9999999 : felicaSearchParam.getTimeOut());

        // A second call stops the earlier thread before replacing the reference.
        stopSearch();
        // The timeout read here is the one written back into felicaSearchParam, so a caller's 0
        // becomes 9999999 in their own object; the thread compares it with elapsed milliseconds.
        searchThread = new FelicaSearchThread(felicaSearchParam.getTimeSlot(), felicaSearchParam.getSystemCodeOne(),
                felicaSearchParam.getSystemCodeTwo(), felicaSearchParam.getRequestCode(),
                felicaSearchParam.getTimeOut(), callback);
        searchThread.start();// start the search
    }

    @Override
    public void stopSearch() {
        // cancel only clears the thread's flag, so a poll already under way still finishes before
        // the loop sees it.
        if (null!= searchThread) {
            searchThread.cancel();// stop the search
            searchThread = null;
        }
    }

    @Override
    public byte[] communicate(byte[] cmd) throws SDKException {
        return getDevice().transmit(cmd);
    }

    @Override
    public boolean powerOff() throws SDKException {
        // isActive sends 4F 04, the FeliCa command that follows init (4F 01), search (4F 02) and
        // communicate (4F 03).
        return getDevice().isActive();
    }
}
