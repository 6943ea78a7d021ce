/*
 * Drives the touch PIN pad through IPinpad with canned secure-processor replies. initPed sends the
 * key layout and gets back a random digit map (1A 2C), then sets the entry options (1A 2E).
 * startPinInput and startPlainInput follow the entry state through 1A 2D replies, and an encrypted
 * PIN is then fetched with its KSN through 1A 1A. Ped collects the listener callbacks and lets
 * each test wait for the entry to end. @Before sets a touch-panel hardware description and the
 * layout reply, and @After ends the entry.
 */
package com.solralio.smartpos.pinpad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solralio.smartpos.api.SdkTestBase;
import com.solralio.smartpos.api.entities.pinpad.KeyCoorInfo;
import com.solralio.smartpos.api.entities.pinpad.PinpadInitParam;
import com.solralio.smartpos.api.entities.pinpad.PinpadParam;
import com.solralio.smartpos.api.entities.pinpad.PlainInputInitParam;
import com.solralio.smartpos.api.entities.pinpad.PlainInputParam;
import com.solralio.smartpos.api.pinpad.IPinpad;
import com.solralio.smartpos.api.pinpad.OperationPedListener;
import com.solralio.smartpos.api.pinpad.OperationPlainListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PinpadJobsTest extends SdkTestBase {

    /** Ten digit keys in a row, then enter and cancel. */
    private static List<KeyCoorInfo> keys() {
        // The ten digit keys are 38 wide on a 40 step, spanning y 400 to 440, and enter and cancel
        // sit below them at 450 to 490.
        List<KeyCoorInfo> keys = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            keys.add(new KeyCoorInfo("k" + i, 0, i * 40, 400, i * 40 + 38, 440));
        }
        keys.add(new KeyCoorInfo("ok", 1, 0, 450, 190, 490));
        keys.add(new KeyCoorInfo("cancel", 2, 200, 450, 390, 490));
        return keys;
    }

    /** What the secure processor answers 1A 2C with: each digit key and the digit it drew there. */
    private static byte[] randomLayout() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            // Key i is reported at the same rectangle keys() gives ki, carrying the digit (i + 3)
            // % 10, so k0 shows 3 and k9 shows 2.
            sb.append("N|").append((i + 3) % 10).append('|').append(i * 40).append("|400|").append(i * 40 + 38).append("|440-");
        }
        return reply(hex("00"), sb.toString());
    }

    /**
     * Ped implements both listeners, so one object serves PIN and plain entry. The latch counts
     * down on confirm, cancel or error, whichever ends the entry.
     */
    static class Ped implements OperationPedListener, OperationPlainListener {
        final CountDownLatch done = new CountDownLatch(1);
        final List<Integer> inputs = new ArrayList<>();
        byte[] data;
        String ksn;
        String end;

        @Override
        public void onInput(int index, int pressResult) {
            inputs.add(pressResult);
        }

        @Override
        public void onConfirm(byte[] pinBlock, String randomNumber, boolean isCiphered) {
            data = pinBlock;
            ksn = randomNumber;
            end = "confirm";
            done.countDown();
        }

        @Override
        public void onConfirm(byte[] plain) {
            // Plain confirm reuses the PIN path with no KSN and isCiphered false, so every test
            // reads the result from data.
            onConfirm(plain, null, false);
        }

        @Override
        public void onCancel() {
            end = "cancel";
            done.countDown();
        }

        @Override
        public void onError(int errCode) {
            end = "error " + errCode;
            done.countDown();
        }

        Ped await() throws InterruptedException {
            // The 5-second bound makes a stuck entry fail the test instead of hanging it.
            assertTrue("the entry did not end", done.await(5, TimeUnit.SECONDS));
            return this;
        }
    }

    private IPinpad pinpad;

    @Before
    public void handTheTouchPanelToTheProcessor() {
        // Every test starts with a hardware description that reports TP 1, and with the random
        // layout as the 1A2C answer.
        processor.setReply("FF0B", reply(hex("00"), "<HW><TP>1</TP></HW>"));
        processor.setReply("1A2C", randomLayout());
        pinpad = sdk.getPinpad(app);
    }

    @After
    public void endInput() {
        // endInputPin is called after each test; as entryIsStoppedAndCleared shows, it sends a 1A
        // 2E frame of its own.
        pinpad.endInputPin();
    }

    private PinpadParam pinParam() {
        PinpadParam param = new PinpadParam();
        param.setAlgorithmType((byte) 1);
        param.setKeyIndex((byte) 1);
        param.setPan("4761739001010119");
        return param;
    }

    @Test
    public void theTouchKeypadIsInitialisedWithARandomDigitMap() throws Exception {
        assertTrue(pinpad.isSupported());
        assertFalse(pinpad.isX990PINPad());
        PinpadInitParam init = new PinpadInitParam();
        init.setLenLimit(new byte[]{6, 4, 0});
        init.enableTouchScreen();

        // The limits 6, 4, 0 sorted give 0|4|6, which is five ASCII bytes and so length 0005.
        Map<String, String> digits = pinpad.initPed(init, keys());

        assertEquals("3", digits.get("k0"));
        assertEquals("2", digits.get("k9"));
        // the lengths sorted and joined, the timeout and "encrypted" (FF)
        assertEquals("00" + "0005" + "307C347C36" + "3C" + "FF", lastBody("1A2E"));
        // The service is told during init that the processor is using the touch panel.
        assertTrue(sosdk.getK21UsingTPState());
    }

    @Test
    public void anEncryptedPinIsCalculatedByTheKeyManager() throws Exception {
        pinpad.initPed(new PinpadInitParam(), keys());
        // Two 1A2D replies are set: first 00 with two digits typed, then 02 to finish. The second
        // byte is the digit count.
        processor.setReply("1A2D", hex("0002000000"), hex("0204000000"));
        // The 1A1A reply is status 00, then length 0008 with the 8-byte PIN block, then the
        // 10-byte KSN.
        processor.setReply("1A1A", hex("00" + "0008" + "0412AC89ABCDEF67" + "FFFF9876543210E00001"));
        Ped ped = new Ped();

        pinpad.startPinInput(pinParam(), ped);

        assertEquals("confirm", ped.await().end);
        assertArrayEquals(hex("0412AC89ABCDEF67"), ped.data);
        assertEquals("FFFF9876543210E00001", ped.ksn);
        // The two digits reach the listener as '*' and the finish as 0x0D, so the listener never
        // sees the PIN digits.
        assertEquals(Arrays.asList((int) '*', (int) '*', 0x0D), ped.inputs);
        // The touch-panel flag is cleared once the entry ends.
        assertFalse(sosdk.getK21UsingTPState());
    }

    @Test
    public void aCardNumberOfOddLengthGoesOutWithATrailingF() throws Exception {
        pinpad.initPed(new PinpadInitParam(), keys());
        processor.setReply("1A2D", hex("0002000000"), hex("0204000000"));
        processor.setReply("1A1A", hex("00" + "0008" + "0412AC89ABCDEF67" + "FFFF9876543210E00001"));
        PinpadParam param = pinParam();
        param.setPan("371234567890123");
        Ped ped = new Ped();

        pinpad.startPinInput(param, ped);

        assertArrayEquals(hex("0412AC89ABCDEF67"), ped.await().data);
        // The 15 digits get an F to fill the last byte, and twelve FF bytes follow them.
        assertTrue(lastBody("1A1A").contains("371234567890123F" + "FF".repeat(12)));
    }

    @Test
    public void aParamUsedForASecondEntrySendsTheSameKeyStorage() throws Exception {
        PinpadParam param = pinParam();
        param.setAlgorithmType((byte) 5);
        param.setKeyStorageType((byte) 1);
        String[] sent = new String[2];
        for (int i = 0; i < 2; i++) {
            pinpad.initPed(new PinpadInitParam(), keys());
            processor.setReply("1A2D", hex("0002000000"), hex("0204000000"));
            processor.setReply("1A1A", hex("00" + "0008" + "0412AC89ABCDEF67" + "FFFF9876543210E00001"));
            Ped ped = new Ped();
            pinpad.startPinInput(param, ped);
            ped.await();
            sent[i] = lastBody("1A1A");
        }

        // Equal 1A1A bodies show that a second startPinInput with the same param sends the same
        // key storage and algorithm as the first.
        assertEquals(sent[0], sent[1]);
    }

    @Test
    public void aPlainPinAndPlainNumbersComeBackAsTyped() throws Exception {
        PinpadInitParam init = new PinpadInitParam();
        init.setEncrypted(false);
        pinpad.initPed(init, keys());
        // With encryption off, the 1A2D replies carry the typed digits as ASCII, so no 1A1A reply
        // is needed and 1234 comes back.
        processor.setReply("1A2D", hex("00040000043132333435"), hex("02040000043132333435"));
        Ped ped = new Ped();
        pinpad.startPinInput(pinParam(), ped);
        assertArrayEquals("1234".getBytes(), ped.await().data);

        pinpad.initPlainPed(new PlainInputInitParam(), keys());
        processor.setReply("1A2D", hex("0002000002" + "3738"), hex("0202000002" + "3738"));
        Ped plain = new Ped();
        pinpad.startPlainInput(new PlainInputParam(), plain);
        assertArrayEquals("78".getBytes(), plain.await().data);
        // plain entry reports each digit itself
        assertEquals(Arrays.asList((int) '7', (int) '8', 0x0D), plain.inputs);
    }

    @Test
    public void entryIsStoppedAndCleared() throws Exception {
        pinpad.initPed(new PinpadInitParam(), keys());
        // an entry with one digit so far
        processor.setReply("1A2D", hex("0001000000"));
        pinpad.startPinInput(pinParam(), new Ped());
        // clearInput sends a 1A2D whose body starts with 04, and the loop waits up to about 1 s
        // for it.
        assertTrue(pinpad.clearInput());
        for (int i = 0; i < 100 && !lastBody("1A2D").startsWith("04"); i++) {
            Thread.sleep(10);
        }
        assertTrue(processor.getFrames("1A2D").toString().contains("1A2D 040000"));

        assertTrue(pinpad.endInputPin());
        // endInputPin sends 1A2E starting 01, where initPed sent 00, followed by a zero length and
        // FF.
        assertEquals("01" + "0000" + "00FF", lastBody("1A2E"));
        // After the entry is stopped, the touch-panel flag is off again.
        assertFalse(sosdk.getK21UsingTPState());
    }

    @Test
    public void aTimeoutAndACancelEndTheEntry() throws Exception {
        pinpad.initPed(new PinpadInitParam(), keys());
        processor.setReply("1A2D", hex("0300000000"));
        Ped timedOut = new Ped();
        pinpad.startPinInput(pinParam(), timedOut);
        // A 03 status ends the entry with onError(-2), and a 01 status ends it with onCancel.
        assertEquals("error -2", timedOut.await().end);

        pinpad.initPed(new PinpadInitParam(), keys());
        processor.setReply("1A2D", hex("0100000000"));
        Ped cancelled = new Ped();
        pinpad.startPinInput(pinParam(), cancelled);
        assertEquals("cancel", cancelled.await().end);
    }

    @Test
    public void duplicateKeyIdsAreRefused() throws Exception {
        List<KeyCoorInfo> keys = keys();
        // This second key reuses the id k0 of the first digit key.
        keys.add(new KeyCoorInfo("k0", 0, 0, 500, 38, 540));

        assertNull(pinpad.initPed(new PinpadInitParam(), keys));
        // The duplicate id is caught before the layout reaches the processor: initPed returns null
        // and no 1A 2C is sent.
        assertTrue(processor.getFrames("1A2C").isEmpty());
    }
}
