/*
 * Runs one background polling loop that looks for magnetic, contact (IC) and contactless (RF)
 * cards together, each enabled by one bit of the search type (1 magnetic, 2 IC, 4 RF) and each
 * with its own timeout and start time. startSearch sets the flags and starts a SearchThread only
 * if none exists; the thread polls RF, then magnetic, then IC every 20 ms. The first reader that
 * finds a card calls cleanupReaders, which clears every flag and stops the loop, then reports code
 * 0 through the callback; a timeout reports 1 and an exception -1. The flags, params, callback and
 * thread reference are plain fields read and written by both the caller's thread and the search
 * thread.
 */
package com.solralio.smartpos.impl.card.reader;

import com.solralio.db.usagerecord.UsageRecordManager;
import com.solralio.exception.SDKException;
import com.solralio.protocol.ProtocolProvider;
import com.solralio.protocol.ProtocolSelector;
import com.solralio.apdu.exchange.ApduChannel;
import com.solralio.card.reader.command.CardReaderApi;
import com.solralio.smartpos.api.card.cardreader.CardSearchCallback;
import com.solralio.smartpos.api.entities.card.cardreader.ICSearchResultInfo;
import com.solralio.smartpos.api.entities.card.cardreader.ISearchResultInfo;
import com.solralio.smartpos.api.entities.card.cardreader.LogicalSearchResultInfo;
import com.solralio.smartpos.api.entities.card.cardreader.MagSearchResultInfo;
import com.solralio.smartpos.api.entities.card.cardreader.RFSearchResultInfo;
import com.solralio.smartpos.api.entities.card.cardreader.SearchParams;
import com.solralio.smartpos.api.entities.card.contracless.felica.FelicaSearchResultInfo;
import com.solralio.smartpos.api.entities.card.contracless.icode.IcodeSearchResultInfo;
import com.solralio.smartpos.felica.FelicaCard;
import com.solralio.smartpos.icode.IcodeCard;
import com.solralio.smartpos.card.nfc.NfcCardImpl;
import com.solralio.smartpos.icc.cpupsam.CpuPsamImpl;
import com.solralio.smartpos.icc.logical.LogicalCardImpl;
import com.solralio.smartpos.utils.ByteUtil;
import com.solralio.smartpos.utils.InsertCardTimer;
import com.solralio.smartpos.utils.Log;
import com.solralio.smartpos.utils.NonContactCardTimer;
import com.solralio.smartpos.utils.ParamsUtils;
import com.solralio.smartpos.utils.StringUtil;

public class CardSearchHelper {

    private static final String TAG = "CardReaderHelper";

    private CardReaderApi getReaderFacade() {
        return ProtocolProvider.getProtocol().getCardReaderApi();
    }

    public static CardSearchHelper getInstance() {
        if (instance == null) {
            synchronized (CardSearchHelper.class) {
                if (instance == null) {
                    instance = new CardSearchHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Per-reader enable flags; a reader is polled only while its flag is set, and timeout, error,
     * stopSearch or cleanupReaders clears it.
     */
    private boolean magEnabled = false;
    private boolean icEnabled = false;
    private boolean rfEnabled = false;
    /**
     * Loop condition of SearchThread; setting it false ends the loop at the next check.
     */
    private boolean running = false;
    private long magTimeout = 0;
    private long icTimeout = 0;
    private long rfTimeout = 0;
    /**
     * Start times come from System.currentTimeMillis, and a reader times out once now minus its
     * start time exceeds its timeout.
     */
    private long magStartTime = 0;
    private long icStartTime = 0;
    private long rfStartTime = 0;
    private SearchParams params;
    private CardSearchCallback callback;
    private SearchThread searchThread = null;
    /**
     * A timeout of 0 is replaced by 9,999,999 ms, about 2.8 hours, so a search without a timeout
     * still expires eventually.
     */
    public static final long NO_TIMEOUT = 9999999L;
    private static volatile CardSearchHelper instance;


    /**
     * True only while the loop is active and the magnetic reader is among the enabled readers.
     */
    boolean isMagSearchRunning() {
        return running && magEnabled;
    }

    public void startSearch(SearchParams params,
                            CardSearchCallback callback) throws SDKException {
        this.params = params;
        // Type must be 1 to 7, that is, any non-empty combination of the three reader bits; for
        // example, 5 (binary 101) enables RF and magnetic but not IC.
        if ((params.getType() < 0x01) || (params.getType() >= 0x08)) {
            throw new SDKException(SDKException
                    .TERMINAL_CMD_RSP_CODE_ERR_PARAM);
        }
        // The request code must be 0, 1 or 2; it is later passed to the FeliCa poll.
        if ((params.getRequestCode() < 0x00) || (params
                .getRequestCode() > 0x02)) {
            throw new SDKException(SDKException
                    .TERMINAL_CMD_RSP_CODE_ERR_PARAM);
        }
        // The time slot must be 1, 2, 4, 8 or 16; it is also used only by the FeliCa poll.
        ParamsUtils.paramsCheck(params.getTimeSlot(), new Byte[]{(byte) 0x1, (byte) 0x2, (byte) 0x4, (byte) 0x8, (byte) 0x10});
        this.callback = callback;
        // Each enabled reader gets its own start time but all share the same timeout. Calling
        // startSearch while a thread is still running adds or restarts readers in that thread
        // rather than starting a second one.
        if ((params.getType() & 0x04) == 0x04) {
            rfEnabled = true;
            rfTimeout = params.getTimeout() == 0 ? NO_TIMEOUT : params
                    .getTimeout();

            rfStartTime = System.currentTimeMillis();

            UsageRecordManager.getInstance().updateUsage
                    ("RfCardFindCounts",1);
        }
        if ((params.getType() & 0x01) == 0x01) {
            try {
                // Opens the magnetic reader with flag 0; a failure is only printed and the
                // magnetic search is still enabled.
                getReaderFacade().isCardPresent((byte) 0x00);
            } catch (SDKException e) {
                e.printStackTrace();
            }
            magEnabled = true;
            magTimeout = params.getTimeout() == 0 ? NO_TIMEOUT : params
                    .getTimeout();
            magStartTime = System.currentTimeMillis();

            UsageRecordManager.getInstance().updateUsage
                    ("MagCardFindCounts",1);
        }

        if ((params.getType() & 0x02) == 0x02) {
            icEnabled = true;
            icTimeout = params.getTimeout() == 0 ? NO_TIMEOUT : params
                    .getTimeout();
            icStartTime = System.currentTimeMillis();

            UsageRecordManager.getInstance().updateUsage
                    ("IcCardSuccCounts",1);
        }

        // A new thread is created only when none exists; the loop clears searchThread when it
        // ends, so the next call starts a fresh one.
        if (this.searchThread == null) {
            running = true;
            this.searchThread = new SearchThread();
            this.searchThread.start();
        }
    }

    /**
     * An out-of-range type returns false and changes nothing. A valid type only clears flags; the
     * loop ends on its next pass once all three flags are false.
     */
    public boolean stopSearch(int type) {
        if ((type < 0x01) || (type >= 0x08)) {
            return false;
        }
        if ((type & 0x01) == 0x01) {
            magEnabled = false;
            try {
                // Closes the magnetic reader with flag 1, as closeMagCardReader does.
                getReaderFacade().isCardPresent((byte) 0x01);
            } catch (SDKException e) {
                e.printStackTrace();
            }
        }
        if ((type & 0x02) == 0x02) {
            icEnabled = false;
        }
        if ((type & 0x04) == 0x04) {
            rfEnabled = false;
        }

        // When neither 30-second card timer is running, both timers are stopped and the IC card
        // presence is queried; an SDKException here is only printed.
        if (!NonContactCardTimer.isStart() && !InsertCardTimer.isStart()) {
            try {
                NonContactCardTimer.stop();
                InsertCardTimer.stop();
                getReaderFacade().isIcCardPresent();
            } catch (SDKException e) {
                e.printStackTrace();
            }
        }
        // Returns true for any valid type, even when no search was running.
        return true;
    }


    private class SearchThread extends Thread {

        public SearchThread() {
        }

        @Override
        public void run() {
            while (running) {
                // With every reader disabled, the loop marks itself stopped and clears
                // searchThread; the rest of this pass runs with no reader polled, and the while
                // check then exits.
                if (!magEnabled && !icEnabled && !rfEnabled) {
                    running = false;
                    searchThread = null;
                }
                long now = System.currentTimeMillis();
                // A true return means a card was reported and cleanupReaders has already reset the
                // state, so the loop stops at once. The order RF, magnetic, IC decides which
                // reader wins when several see a card in the same pass.
                if (rfEnabled && pollRfCard(now)) {
                    break;
                }
                if (magEnabled && pollMagCard(now)) {
                    break;
                }
                if (icEnabled && pollIcCard(now)) {
                    break;
                }
                try {
                    // Pauses 20 ms between passes; an interrupt is only printed and does not end
                    // the loop.
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Clears the callback before handing it the timeout, so a search started again from inside the
     * callback keeps its new callback.
     */
    private void reportTimeout(byte cardType) {
        CardSearchCallback timedOut = callback;
        callback = null;
        timedOut.onSearchResult(1, cardType, null);
    }

    /**
     * Returns true only when a card was found and the search was ended; a timeout or error returns
     * false so the loop keeps polling the other readers.
     */
    private boolean pollMagCard(long now) {
        //check timeout
        if (now - magStartTime > magTimeout) {
            magEnabled = false;
            try {
                // The magnetic reader is closed with flag 1 before the timeout is reported.
                getReaderFacade().isCardPresent((byte) 0x01);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Once reportTimeout clears the callback, readers that are still enabled keep polling,
            // but nothing more is reported unless startSearch sets a new callback.
            if (callback != null) {
                reportTimeout((byte) 1);
            }
            return false;
        }
        try {
            byte cardStatus = getReaderFacade().readCardStatus();
            // Only a status of 0 counts as a swiped card; any other value keeps polling.
            if (cardStatus != 0) {
                return false;
            }
            // magEnabled is still true here, so cleanupReaders also closes the magnetic reader.
            cleanupReaders((byte) 1);
            if (callback != null) {
                UsageRecordManager.getInstance().updateUsage
                        ("MagCardSuccFindCounts",1);
                MagSearchResultInfo result = new MagSearchResultInfo
                        (cardStatus);
                callback.onSearchResult(0, (byte) 1,
                        result);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // An exception disables only the magnetic reader and reports -1; RF and IC polling go
            // on.
            magEnabled = false;
            if (callback != null) {
                callback.onSearchResult(-1, (byte) 1,
                        null);
            }

        }
        return false;
    }

    /**
     * Tries the RF reader once, then on status -1 falls back to a FeliCa poll and then an ICODE
     * inventory. Returns true when a card was reported; found cards without a callback still pass
     * through cleanupReaders, so the search ends unreported.
     */
    private boolean pollRfCard(long now) {
        //check timeout
        if (now - rfStartTime > rfTimeout) {
            rfEnabled = false;

            if (callback != null) {
                UsageRecordManager.getInstance().updateUsage
                        ("RfCardFailCounts",1);
                reportTimeout((byte) 4);
            }
            try {
                CpuPsamImpl.getInstance().powerOff((byte) 0x04);
            } catch (SDKException e) {
                e.printStackTrace();
            }
            return false;
        }
        try {
            ISearchResultInfo result;
            Log.d(TAG, "--searchRFCard--");
            // isPowerOn true sends flag 0 and false sends 1; pollIcCard uses the same mapping.
            int powerFlag = params.isPowerOn() ? 0 : 1;
            result = getReaderFacade().searchRfCard((byte) powerFlag,
                    params.getActivityMode(), params.isResetField());
            // A FeliCa result from the plain search ends the search. With no callback it returns
            // false, but cleanupReaders has already cleared running, so the loop still stops.
            if (result instanceof FelicaSearchResultInfo) {
                cleanupReaders((byte) 4);
                NonContactCardTimer.start(NonContactCardTimer.TIME_30_SECOND);
                if (callback != null) {
                    UsageRecordManager.getInstance().updateUsage
                            ("RfCardSuccFindCounts",1);
                    callback.onSearchResult(0, (byte) 4, result);
                    return true;
                }
                return false;
            } else {
                RFSearchResultInfo resultInfo = (RFSearchResultInfo) result;
                // Status 0x04 is the found-card case; the card type may be relabelled below before
                // it is reported.
                if (resultInfo.getCardStatus() == 0x04) {
                    cleanupReaders((byte) 4);
                    byte cardType = resultInfo.getCardType();
                    // For type 0x24, a card mode other than "01" on a non-V1 protocol first
                    // triggers readApdu, then a fixed command is sent through NfcCardImpl. Any
                    // non-null reply relabels the type as 0x11, while an SDKException leaves it as
                    // 0x24.
                    if (cardType == (byte) 0x24) {
                        try {
                            if (!"01".equals(resultInfo.getCardMode())
                                    && !ProtocolSelector.isV1()) {
                                ApduChannel.getInstance().readApdu();
                            }
                            byte[] rwInfo = NfcCardImpl.getInstance()
                                    .communicate((byte) 0x01,
                                            StringUtil.hexStr2Bytes
                                                    ("0036000008"));
                            if (rwInfo != null) {
                                cardType = (byte) 0x11;
                            }
                        } catch (SDKException e) {

                        }

                    } else if (cardType == (byte) 0x44) {
                        // For type 0x44 with detail 0, slot 4 is powered off and the NFC reader is
                        // re-initialised to query card info, whose last byte decides the final
                        // type.
                        if (resultInfo.getCardTypeDetail() == 0) {
                            CpuPsamImpl.getInstance().powerOff((byte) 0x04);
                            NfcCardImpl.getInstance().init((byte)0x01);
                            resultInfo = NfcCardImpl.getInstance()
                                    .queryCardInfo((byte)0x01);
                            if (resultInfo.getInfo() != null && resultInfo.getInfo().length > 0 ) {
                                int n = resultInfo.getInfo().length - 1;
                                byte re = resultInfo.getInfo()[n];
                                Log.d("m1Path","re ="+ re);
                                // The shifts test bits 3, 5, 6 and 7 of the last byte, whatever
                                // the variable names say; the & 0x01 keeps each test correct for
                                // negative bytes, where >> sign-extends. For example, 0x08 sets
                                // bit 3 and triggers a new search, while 0x00 keeps type 0x44.
                                byte bit2 = (byte)((re >> 3) & 0x01);
                                byte bit4 = (byte)((re >> 5) & 0x01);
                                byte bit5 = (byte)((re >> 6) & 0x01);
                                byte bit6 = (byte)((re >> 7) & 0x01);
                                Log.d("m1Path", "bit2 = " + bit2);
                                Log.d("m1Path", "bit4 = " + bit4);
                                Log.d("m1Path", "bit5 = " + bit5);
                                Log.d("m1Path", "bit6 = " + bit6);
                                if(bit2 == 0x01
                                        ||bit4 == 0x01
                                        ||bit5 == 0x01
                                        ||bit6 == 0x01){
                                    NfcCardImpl.getInstance().powerOff((byte)0x01);
                                    // The new search uses power flag 0 whatever isPowerOn says,
                                    // and its card type replaces 0x44. A non-RF result here fails
                                    // the cast and lands in the outer catch, which reports -1.
                                    result = getReaderFacade().searchRfCard((byte)0,
                                            params.getActivityMode(), params.isResetField());
                                    resultInfo = (RFSearchResultInfo)result;
                                    cardType = resultInfo.getCardType();
                                }else{
                                    cardType = (byte) 0x44;
                                }
                            }else{
                                cardType = (byte) 0x44;
                            }
                        }


                    }
                    // The 30-second contactless timer starts even when no callback is set.
                    NonContactCardTimer.start(NonContactCardTimer.TIME_30_SECOND);
                    if (callback != null) {
                        UsageRecordManager.getInstance().updateUsage
                                ("RfCardSuccFindCounts",1);
                        // The relabelled type is written into the result only when a callback will
                        // receive it.
                        resultInfo.setCardType(cardType);
                        callback.onSearchResult(0, (byte) 4, resultInfo);
                    }
                    return true;

                } else if (resultInfo.getCardStatus() == -1) {
                    try {
                        FelicaCard.getInstance().init();
                        FelicaSearchResultInfo felicaCardInfo =
                                FelicaCard.getInstance().poll(params
                                                .getTimeSlot(),
                                        params.getSystemCodeOne(),
                                        params.getSystemCodeTwo(),
                                        params.getRequestCode());

                        // Only FeliCa status 0x84 or 0x02 counts as found; any other status falls
                        // through to the ICODE attempt.
                        if (felicaCardInfo.getCardStatus() == (byte) 0x84
                                || felicaCardInfo.getCardStatus() == (byte)
                                0x02) {
                            cleanupReaders((byte) 4);
                            NonContactCardTimer.start(NonContactCardTimer
                                    .TIME_30_SECOND);
                            if (callback != null) {
                                UsageRecordManager.getInstance().updateUsage
                                        ("RfCardSuccFindCounts",1);
                                callback.onSearchResult(0, (byte) 4, felicaCardInfo);
                            }
                            return true;
                        }
                    } catch (Exception e) {
                        // A FeliCa failure is logged and the ICODE attempt still runs.
                        Log.i("felica card：" + e.getMessage());
                    }
                    try {
                        IcodeCard.getInstance().initialize(params
                                .getModulationType(), params.getCodingType());
                        // Without a mask, length 0 is sent together with the null mask.
                        int maskLength = 0;
                        if (params.getMask() != null) {
                            maskLength = params.getMask().length;
                        }

                        byte[] inventoryInfo = IcodeCard.getInstance()
                                .inventory(params.getSlotcnt(), (byte)
                                        maskLength, params.getMask(), params
                                        .getMaxCards());
                        // The layout is count(1), flags(1), dsfid(1), uid(8), crc(2), which needs
                        // 13 bytes.
                        if (inventoryInfo != null && inventoryInfo.length >=
                                13) {
                            Log.i(StringUtil.byte2HexStr(inventoryInfo));

                            byte[] count = ByteUtil.subBytes(inventoryInfo, 0,
                                    1);
                            byte[] flags = ByteUtil.subBytes(inventoryInfo, 1,
                                    1);
                            byte[] dsfid = ByteUtil.subBytes(inventoryInfo, 2,
                                    1);
                            byte[] uid = ByteUtil.subBytes(inventoryInfo, 3, 8);
                            byte[] crc = ByteUtil.subBytes(inventoryInfo, 11,
                                    2);
                            // count is a signed byte, so only 1 to 127 count as found; a count
                            // byte of 0x80 reads as -128 and keeps polling.
                            if (count[0] > 0) {
                                IcodeSearchResultInfo icodeCardInfo = new IcodeSearchResultInfo();
                                icodeCardInfo.setFlags(flags[0]);
                                icodeCardInfo.setDsfid(dsfid[0]);
                                icodeCardInfo.setUid(uid);
                                icodeCardInfo.setCrc(crc);
                                icodeCardInfo.setCount(count[0]);

                                cleanupReaders((byte) 4);
                                NonContactCardTimer.start(NonContactCardTimer
                                        .TIME_30_SECOND);
                                if (callback != null) {
                                    UsageRecordManager.getInstance().updateUsage
                                            ("RfCardSuccFindCounts",1);
                                    callback.onSearchResult(0,
                                            (byte) 4,
                                            icodeCardInfo);
                                }
                                return true;
                            } else {
                                // Zero cards keeps polling; a null or short inventory reply also
                                // falls through to the false return at the end.
                                return false;
                            }
                        }

                    } catch (Exception e) {
                        // An ICODE failure is only logged and this pass returns false.
                        Log.i("icode card:" + e.getMessage());
                    }
                } else {
                    // Any status other than 0x04 or -1 keeps polling.
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An unexpected exception disables only RF, counts a failure and reports -1.
            rfEnabled = false;
            if (callback != null) {
                UsageRecordManager.getInstance().updateUsage
                        ("RfCardFailCounts",1);
                callback.onSearchResult(-1, (byte) 4, null);
            }
        }
        return false;
    }

    /**
     * Returns true when an IC result was reported and the search ended; a timeout, an unknown
     * status or an error returns false.
     */
    private boolean pollIcCard(long now) {
        //check timeout
        if (now - icStartTime > icTimeout) {
            icEnabled = false;
            if (callback != null) {
                reportTimeout((byte) 2);
            }
            try {
                CpuPsamImpl.getInstance().powerOff((byte) 0x00);
            } catch (SDKException e) {
                e.printStackTrace();
            }
            return false;
        }
        try {
            int powerFlag = params.isPowerOn() ? 0 : 1;
            ICSearchResultInfo result = getReaderFacade().searchIcCard(
                    (byte) powerFlag, (byte) 0x00);
            byte cardStatus = result.getCardStatus();
            // Status 0x02 reports the IC result and starts the 30-second insert timer.
            if (cardStatus == (byte) 0x02) {
                cleanupReaders((byte) 2);
                InsertCardTimer.start(InsertCardTimer.TIME_30_SECOND);
                if (callback != null) {
                    UsageRecordManager.getInstance().updateUsage
                            ("IcCardOptCounts",1);
                    callback.onSearchResult(0, (byte) 2, result);
                }
                return true;
            } else if (cardStatus == (byte) 0x04) {
                cleanupReaders((byte) 2);
                CpuPsamImpl.getInstance().powerOff((byte) 0x00);
                LogicalCardImpl lCardApi = LogicalCardImpl
                        .getInstance();
                try {
                    LogicalSearchResultInfo lResult =
                            lCardApi.queryCard((byte) 0xFF);
                    if (lResult.getCardStatus() == 0x02) {
                        InsertCardTimer.start(InsertCardTimer.TIME_30_SECOND);
                        if (callback != null) {
                            UsageRecordManager.getInstance().updateUsage
                                    ("IcCardOptCounts",1);
                            callback.onSearchResult(0, (byte) 2, lResult);
                        }
                        return true;
                    } else {
                        if (callback != null) {
                            UsageRecordManager.getInstance().updateUsage
                                    ("IcCardOptCounts",1);
                            callback.onSearchResult(0, (byte) 2, result);
                        }
                        return true;
                    }
                } catch (SDKException e) {
                    e.printStackTrace();
                    // A logical-card query error still ends the search and reports the IC result.
                    if (callback != null) {
                        callback.onSearchResult(0, (byte) 2, result);
                    }
                    return true;
                }

            } else if (cardStatus == (byte) 0x10) {
                cleanupReaders((byte) 2);
                if (callback != null) {
                    UsageRecordManager.getInstance().updateUsage
                            ("IcCardOptCounts",1);
                    callback.onSearchResult(0, (byte) 2, result);
                }
                return true;
            }
            // Every other status keeps polling on the next pass.
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            // An exception disables only IC and reports -1; the other readers keep polling.
            icEnabled = false;
            if (callback != null) {
                callback.onSearchResult(-1, (byte) 2,
                        null);
            }
        }
        return false;
    }


    /**
     * Ends the search after a hit. It closes the magnetic reader if it is enabled, including when
     * it made the hit, and powers off the RF slot (4) or IC slot (0) only when it is enabled and
     * is not the reader that found the card, so the found card keeps its power. For example, type
     * 2 with RF enabled powers off slot 4 and leaves slot 0 on. It then clears all flags and the
     * thread reference.
     */
    private void cleanupReaders(byte type) {
        if (magEnabled) {
            try {
                getReaderFacade().isCardPresent((byte) 0x01);
            } catch (SDKException e) {
                e.printStackTrace();
            }
        }

        if (rfEnabled && type != 4) {
            try {
                CpuPsamImpl.getInstance().powerOff((byte) 0x04);
            } catch (SDKException e) {
                e.printStackTrace();
            }
        }

        if (icEnabled && type != 2) {
            try {
                CpuPsamImpl.getInstance().powerOff((byte) 0x00);
            } catch (SDKException e) {
                e.printStackTrace();
            }
        }

        icEnabled = false;
        rfEnabled = false;
        magEnabled = false;
        running = false;
        searchThread = null;
    }
}
