/*
 * Polls the RF reader for one slot about every 100 ms on its own thread; once a card with status 4
 * is found, it refines the card type before reporting it. For type 0x44, four bits of the last
 * info byte are tested, and any set bit leads to a power-off and a fresh RF search through the
 * card reader API. Type 0x24 is probed with a fixed APDU on slot 0x01 and becomes 0x11 if any
 * reply comes back. The thread then restarts the 30-second card timer and reports the card with 0;
 * a timeout reports 1 and any exception -1.
 */
package com.solralio.smartpos.card.nfc;

import com.solralio.db.usagerecord.UsageRecordManager;
import com.solralio.protocol.ProtocolProvider;
import com.solralio.protocol.ProtocolSelector;
import com.solralio.apdu.exchange.ApduChannel;
import com.solralio.smartpos.api.card.cardreader.CardSearchCallback;
import com.solralio.smartpos.api.entities.card.cardreader.RFSearchResultInfo;
import com.solralio.smartpos.utils.Log;
import com.solralio.smartpos.utils.NonContactCardTimer;
import com.solralio.smartpos.utils.StringUtil;

public class NfcSearchThread extends Thread {
    private volatile boolean running = false;
    private long timeoutMillis;
    private long startTimeMillis;
    private CardSearchCallback callback;
    private byte slot;

    public NfcSearchThread(byte slot, long timeout, final CardSearchCallback callback) {
        // A zero timeout is mapped here as well, so callers other than NfcCardImpl get the same
        // long wait.
        this.timeoutMillis = timeout == 0 ? 9999999 : timeout;
        startTimeMillis = System.currentTimeMillis();
        this.callback = callback;
        this.slot = slot;
        running = true;
    }

    @Override
    public void run() {
        UsageRecordManager.getInstance().updateUsage("RfCardFindCounts", 1);
        while (running) {
            long currentTimeMillis = System.currentTimeMillis();
            if ((currentTimeMillis - startTimeMillis) > timeoutMillis) {
                // call timeout;
                requestStop();
                if (null != callback) {
                    callback.onSearchResult(1, (byte) 4, null);
                }
                break;
            }
            try {
                // A null result ends the search through the NullPointerException from
                // getCardStatus and the -1 callback below.
                RFSearchResultInfo searchResultInfo = NfcCardImpl.getInstance().queryCardInfo(slot);
                if (searchResultInfo.getCardStatus() == 4) {
                    // Stopping first makes this pass the last one, whatever the type checks below
                    // do.
                    requestStop();
                    byte cardState = searchResultInfo.getCardType();
                    if (cardState == 0x44) {
                        /* 获取寻卡信息的值 */
                        if (searchResultInfo.getInfo() != null && searchResultInfo.getInfo().length > 0) {
                            // Only the last byte of the info array is tested; a null or empty
                            // array skips the check and the type stays 0x44.
                            byte info = searchResultInfo.getInfo()[searchResultInfo.getInfo().length - 1];
                            Log.d("m1Path", "re =" + info);

                            // Each value is one bit of info, at positions 3, 5, 6 and 7. The & 1
                            // drops the byte's sign extension, so (byte) 0x80 still gives bit_6 =
                            // 1. Info 0x20 gives bit_4 = 1, while 0x04 gives 0 for all four.
                            byte bit_2 = (byte) (info >> 3 & 1);
                            byte bit_4 = (byte) (info >> 5 & 1);
                            byte bit_5 = (byte) (info >> 6 & 1);
                            byte bit_6 = (byte) (info >> 7 & 1);

                            Log.d("m1Path", "bit2 = " + bit_2);
                            Log.d("m1Path", "bit4 = " + bit_4);
                            Log.d("m1Path", "bit5 = " + bit_5);
                            Log.d("m1Path", "bit6 = " + bit_6);

                            if ((bit_2 == 0x01) || (bit_4 == 0x01) || (bit_5 == 0x01) || (bit_6 == 0x01)) {// 代表是M1卡
                                // Slot 0x01 is powered off, which also stops the card timer,
                                // before the new RF search starts.
                                NfcCardImpl.getInstance().powerOff((byte) 0x01);
                                ProtocolProvider.getProtocol().getCardReaderApi().searchRfCard((byte) 0, (byte) 0, true);
                                cardState = 0x44;
                            }
                        }
                    } else if (cardState == 0x24) {
                        try {
                            // A null card mode does not equal "01", so on non-V1 protocols it
                            // takes this path too.
                            if (!"01".equals(searchResultInfo.getCardMode()) && !ProtocolSelector.isV1()) {
                                ApduChannel.getInstance().readApdu();
                            }
                            // Goes through communicate, so the three-minute timer is restarted
                            // here, before the 30-second one below.
                            byte[] res = NfcCardImpl.getInstance().communicate((byte) 0x01, StringUtil.hexStr2Bytes("0036000008"));

                            if (res != null) {
                                // Any non-null reply counts and its content is not checked; an
                                // exception leaves the type at 0x24.
                                cardState = 0x11;
                            }
                        } catch (Exception ignored) {
                        }
                    }
                    // reset card lost timer
                    NonContactCardTimer.start(NonContactCardTimer.TIME_30_SECOND);
                    if (null != callback) {
                        // The refined type is written into the result only when a callback exists,
                        // just before that callback receives it.
                        searchResultInfo.setCardType(cardState);
                        UsageRecordManager.getInstance().updateUsage("RfCardSuccFindCounts", 1);
                        callback.onSearchResult(0, (byte) 4, searchResultInfo);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                requestStop();
                if (null != callback) {
                    callback.onSearchResult(-1, (byte) 4, null);
                }
            }

            try {
                // An interrupt is only logged, so the loop carries on until running is cleared or
                // the timeout passes.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void requestStop() {
        // Only clears the flag; a poll already in progress still finishes and may still call the
        // callback.
        running = false;
    }
}
