/*
 * Polls one logical-card slot about every 100 ms, powering it off and then reading its search
 * result through LogicalCardImpl. It reports through the callback with code 0 and the result when
 * a card is found, -1 and null after an exception, or 1 and null on timeout; the second argument
 * is always 2. Any of these outcomes, or cancel, ends the loop.
 */
package com.solralio.smartpos.icc.logical;

import com.solralio.db.usagerecord.UsageRecordManager;
import com.solralio.smartpos.api.card.cardreader.CardSearchCallback;
import com.solralio.smartpos.api.entities.card.cardreader.LogicalSearchResultInfo;

public class LogicalCardSearchThread extends Thread {
    private volatile boolean running = false;
    private long timeoutMillis;
    private long startTime;
    private CardSearchCallback callback;
    private byte slot;

    public LogicalCardSearchThread(long timeoutMillis, byte slot,
                                   CardSearchCallback callback) {
        this.timeoutMillis = timeoutMillis;
        // The timeout counts from construction, not from start, so any delay before start shortens
        // the search.
        this.startTime = System.currentTimeMillis();
        this.callback = callback;
        this.slot = slot;
        running = true;
    }

    @Override
    public void run() {
        // Counted once per run, before any card is seen.
        UsageRecordManager.getInstance().updateUsage("IcCardSuccCounts", 1);
        while (running) {
            // Inclusive test: with a 500 ms timeout and exactly 500 ms elapsed, one more poll
            // still runs.
            if (System.currentTimeMillis() - this.startTime <= this.timeoutMillis) {
                try {
                    LogicalCardImpl.getInstance().powerOff(slot);
                    LogicalSearchResultInfo sri = LogicalCardImpl.getInstance()
                            .queryCard(slot);
                    // Status 2 ends the search; any other status keeps polling.
                    if(sri.getCardStatus() == 2){
                        cancel();
                        if (callback != null) {
                            UsageRecordManager.getInstance().updateUsage("IcCardOptCounts", 1);
                            callback.onSearchResult(0, (byte) 2, sri);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    cancel();
                    if (callback != null) {
                        callback.onSearchResult(-1, (byte) 2, null);
                    }
                }
                // The sleep follows even the final poll, so the thread exits up to 100 ms after
                // cancel; an interrupt is only printed and does not stop the loop.
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                cancel();
                if (callback != null) {
                    callback.onSearchResult(1, (byte) 2, null);
                }
                break;
            }
        }
    }

    public void cancel() {
        running = false;
    }
}
