/*
 * Polls the MIFARE Plus reader about every 100 ms on its own thread until a card is found, the
 * poll throws or the timeout passes, and reports the outcome at most once through the callback.
 * The callback's first argument is 0 for a card, 1 for a timeout and -1 for an error; the second
 * is always 4. Besides the timeout break, the loop ends only when the running flag is cleared. The
 * constructor sets that flag and requestStop clears it, from either thread.
 */
package com.solralio.smartpos.card.mifareplus;

import com.solralio.db.usagerecord.UsageRecordManager;
import com.solralio.smartpos.api.card.cardreader.CardSearchCallback;
import com.solralio.smartpos.api.entities.card.cardreader.MifarePlusSearchResultInfo;

public class MifarePlusSearchThread extends Thread {
    private volatile boolean running;
    private long timeoutMillis;
    /**
     * Taken at construction, so the timeout counts from when the thread object is built, not from
     * start().
     */
    private long startTimeMillis;
    private CardSearchCallback callback;

    public MifarePlusSearchThread(long timeout, final CardSearchCallback callback) {
        timeoutMillis = timeout;
        startTimeMillis = System.currentTimeMillis();
        this.callback = callback;
        running = true;
    }

    @Override
    public void run() {
        UsageRecordManager.getInstance().updateUsage("RfCardFindCounts", 1);
        while (running) {
            long currentTimeMillis = System.currentTimeMillis();
            // A negative timeout makes this true on the first pass, so the callback gets the
            // timeout result before any poll.
            if ((currentTimeMillis - startTimeMillis) > timeoutMillis) {
                // call timeout;
                requestStop();
                if (null != callback) {
                    callback.onSearchResult(1, (byte) 4, null);
                }
                break;
            }
            try {
                MifarePlusSearchResultInfo searchResultInfo = MifarePlusImpl.getInstance().searchCardOnce();
                // status 0 and status 4 both mean a card was found
                if (searchResultInfo.getCardStatus() == 0 || searchResultInfo.getCardStatus() == 4) {
                    // A status of 4 is rewritten to 0, so the callback always sees 0 for a found
                    // card.
                    searchResultInfo.setCardStatus((byte) 0);
                    requestStop();
                    if (null != callback) {
                        // The success counter is updated only when a callback is set.
                        UsageRecordManager.getInstance().updateUsage("RfCardSuccFindCounts", 1);
                        callback.onSearchResult(0, (byte) 4, searchResultInfo);
                    }
                }
            } catch (Exception e) {
                // A null result also ends up here, through the NullPointerException thrown by
                // getCardStatus.
                e.printStackTrace();
                requestStop();
                if (null != callback) {
                    callback.onSearchResult(-1, (byte) 4, null);
                }
            }

            try {
                // An interrupt is only logged; the loop goes on until running is cleared or the
                // timeout passes.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void requestStop() {
        running = false;
    }
}
