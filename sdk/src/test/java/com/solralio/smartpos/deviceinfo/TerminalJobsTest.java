/*
 * Tests ITerminalManager, ITerminalMessage and the SDK's SecureStore against recorded
 * secure-processor frames. Each test sets a canned reply for a command code with
 * processor.setReply and calls one API method. It then checks the parsed result and, through
 * lastBody, the exact bytes sent for that command. Many replies begin with a status byte 00,
 * followed by text fields that reply() prefixes with a 2-byte BCD length. A status other than 00
 * surfaces as SDKException, a short reply gives defaults, and bad parameters are refused before
 * any frame is sent.
 */
package com.solralio.smartpos.deviceinfo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.SystemProperties;

import com.solralio.exception.SDKException;
import com.solralio.jni.vfc.VfcApiNative;
import com.solralio.jni.vfc.VfcL1Native;
import com.solralio.protocol.ProtocolProvider;
import com.solralio.protocol.ProtocolV1;
import com.solralio.protocol.ProtocolV2;
import com.solralio.smartpos.api.SdkTestBase;
import com.solralio.smartpos.api.entities.terminal.BeepParams;
import com.solralio.smartpos.api.entities.terminal.DeviceInfo;
import com.solralio.smartpos.api.entities.terminal.ProtocolVersion;
import com.solralio.smartpos.api.terminal.ITerminalManager;
import com.solralio.smartpos.api.terminal.ITerminalMessage;
import com.solralio.smartpos.secure.SecureStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTrafficStats;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class TerminalJobsTest extends SdkTestBase {

    /** The hardware description the secure processor keeps (FF 0B): status 00, then the XML. */
    private static final byte[] HARDWARE_INFO = reply(hex("00"),
            "<HW><HDIF>N01S</HDIF><TV>1</TV><TP>1</TP><SOC>K21F2</SOC><CTLS>CRC</CTLS><Prnt>PJX</Prnt></HW>");

    private ITerminalManager manager() {
        return sdk.getTerminalManager();
    }

    private ITerminalMessage message() {
        return sdk.getTerminalMessage();
    }

    @Test
    public void deviceInformationIsParsed() throws Exception {
        DeviceInfo info = manager().getDeviceInfo();

        // With no reply set, these are the device-information values the processor gives after
        // reset. The empty F101 body shows the request carries no parameters.
        assertEquals("123456789012", info.getTermSn());
        assertEquals("X990-V3.1.0", info.getAppVersion());
        assertEquals("X990F_V2.4.7", info.getFirmwareVersion());
        assertEquals("FFFF9876543210E00000", info.getKsn());
        assertEquals("VA.310.S.247.20240315", info.getSpliceVersion());
        assertEquals("", lastBody("F101"));
    }

    @Test
    public void theProtocolVersionChoosesTheProtocol() throws Exception {
        ProtocolVersion version = manager().getProtocolVersion();
        // With no reply set, the protocol-version query answers V2.0, and that answer makes
        // ProtocolProvider hand out ProtocolV2.
        assertEquals("V2.0", version.getProtocolVersion());
        assertEquals("20240315", version.getUpdateTime());
        assertTrue(ProtocolProvider.getProtocol() instanceof ProtocolV2);

        // A V1.3 answer to 1D15 followed by a fresh init switches the provider to ProtocolV1, so
        // the protocol is chosen at init from this reply.
        processor.setReply("1D15", reply("V1.3", "20200101"));
        sdk.getDeviceMaster().init(app);
        assertTrue(ProtocolProvider.getProtocol() instanceof ProtocolV1);
    }

    @Test
    public void beepLightsAndNonBlockingBeep() throws Exception {
        assertTrue(manager().beep(new BeepParams(3, 2000, 100, 50)));
        // The body is 00 followed by the four BeepParams values as 2-byte big-endian numbers: 3
        // gives 0003, 2000 gives 07D0, 100 gives 0064 and 50 gives 0032.
        assertEquals("000307D000640032", lastBody("1D01"));

        assertTrue(manager().indicatorLight((byte) 2, (byte) 1));
        assertEquals("0201", lastBody("1D02"));

        assertTrue(manager().nonblockingBeep((byte) 1, 2000, 300));
        // nonblockingBeep packs 01, then 2000 as 2 bytes (07D0), then 300 as 4 bytes (0000012C).
        assertEquals("0107D00000012C", lastBody("1D1E"));
    }

    @Test
    public void echoTestsSendAndReceiveData() throws Exception {
        processor.setReply("1D0A", reply(hex("0003010203")));
        // The request body and the reply are the same bytes here, and the parsed result is the
        // three data bytes 1, 2 and 3.
        assertArrayEquals(new byte[]{1, 2, 3}, manager().echoTest1(new byte[]{1, 2, 3}));
        assertEquals("0003010203", lastBody("1D0A"));

        processor.setReply("1D0B", reply(hex("00020A0B")));
        // echoTest2 sends only the requested count, 02, and returns the two data bytes of the
        // reply.
        assertArrayEquals(new byte[]{10, 11}, manager().echoTest2((byte) 2));
        assertEquals("02", lastBody("1D0B"));
    }

    @Test
    public void batteryVoltagesAndTemperature() throws Exception {
        // Three replies are set, one for each of the three getters in turn; each reading is 4
        // ASCII digits.
        processor.setReply("1D0F", "0512".getBytes(), "1024".getBytes(), "0036".getBytes());

        // The results fit a reading scaled so that 1024 gives 3.3 V, which makes 0512 half of
        // that, 1.65. The temperature text is returned unscaled.
        assertEquals("1.65", manager().getButtonBatteryVoltage());
        assertEquals("3.3", manager().getLithiumBatteryVoltage());
        assertEquals("0036", manager().getLithiumBatteryEmperature());
        // The last 1D0F body, the one sent for the temperature, is 02.
        assertEquals("02", lastBody("1D0F"));
    }

    @Test
    public void secureClockAppIdAndSleepTime() throws Exception {
        assertTrue(manager().setSystemTime("20240315235959"));
        // The time goes out as its 14 ASCII characters, so decoding the body as US-ASCII gives the
        // input back.
        assertEquals("20240315235959", new String(hex(lastBody("1D04")), StandardCharsets.US_ASCII));
        processor.setReply("1D05", "20240315235960".getBytes());
        // The reply text is returned as it is, including a seconds field of 60.
        assertEquals("20240315235960", manager().getSystemTime());

        assertTrue(manager().setUserApplicationId((byte) 3));
        assertEquals("03", lastBody("1D13"));
        processor.setReply("1D14", hex("05"));
        // The 1-byte reply 05 parses to 5.
        assertEquals(5, manager().getUserApplicationId());

        manager().setSystemSleepTime(30);
        // 30 seconds goes out as the 4-byte big-endian value 0000001E.
        assertEquals("0000001E", lastBody("1D16"));
    }

    @Test
    public void pedestalLogSwitchDynamicLibraryAndRam() throws Exception {
        processor.setReply("FF0B", HARDWARE_INFO);
        // this machine has no pedestal behind the USB host
        assertEquals(-1, manager().getPedestalType());
        // Even with no pedestal, the hardware description is read through FF 0B, and only once.
        assertEquals(1, processor.getFrames("FF0B").size());

        manager().setIsOpenLog(false);
        assertFalse(manager().getIsOpenLog());
        manager().setIsOpenLog(true);
        assertTrue(manager().getIsOpenLog());

        assertEquals(0, manager().loadDynamicLib());
        // loadDynamicLib goes to VfcApiNative rather than the processor, and is checked through
        // that object's recorded call list.
        assertTrue(VfcApiNative.getInstance().getCalls().contains("LoadDynamicLib()"));

        processor.setReply("9A02", reply(hex("00"), "RAM-1.2"));
        // The RAM version comes from a 9A 02 reply made of status 00 and one length-prefixed text.
        assertEquals("RAM-1.2", manager().getRamVersion());
    }

    @Test
    public void serialNumberProductAndVersions() throws Exception {
        // Two replies are set for FF02, one per call in order. The request body is the item
        // selector: 01 for getSN, and the given byte 05 for getProductCmd.
        processor.setReply("FF02", reply("SN20240001"), reply("X990"));
        assertEquals("SN20240001", message().getSN());
        assertEquals("01", lastBody("FF02"));
        assertEquals("X990", message().getProductCmd((byte) 5));
        assertEquals("05", lastBody("FF02"));

        assertEquals(VfcL1Native.FIRMWARE_VERSION, message().getFirmwareVersion());
        // The firmware revision and the hardware version come from the SoSDKManager service, while
        // getFirmwareVersion above comes from the processor.
        assertEquals(sosdk.getFirmwareVersion(), message().getFirmwareRevision(app));
        assertEquals(sosdk.getHardwareVersion(), message().getHardwareVersion(app));
        SystemProperties.set("ro.bootloader.version", "BL-7");
        assertEquals("BL-7", message().getBootVersion());
        assertTrue(message().getKernelVersion().length() > 0);
        VfcApiNative.getInstance().setOutput("SysGetServiceL1Version", "L1S 1.0".getBytes());
        // The service L1 version is the output set for SysGetServiceL1Version, returned as text.
        assertEquals("L1S 1.0", message().getServiceL1Version());
        assertEquals("VfcL1 stand-in 1.0", message().getVfcProtocolVersion());
    }

    @Test
    public void hardwareModulesAndSystemInformation() throws Exception {
        processor.setReply("FF0B", HARDWARE_INFO);

        // Both values come from the FF0B XML: SOC gives K21F2, and the CTLS value CRC is reported
        // as RC631.
        assertEquals("K21F2", message().getSecurityInfo());
        assertEquals("RC631", message().getNoncontactInfo());

        assertTrue(message().getRamTotal().length() > 0);
        assertTrue(message().getRomTotal(app).length() > 0);
        assertTrue(message().getScreenInfo(app).length() > 0);
        ShadowTrafficStats.setMobileRxBytes(100);
        ShadowTrafficStats.setMobileTxBytes(20);
        // Mobile traffic is the sum of received and sent bytes: 100 + 20 = 120.
        assertEquals("120", message().getMobilenetworkFlow());
        // no cpufreq reader on this machine
        assertEquals("N/A", message().getMaxCpuFreq());
    }

    @Test
    public void usageCountersAreReadThroughTheMessage() throws Exception {
        message().updateBootEntry();
        // The counter is polled up to 100 times at 50 ms, about 5 s, until it reads 1.
        for (int i = 0; i < 100 && !"1".equals(message().getBootEntry()); i++) {
            Thread.sleep(50);
        }
        try {
            assertEquals("1", message().getBootEntry());
        } finally {
            new java.io.File("/oem/solralio/usageRecord.db").delete();
            new java.io.File("/oem/solralio/usageRecord.db-journal").delete();
            new java.io.File("/oem/solralio").delete();
            new java.io.File("/oem").delete();
        }
    }

    @Test
    public void theProductStoreWritesAndReads() throws Exception {
        SecureStore product = sdk.getProduct();

        assertTrue(product.storeKey((byte) 0x88, "digest", new byte[0]));
        // The body holds the key byte 88, then the name as length 0006 plus its ASCII bytes, then
        // the empty data as length 0000.
        assertEquals("88" + "0006" + "646967657374" + "0000", lastBody("FF01"));

        processor.setReply("FF04", hex("0001020304"));
        // The FF04 reply is status 00 followed by the raw key bytes, with no length prefix.
        assertArrayEquals(hex("01020304"), product.getPublicKey());
        processor.setReply("FF0B", reply(hex("00"), "cert"));
        assertArrayEquals("cert".getBytes(), product.getCertificate());
        processor.setReply("FF0D", reply(hex("00"), "block"));
        assertArrayEquals("block".getBytes(), product.readData(16));
        // readData(16) sends the 16 as the single byte 10.
        assertEquals("10", lastBody("FF0D"));

        processor.setReply("1D1C", hex("0701"));
        assertEquals(1, product.writeData((byte) 0x02, (byte) 0x07, hex("AA")));
        // writeData sends its two bytes 02 and 07, then the data after a 2-byte length of 0001,
        // and the 0701 reply gives the result 1.
        assertEquals("0207" + "0001AA", lastBody("1D1C"));
    }

    @Test
    public void aStatusOtherThan00IsAnError() throws Exception {
        // The 1-byte reply 05 is a non-zero status, and the exception carries it as the hex text
        // "05".
        processor.setReply("FF04", hex("05"));
        try {
            sdk.getProduct().getPublicKey();
            fail();
        } catch (SDKException e) {
            assertEquals("05", e.getErrCode());
        }
    }

    @Test
    public void aReplyTooShortForItsFieldsGivesDefaults() throws Exception {
        // Both replies are shorter than their fields: a single byte where the voltage reading
        // belongs, and four characters where a 14-digit time is expected.
        processor.setReply("1D0F", hex("05"));
        processor.setReply("1D05", "2024".getBytes());

        // a voltage reply without its 4 characters counts as full scale, a short time as none
        assertEquals("3.3", manager().getButtonBatteryVoltage());
        assertEquals("", manager().getSystemTime());
    }

    @Test
    public void parametersOutOfRangeAreRefusedBeforeAnythingIsSent() throws Exception {
        // Each row names a call and a value outside its accepted range. The rows are the second
        // BeepParams value at 19 and at 20001, a 13-digit time, application id 9, and light 16.
        Object[][] bad = {
                {"beep", new BeepParams(1, 19, 100, 0)},
                {"beep", new BeepParams(1, 20001, 100, 0)},
                {"time", "2024031523595"},
                {"appId", (byte) 9},
                {"light", (byte) 16},
        };
        for (Object[] one : bad) {
            try {
                switch ((String) one[0]) {
                    case "beep":
                        manager().beep((BeepParams) one[1]);
                        break;
                    case "time":
                        manager().setSystemTime((String) one[1]);
                        break;
                    case "appId":
                        manager().setUserApplicationId((Byte) one[1]);
                        break;
                    default:
                        manager().indicatorLight((Byte) one[1], (byte) 1);
                }
                // Any call that returns without an SDKException fails the test and names the row.
                fail("accepted " + one[0] + " " + one[1]);
            } catch (SDKException expected) {
                // refused
            }
        }
        // The absence of any 1D01 or 1D04 frame shows the checks run before sending.
        assertTrue(processor.getFrames("1D01").isEmpty());
        assertTrue(processor.getFrames("1D04").isEmpty());
    }
}
