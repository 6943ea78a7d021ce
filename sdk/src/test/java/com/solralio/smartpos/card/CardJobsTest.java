/*
 * Drives the SDK's card reader, CPU/PSAM, logical card, card manager, MIFARE, NTAG, ICODE,
 * DESFire, FeliCa and NFC card APIs under Robolectric. Calls that go to the processor object from
 * SdkTestBase get replies set per command code with setReply. The tests then check the result and
 * the request bodies sent, through lastBody and getFrames. Native card calls go through the
 * VfcMifareNative singleton, whose outputs and results are set per function name and whose call
 * log is checked. Card searches report on another thread through CardSearchCallback, so Found
 * turns the callback into a latch the test waits on.
 */
package com.solralio.smartpos.card;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;


import com.solralio.exception.LogicalCardException;
import com.solralio.exception.MifareDriverException;
import com.solralio.exception.SDKException;
import com.solralio.jni.vfc.VfcMifareNative;
import com.solralio.smartpos.api.SdkTestBase;
import com.solralio.smartpos.api.card.cardreader.CardSearchCallback;
import com.solralio.smartpos.api.emv.BlackBoxEmvSdkInterface;
import com.solralio.smartpos.api.entities.card.cardreader.ICSearchResultInfo;
import com.solralio.smartpos.api.entities.card.cardreader.ISearchResultInfo;
import com.solralio.smartpos.api.entities.card.cardreader.MagCardInfo;
import com.solralio.smartpos.api.entities.card.cardreader.RFSearchResultInfo;
import com.solralio.smartpos.api.entities.card.cardreader.SearchParams;
import com.solralio.smartpos.api.entities.card.cardreader.TrackParams;
import com.solralio.smartpos.utils.InsertCardTimer;


import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CardJobsTest extends SdkTestBase {

    /** What a search hands its callback. */
    static class Found implements CardSearchCallback<ISearchResultInfo> {
        /**
         * The latch holds one count, released by the first result only.
         */
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * MIN_VALUE marks a result that was never delivered, since the SDK reports values such as
         * 0, 1 and -1.
         */
        int result = Integer.MIN_VALUE;
        byte type;
        ISearchResultInfo info;

        @Override
        public void onSearchResult(int result, byte cardType, ISearchResultInfo info) {
            this.result = result;
            this.type = cardType;
            this.info = info;
            // The fields are written before countDown, so a thread returning from await sees all
            // three.
            done.countDown();
        }

        Found await() throws InterruptedException {
            // The test fails if no result arrives within 5 seconds.
            assertTrue("no search result", done.await(5, TimeUnit.SECONDS));
            return this;
        }
    }

    /**
     * The type values used here, 0x01, 0x02 and 0x04, come back as card types 1, 2 and 4. A
     * timeout of 0 is used for searches that keep running until they are stopped.
     */
    private Found search(int type, long timeout) throws Exception {
        Found found = new Found();
        sdk.getCardReader().searchCard(new SearchParams((byte) type, true, timeout), found);
        return found;
    }

    @Test
    public void aSwipedMagneticCardIsFoundAndItsTracksRead() throws Exception {
        // A D108 reply of 00 lets the magnetic search end with result 0 and card type 1.
        processor.setReply("D108", hex("00"));
        Found found = search(0x01, 5000).await();
        assertEquals(0, found.result);
        assertEquals(1, found.type);

        // The card number is sent as hex digits after the leading 00 byte and comes back as the
        // same 20-digit string. Of the other fields, only track 2 is checked.
        processor.setReply("D104", reply(hex("00" + "62258812345678901234"), "digest-of-the-pan-00".getBytes(), hex("07"),
                "B6225881234567890^TEST", "6225881234567890=2512", "", hex("00")));
        MagCardInfo card = sdk.getCardReader().readMagCardTrack((byte) 2, true);
        assertEquals("62258812345678901234", card.getCardNo());
        assertEquals("6225881234567890=2512", card.getTrack2());
        // The request body is the track number 02 followed by 01 for true.
        assertEquals("0201", lastBody("D104"));

        assertTrue(sdk.getCardReader().closeMagCardReader());
        assertEquals("01", lastBody("D107"));
    }

    @Test
    public void encryptedTracksAreReadWithoutChangingTheCallersParams() throws Exception {
        // The fifth argument is the key index 1, and 0x10 is the algorithm mode. Both are checked
        // again after the call.
        TrackParams params = new TrackParams((byte) 1, (byte) 2, hex("0606"), (byte) 3, (byte) 1,
                hex("A1A2"), hex("B1B2"), (byte) 0x10, null, true, (byte) 0x01);
        processor.setReply("D105", reply(hex("00" + "62258812345678901234"), "digest-of-the-pan-00".getBytes(), hex("07"),
                "", "6225881234567890=2512", "", "2512".getBytes(), "101".getBytes(), "FFFF987654".getBytes(), "", hex("00")));

        MagCardInfo card = sdk.getCardReader().readMagCardTrack(params);

        assertEquals("6225881234567890=2512", card.getTrack2());
        assertEquals("2512", card.getValidDate());
        // the index goes one up and the key usage joins the mode, in the frame only
        assertEquals("01" + "02" + "0606" + "03" + "02" + "A1A2" + "B1B2" + "11" + "0000" + "01", lastBody("D105"));
        assertEquals(1, params.getKeyIndex());
        assertEquals(0x10, params.getAlgorithmMode());
    }

    @Test
    public void anInsertedIcCardIsFoundWithItsAtr() throws Exception {
        // The ATR checked is the last five bytes of the second reply field.
        processor.setReply("D109", reply(hex("02"), hex("0008DF05053B02149011")));
        Found found = search(0x02, 5000).await();

        assertEquals(0, found.result);
        assertEquals(2, found.type);
        assertArrayEquals(hex("3B02149011"), ((ICSearchResultInfo) found.info).getAtr());
    }

    @Test
    public void onAV1TerminalAnInsertedIcCardIsFoundByItsStatus() throws Exception {
        // A 1D15 reply of V1.0, read by init, makes the terminal count as V1. After that, the IC
        // search is answered through D108, whose reply 02 gives card type 2.
        processor.setReply("1D15", reply("V1.0", "20200101"));
        sdk.getDeviceMaster().init(app);
        processor.setReply("D108", hex("02"));
        Found found = search(0x02, 1000).await();

        assertEquals(0, found.result);
        assertEquals(2, found.type);
    }

    @Test
    public void aContactlessCardIsFound() throws Exception {
        // The card type 0x14 comes from the first field, and the SAK 8 from the 08 after DF0501 in
        // the last field.
        processor.setReply("D10A", reply(hex("0414"), hex("000401020304"), hex("00020400"),
                hex("0015" + "DF0101" + "01" + "DF0304" + "01020304" + "DF0501" + "08")));
        Found found = search(0x04, 5000).await();

        assertEquals(0, found.result);
        assertEquals(4, found.type);
        RFSearchResultInfo rf = (RFSearchResultInfo) found.info;
        assertEquals(0x14, rf.getCardType());
        assertEquals(8, rf.getSak());
    }

    @Test
    public void aSearchWithoutACardTimesOut() throws Exception {
        // No D109 reply is set, so the search ends after its 200 timeout with result 1 and no
        // info.
        Found found = search(0x02, 200).await();

        assertEquals(1, found.result);
        assertNull(found.info);
    }

    @Test
    public void aSearchStartedAgainFromItsTimeoutReportsToItsNewCallback() throws Exception {
        // With D108 answering 01, neither search finds a card, so each ends by timeout and reports
        // 1.
        processor.setReply("D108", hex("01"));
        final Found again = new Found();
        Found first = new Found() {
            @Override
            public void onSearchResult(int result, byte cardType, ISearchResultInfo info) {
                try {
                    // The new search starts from inside the first callback, before that callback
                    // records its own result. The test checks that the result then goes to the new
                    // callback, not the old one.
                    sdk.getCardReader().searchCard(new SearchParams((byte) 0x01, true, 200), again);
                } catch (SDKException e) {
                    throw new AssertionError(e);
                }
                super.onSearchResult(result, cardType, info);
            }
        };
        sdk.getCardReader().searchCard(new SearchParams((byte) 0x01, true, 200), first);

        assertEquals(1, first.await().result);
        assertEquals(1, again.await().result);
    }

    @Test
    public void aStoppedSearchPollsNoMoreAndReportsNothing() throws Exception {
        // The 100 ms sleep lets the search poll D109 a few times. After stopSearch, the frame
        // count must stay the same for 300 ms and the callback must not be called.
        Found found = search(0x02, 0);
        Thread.sleep(100);
        assertTrue(sdk.getCardReader().stopSearch(0x02));

        int polls = processor.getFrames("D109").size();
        assertTrue(!found.done.await(300, TimeUnit.MILLISECONDS));
        assertEquals(polls, processor.getFrames("D109").size());
    }

    @Test
    public void aSecondSearchJoinsTheRunningOneAndGetsItsResult() throws Exception {
        // The IC search is still running when the magnetic search starts. The second callback gets
        // type 1, and the first stays silent for at least 200 ms.
        Found first = search(0x02, 0);
        processor.setReply("D108", hex("00"));
        Found second = search(0x01, 5000).await();

        assertEquals(1, second.type);
        assertTrue(!first.done.await(200, TimeUnit.MILLISECONDS));
    }

    @Test
    public void aTooShortContactlessReplyEndsTheSearchWithAnError() throws Exception {
        // A D10A reply of a single byte is too short to parse, and the search reports -1.
        processor.setReply("D10A", hex("04"));

        assertEquals(-1, search(0x04, 5000).await().result);
    }

    @Test
    public void aLeftCardIsSeen() throws Exception {
        // The first byte decides: 00 counts as moved, 02 as still present.
        processor.setReply("E101", hex("0000000000000000"));
        assertTrue(sdk.getCardReader().checkCardIsMoved((byte) 0));
        processor.setReply("E101", hex("0200000000000000"));
        assertTrue(!sdk.getCardReader().checkCardIsMoved((byte) 0));
    }

    @Test
    public void aCpuCardIsPoweredUsedAndPoweredOff() throws Exception {
        processor.setReply("E101", hex("0200000000000000"));
        // getCardStatus returns 2, the first byte of the E101 reply.
        assertEquals(2, sdk.getCpuPsam().getCardStatus((byte) 0));
        processor.setReply("E103", reply(hex("0015" + "DF350400000000" + "DF05053B02149011" + "00")));
        assertArrayEquals(hex("3B02149011"), sdk.getCpuPsam().powerOn((byte) 0, (byte) 1));
        processor.setReply("E105", hex("00049000ABCD"));
        assertArrayEquals(hex("9000ABCD"), sdk.getCpuPsam().communicate((byte) 0, hex("00A4040000")));
        // The E105 body is slot 00, the two-byte length 0005, then the five APDU bytes. The
        // reply's length 0004 is dropped from the returned data.
        assertEquals("00" + "0005" + "00A4040000", lastBody("E105"));
        assertTrue(sdk.getCpuPsam().powerOff((byte) 0));
        assertEquals("00", lastBody("E104"));
    }

    @Test
    public void aCardLeftPoweredIsPoweredOffWhenItsHoldTimeEnds() throws Exception {
        processor.setReply("E103", reply(hex("0015" + "DF350400000000" + "DF05053B02149011" + "00")));
        // the timer keeps its receiver in a static field, registered with an earlier test's app
        InsertCardTimer.stop();
        java.lang.reflect.Field receiver = InsertCardTimer.class.getDeclaredField("mReceiver");
        receiver.setAccessible(true);
        receiver.set(null, null);
        // powerOn schedules the hold alarm that is read back from the shadow AlarmManager.
        sdk.getCpuPsam().powerOn((byte) 0, (byte) 1);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm hold = shadowOf(alarms).getNextScheduledAlarm();
        assertTrue(hold != null);

        // Sending the alarm's PendingIntent by hand stands for the alarm firing. The loop then
        // idles the main looper up to 100 times, 10 ms apart, until an E104 frame appears.
        hold.operation.send();
        for (int i = 0; i < 100 && processor.getFrames("E104").isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("00", lastBody("E104"));
    }

    @Test
    public void theEmvKernelHooksReachTheCard() throws Exception {
        processor.setReply("E105", hex("00029000"));
        // The EMV kernel hook object is built directly, and its calls still reach the card
        // commands E105 and E104.
        BlackBoxEmvSdkInterface emv = new BlackBoxEmvSdkInterface();

        assertArrayEquals(hex("9000"), emv.communicate((byte) 0, hex("0084000008")));
        assertTrue(emv.powerOff((byte) 0));
        assertEquals(1, processor.getFrames("E104").size());
    }

    @Test
    public void aLogicalCardIsFoundPoweredAndRead() throws Exception {
        processor.setReply("3F01", hex("0201"));
        Found found = new Found();
        // The raw cast lets the Found callback, typed for ISearchResultInfo, pass to the logical
        // card search. A 3F01 reply of 0201 gives result 0.
        sdk.getLogicalCard().searchCard((byte) 0, 5000, (CardSearchCallback) found);
        assertEquals(0, found.await().result);

        assertEquals(0, sdk.getLogicalCard().powerOn((byte) 0));
        // powerOn returns 0 and sends the body 0001.
        assertEquals("0001", lastBody("3F02"));
        // The reply is status 00, length 0002, then the two data bytes that communicate returns.
        processor.setReply("3F03", hex("00" + "0002" + "A1A2"));
        assertArrayEquals(hex("A1A2"), sdk.getLogicalCard().communicate((byte) 0, (byte) 0, (byte) 0xB0, 0, 2, null));
    }

    @Test
    public void aLogicalCardErrorCarriesItsMessage() throws Exception {
        processor.setReply("3F03", hex("07"));
        try {
            sdk.getLogicalCard().communicate((byte) 0, (byte) 0, (byte) 0xD0, 0, 2, hex("0102"));
            fail();
        } catch (LogicalCardException e) {
            // Error code 07 in the reply becomes a LogicalCardException whose message is compared
            // verbatim.
            assertEquals("102卡写操作前未进行擦除", e.getMessage());
        }
    }

    @Test
    public void theCardManagerConfiguresTheReaders() throws Exception {
        // Each configuration call sends exactly one frame of its own command.
        assertTrue(sdk.getCardManager().setConfig((byte) 0, (byte) 5, hex("0102")));
        assertEquals(1, processor.getFrames("D10C").size());
        assertTrue(sdk.getCardManager().setCardPPS((byte) 0, hex("11")));
        assertEquals(1, processor.getFrames("D10D").size());
        assertTrue(sdk.getCardManager().setCheckLrc(true));
        assertEquals(1, processor.getFrames("D106").size());
        // A D106 reply of 01 makes the same call throw SDKException, carrying 01 as its code.
        processor.setReply("D106", hex("01"));
        try {
            sdk.getCardManager().setCheckLrc(true);
            fail();
        } catch (SDKException e) {
            assertEquals("01", e.getErrCode());
        }
        assertTrue(sdk.getCardManager().setPriorityContraclessCardType((byte) 2));
        assertEquals(1, processor.getFrames("D10B").size());
        processor.setReply("D110", reply(hex("00"), hex("0004DF200112")));
        // The strength 0x12 is the value after DF2001 in the second reply field.
        assertEquals(0x12, sdk.getCardManager().getContraclessFieldStrength());
        assertEquals("EMV-L1 1.0", sdk.getCardManager().getPcdVersion());
    }

    @Test
    public void mifareClassicGoesThroughTheNativeLibrary() throws Exception {
        VfcMifareNative nfc = VfcMifareNative.getInstance();
        // setOutput gives the named native function the bytes it hands back, and getCalls records
        // each call with its arguments.
        nfc.setOutput("MifareClassicRead", hex("00112233445566778899AABBCCDDEEFF"));

        assertTrue(sdk.getMifareClassic().init());
        assertTrue(sdk.getMifareClassic().certificationWithExternalKey((byte) 4, hex("FFFFFFFFFFFF"), (byte) 0, hex("01020304")));
        assertArrayEquals(hex("00112233445566778899AABBCCDDEEFF"), sdk.getMifareClassic().read((byte) 4));
        assertTrue(sdk.getMifareClassic().increase((byte) 5, hex("01000000")));
        // the block, then key type A (0x60)
        assertTrue(nfc.getCalls().toString(), nfc.getCalls().contains("MifareClassicAuthenticate(4, 96, 01020304, FFFFFFFFFFFF, 6)"));
    }

    @Test
    public void aMifareErrorCarriesItsCode() throws Exception {
        // A native result of 3 becomes a MifareDriverException whose code is "3".
        VfcMifareNative.getInstance().setResult("MifareClassicWrite", 3);
        try {
            sdk.getMifareClassic().write((byte) 4, new byte[16]);
            fail();
        } catch (MifareDriverException e) {
            assertEquals("3", e.getErrCode());
        }
    }

    @Test
    public void ultralightCardsGoThroughTheNativeLibrary() throws Exception {
        VfcMifareNative nfc = VfcMifareNative.getInstance();
        nfc.setOutput("MifareMfulRead", hex("01020304"));
        nfc.setOutput("MifareMfulGetVersion", hex("0004030101000B03"));

        assertEquals(0, sdk.getMifareUltralight().init());
        assertArrayEquals(hex("01020304"), sdk.getMifareUltralight().read((byte) 4));
        assertEquals(0, sdk.getMifareUltralightEV1().incrCnt((byte) 0, hex("01000000")));
        assertArrayEquals(hex("0004030101000B03"), sdk.getMifareUltralightNano().getVersion());
        assertEquals(0, sdk.getMifareUltralightC().ulcAuthenticate(hex("49454D4B41455242214E4143554F5946")));
        // The key goes to the native call unchanged, after a first argument of 0.
        assertTrue(nfc.getCalls().contains("MifareMfulUlcAuthenticate(0, 49454D4B41455242214E4143554F5946)"));
    }

    @Test
    public void ntagIcodeAndDesfireGoThroughTheNativeLibrary() throws Exception {
        VfcMifareNative nfc = VfcMifareNative.getInstance();
        nfc.setOutput("NtagRead", hex("0A0B0C0D"));
        nfc.setOutput("MifareIcodeReadSingleBlock", hex("11223344"));
        nfc.setOutput("MifareMfdfGetVersion", hex("04010101"));

        assertArrayEquals(hex("0A0B0C0D"), sdk.getNtag().read((byte) 4));
        assertEquals(0, sdk.getNtag().pwdAuth(hex("FFFFFFFF")));
        assertEquals(0, sdk.getIcode().initialize((byte) 1, (byte) 0));
        assertArrayEquals(hex("11223344"), sdk.getIcode().readSingleBlock(hex("E004010203040506")));
        assertArrayEquals(hex("04010101"), sdk.getMifareDesfire().getVersion());
        // ICODE initialize passes its two arguments straight through as 1 and 0.
        assertTrue(nfc.getCalls().contains("MifareIcodeInitialize(1, 0)"));
    }

    @Test
    public void felicaAndNfcCardsExchangeApdus() throws Exception {
        assertTrue(sdk.getFelicard().init());
        // The FeliCa reply is status 00, length 0002, then the response 9000 that communicate
        // returns.
        processor.setReply("4F03", hex("00" + "0002" + "9000"));
        assertArrayEquals(hex("9000"), sdk.getFelicard().communicate(hex("0600FF")));

        // For the NFC card, the response 9000 is taken from the DF08 field of the second reply
        // field.
        processor.setReply("9F01", reply(hex("00"), hex("0012" + "DF350400000000" + "DF08029000")));
        assertArrayEquals(hex("9000"), sdk.getNfcCard().communicate((byte) 0x14, hex("00A4040000")));
    }

    @Test
    public void mifarePlusGoesThroughTheNativeLibrary() throws Exception {
        VfcMifareNative.getInstance().setOutput("MifarePlusRead", hex("A0A1A2A3"));

        // The MIFARE Plus read returns the output set for MifarePlusRead as it is.
        assertArrayEquals(hex("A0A1A2A3"), sdk.getMifarePlus().read(false, true, false, hex("4000"), (byte) 1));
        assertTrue(sdk.getMifarePlus().writeKey((byte) 0, hex("00112233445566778899AABBCCDDEEFF"), hex("9000")));
    }
}
