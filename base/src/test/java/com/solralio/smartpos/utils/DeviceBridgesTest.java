/*
 * Exercises the terminal bridges under Robolectric, with shadow classes answering for the
 * hardware. It covers the modem's AT command retries, the copy of a ROM package to the OTA cache
 * and its hand-off to recovery, a serial port loopback and the GPIO power calls. The modem and
 * recovery shadows keep recorded state in statics, so they are reset after each test.
 */
package com.solralio.smartpos.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evretec.k21gpio.K21GpioController;
import com.galrenex.modemtool.ModemTool;
import com.solralio.stubs.shadows.ShadowModemTool;
import com.solralio.stubs.shadows.ShadowRecoverySystem;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import evretec.serialport.SerialPort;

/** The base part's bridges to the terminal: modem, recovery, serial port and GPIO. */
@RunWith(RobolectricTestRunner.class)
public class DeviceBridgesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void resetStandIns() {
        ShadowModemTool.reset();
        ShadowRecoverySystem.reset();
    }

    @Test
    public void anAtCommandGetsTheModemsOk() {
        // With the default shadow reply one try is enough, as the single recorded command shows.
        String reply = ModemTool.sendAtCommand("AT+CSQ");

        assertTrue(reply, reply.contains("OK"));
        assertEquals(1, ShadowModemTool.getCommands().size());
    }

    @Test
    public void anAtCommandGivesUpAfterThreeTries() {
        ShadowModemTool.setReply("ERROR");

        // Each of the three tries gets ERROR, and that last reply is what comes back.
        assertEquals("ERROR", ModemTool.sendAtCommand("AT+CSQ"));
        assertEquals(3, ShadowModemTool.getCommands().size());
    }

    @Test
    public void aRomUpdateIsCopiedToTheCacheAndHandedToRecovery() throws Exception {
        File cache = new File(SdPath.getRealInternalSDpath(), "otacache");
        assertTrue(cache.mkdirs() || cache.isDirectory());
        File oldZip = new File(cache, "old.zip");
        File oldXml = new File(cache, "old.xml");
        File keep = new File(cache, "notes.txt");
        // Leftover .zip and .xml files in the cache must be cleared by the update, while other
        // files stay.
        assertTrue(oldZip.createNewFile() && oldXml.createNewFile() && keep.createNewFile());
        File rom = tmp.newFile("rom.zip");
        Files.write(rom.toPath(), new byte[]{1, 2, 3});

        assertTrue(OTAUpdateUtils.updateOta(RuntimeEnvironment.getApplication(), rom.getPath()));

        File copy = new File(cache, "rom.zip");
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(copy.toPath()));
        assertFalse(oldZip.exists() || oldXml.exists());
        assertTrue(keep.exists());
        // Recovery receives the cached copy, not the source path.
        assertEquals(copy.getPath(), ShadowRecoverySystem.getInstalledPackage().getPath());
    }

    @Test
    public void aSerialPortOpensAndLoopsBytesBack() throws Exception {
        SerialPort port = new SerialPort();
        // The test expects bytes written to this port to come back on read.
        assertTrue(port.openSerialPort(new File("/dev/ttyS3"), 115200));
        try {
            port.setClearCacheBeforeSend(false);
            port.write(new byte[]{0x02, 0x10, 0x03});
            byte[] read = new byte[3];

            // read2 asks for 3 bytes within 1000 and returns how many it got.
            assertEquals(3, port.read2(read, 3, 1000));
            assertArrayEquals(new byte[]{0x02, 0x10, 0x03}, read);
        } finally {
            port.closeSerialPort();
        }
    }

    @Test
    public void theSecureProcessorIsPoweredOnAndOff() {
        K21GpioController gpio = new K21GpioController();

        assertEquals(0, gpio.K21PowerOn());
        assertEquals(0, gpio.K21PowerOff());
    }
}
