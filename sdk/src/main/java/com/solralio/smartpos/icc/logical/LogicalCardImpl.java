/*
 * Runs logical-card commands on a slot through LogicalCardApi and lets a caller wait for a card
 * asynchronously. searchCard starts a LogicalCardSearchThread that polls queryCard and reports
 * through the callback; only the most recent thread is referenced, and stopSearch cancels it.
 * Power on and off share one driver call and differ only in a mode byte.
 */
package com.solralio.smartpos.icc.logical;

import com.solralio.logicalcard.LogicalCardApi;
import com.solralio.protocol.ProtocolProvider;
import com.solralio.exception.LogicalCardException;
import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.card.cardreader.CardSearchCallback;
import com.solralio.smartpos.api.card.icc.logical.ILogicalCard;
import com.solralio.smartpos.api.entities.card.cardreader.LogicalSearchResultInfo;
import com.solralio.smartpos.utils.InsertCardTimer;
import com.solralio.smartpos.utils.StringUtil;

public final class LogicalCardImpl implements ILogicalCard {

    private static volatile LogicalCardImpl instance = null;
    /**
     * Plain, non-volatile field holding the latest search thread, or null after stopSearch.
     */
    private LogicalCardSearchThread searchThread;

    public static LogicalCardImpl getInstance() {
        if (instance == null) {
            synchronized (LogicalCardImpl.class) {
                if (instance == null) {
                    instance = new LogicalCardImpl();
                }
            }
        }
        return instance;
    }

    private LogicalCardApi getDriver(){
        return ProtocolProvider.getProtocol().getLogicalCardApi();
    }

    public LogicalSearchResultInfo queryCard(byte slot) throws SDKException {
        return getDriver().readSearchResult(slot);
    }

    @Override
    public void searchCard(byte slot, long timeoutMillis,
                           CardSearchCallback<LogicalSearchResultInfo> callback) throws SDKException {
        // a zero timeout means searching practically without limit
        if (timeoutMillis == 0) {
            // 9999999 ms is roughly 2.8 hours.
            timeoutMillis = 9999999;
        }
        // A second call cancels the earlier thread before replacing the reference.
        stopSearch();
        searchThread = new LogicalCardSearchThread(timeoutMillis, slot, callback);
        searchThread.start();
    }

    @Override
    public void stopSearch() {
        if (searchThread != null) {
            // Cancelling only clears the thread's running flag; the thread is neither interrupted
            // nor joined and stops at its next loop check.
            searchThread.cancel();
            searchThread = null;
        }
    }

    @Override
    public byte powerOn(byte slot) throws SDKException {
        // powerOn sends mode 1 and powerOff mode 2 to the same queryStatus call; the returned byte
        // comes from the driver.
        return getDriver().queryStatus((byte) 1, slot);
    }

    @Override
    public byte powerOff(byte slot) throws SDKException {
        return getDriver().queryStatus((byte) 2, slot);
    }

    @Override
    public byte[] communicate(byte slot, byte cla, byte ins, int p2, int p3, byte[] data) throws SDKException,
            LogicalCardException {
        // Each exchange restarts the three-minute insert-card timer.
        InsertCardTimer.start(InsertCardTimer.TIME_3_MINUTES);
        // The casts keep only the low 16 bits of p2 and p3, so 0x12345 becomes 0x2345 before being
        // split into two bytes.
        byte[] _p2 = StringUtil.shortToByteArrayTwo((short) p2);
        byte[] _p3 = StringUtil.shortToByteArrayTwo((short) p3);
        return getDriver().transceiveLogical(slot, cla, ins, _p2, _p3, data);
    }
}
