/*
 * Polls for a FeliCa card on its own thread every 100 ms until a card answers, a poll throws, the
 * time runs out or cancel is called. Each of the first three endings reports once through the
 * callback: 0 for a found card, 1 for a timeout and -1 for an error, always paired with the byte
 * 4. Search starts and successful finds are counted through UsageRecordManager.
 */
package com.solralio.smartpos.felica;

import com.solralio.db.usagerecord.UsageRecordManager;
import com.solralio.smartpos.api.card.cardreader.CardSearchCallback;
import com.solralio.smartpos.api.entities.card.contracless.felica.FelicaSearchResultInfo;

public class FelicaSearchThread extends Thread {
    private volatile boolean running;
    private long timeout;
    /**
     * Set in the constructor, not in run, so any delay before start counts against the timeout.
     */
    private long startTime;

    private byte timeSlot;
    private byte systemCodeOne;
    private byte systemCodeTwo;
    private byte requestCode;

    private CardSearchCallback callback;

    public FelicaSearchThread(byte timeSlot, byte systemCodeOne, byte systemCodeTwo, byte requestCode,
                              long timeout, CardSearchCallback callback) {
        this.timeout = timeout;
        this.startTime = System.currentTimeMillis();
        this.timeSlot = timeSlot;
        this.systemCodeOne = systemCodeOne;
        this.systemCodeTwo = systemCodeTwo;
        this.requestCode = requestCode;
        this.callback = callback;

        // Starting as true means a cancel before start makes run skip polling, though the start
        // counter is still bumped.
        this.running = true;
    }

    @Override
    public void run() {
        UsageRecordManager.getInstance().updateUsage("RfCardFindCounts", 1);
        while (running) {
            // report a timeout once the search time is used up
            if ((System.currentTimeMillis() - startTime) > timeout) {
                // With a timeout of 5000, an elapsed 5001 ms ends here with status 1 and no
                // result; an elapsed time of exactly 5000 still polls once more.
                cancel();
                if (callback != null) {
                    callback.onSearchResult(1, (byte) 4, null);
                }
                break;
            } else {
                try {
                    FelicaSearchResultInfo resultInfo = FelicaCard.getInstance().poll(timeSlot,
                            systemCodeOne, systemCodeTwo, requestCode);

                    // card status 2 or -124 ends the search with a result
                    if (resultInfo.getCardStatus() == 2 || resultInfo.getCardStatus() == -124) {
                        cancel();
                        if (callback != null) {
                            UsageRecordManager.getInstance().updateUsage("RfCardSuccFindCounts", 1);
                            callback.onSearchResult(0, (byte) 4, resultInfo);
                        }
                    }

                } catch (Exception e) {
                    // Any exception from poll, such as a null resultInfo failing on getCardStatus,
                    // ends the search with -1.
                    e.printStackTrace();
                    cancel();
                    if (callback != null) {
                        callback.onSearchResult(-1, (byte) 4, null);
                    }
                }

                try {
                    // The pause runs even after cancel, so the thread lives about 100 ms after its
                    // callback; an interrupt is only printed and does not stop the loop.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Stops the search loop.
     */
    public void cancel() {
        running = false;
    }

}
