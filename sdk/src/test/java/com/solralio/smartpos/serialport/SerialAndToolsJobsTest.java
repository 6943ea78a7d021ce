/*
 * Robolectric tests that drive the SDK's device features against scripted fakes. They cover serial
 * port paths and echo round trips, the pedestal port, and USB serial discovery through a shadowed
 * UsbManager. They also cover the three-step GM module update, the flash version, factory reset,
 * file permissions, memory blocks and shell output. The `sdk`, `app` and `processor` objects and
 * the helpers `hex`, `reply` and `lastBody` come from SdkTestBase. `processor.setReply` queues the
 * answers for a command code, and `getFrames` counts the frames sent under that code.
 */
package com.solralio.smartpos.serialport;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Parcelable;

import com.solralio.smartpos.api.SdkTestBase;
import com.solralio.smartpos.api.serial.serialport.ISerialPortManager;
import com.solralio.smartpos.api.serial.usbserial.driver.UsbSerialPort;
import com.solralio.smartpos.appbackup.FactoryResetUtil;
import com.solralio.smartpos.appbackup.FilePermissionManager;
import com.solralio.smartpos.appbackup.ShellExecutor;
import com.solralio.smartpos.flash.QspiFlashUpdater;
import com.solralio.smartpos.impl.memory.MemoryStorage;
import com.solralio.smartpos.terminalupdate.TerminalUpdateManager;
import com.solralio.smartpos.terminalupdate2.UpdateListener;
import com.solralio.smartpos.utils.EncryptUtil;
import com.solralio.smartpos.utils.FileUtils;
import com.solralio.smartpos.utils.StringUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import evretec.serialport.SerialPort;

@RunWith(RobolectricTestRunner.class)
public class SerialAndToolsJobsTest extends SdkTestBase {

    @Test
    public void aSerialPortConnectsSendsReceivesAndClears() throws Exception {
        ISerialPortManager ports = sdk.getSerialPortManager();
        // getSerialPath turns a numeric port index into a device path, and the test pins two of
        // those mappings.
        assertEquals("/dev/ttyHSL0", ports.getSerialPath(3));
        assertEquals("/dev/ttyUSB1", ports.getSerialPath(5));

        // The assertions after connecting rely on every byte sent coming back on the same port, so
        // sent data can be read back.
        assertTrue(ports.connect("/dev/ttyGS0", 115200));
        try {
            ports.setClearCacheBeforeSend(false);
            ports.send("hello".getBytes());
            byte[] buffer = new byte[5];
            // recv asks for up to 5 bytes within 1000 ms and returns the count read, so 5 means
            // all of "hello" came back.
            assertEquals(5, ports.recv(buffer, 5, 1000));
            assertArrayEquals("hello".getBytes(), buffer);

            ports.send("x".getBytes());
            // The pause gives the echoed "x" time to reach the receive buffer before emptiness is
            // checked.
            Thread.sleep(50);
            assertFalse(ports.isBufferEmpty(true));
            ports.clearBuffer();
            assertTrue(ports.isBufferEmpty(true));
        } finally {
            // Disconnecting in finally closes the port even when an assertion above fails, so
            // later tests start from a closed port.
            assertTrue(ports.disConnect());
        }
    }

    @Test
    public void aPortThatIsNotConnectedReadsNothing() throws Exception {
        ISerialPortManager ports = sdk.getSerialPortManager();
        // reset drops any connection left by another test, so recv then runs with nothing
        // connected and must answer -1.
        ports.reset();

        assertEquals(-1, ports.recv(new byte[4], 4, 100));
    }

    @Test
    public void aPedestalPortIsOpened() throws Exception {
        // connect takes a port number and baud rate and returns the opened port. The two bytes
        // written must come back unchanged through read2.
        SerialPort port = sdk.getPedestalManager().connect(1, 9600);
        assertNotNull(port);
        try {
            port.setClearCacheBeforeSend(false);
            port.write(new byte[]{0x1B, 0x40});
            byte[] read = new byte[2];
            assertEquals(2, port.read2(read, 2, 1000));
            assertArrayEquals(new byte[]{0x1B, 0x40}, read);
        } finally {
            port.closeSerialPort();
        }
    }

    /** A CDC-ACM device: a data interface with a bulk IN and a bulk OUT endpoint. */
    private static UsbDevice cdcAcmDevice() {
        // Interface class 10 is the USB CDC data class. Endpoint address 0x81 has the direction
        // bit set (IN) and 0x01 is OUT, both of type 2 (bulk) with 64-byte packets.
        UsbInterface data = new UsbInterface(1, 0, "data", 10, 0, 0);
        data.setEndpoints(new Parcelable[]{new UsbEndpoint(0x81, 2, 64, 0), new UsbEndpoint(0x01, 2, 64, 0)});
        UsbConfiguration config = new UsbConfiguration(1, "cdc", 0, 50);
        config.setInterfaces(new Parcelable[]{data});
        return new UsbDevice.Builder("/dev/bus/usb/001/002", 0x1234, 0x5678, 2, 0, 0, "maker", "scanner", "1.0",
                new UsbConfiguration[]{config}, "SN1", false, false, false, false, false).build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "SN1";
                    }
                });
    }

    @Test
    public void aUsbSerialPortIsFoundConnectedWrittenAndRead() throws Exception {
        UsbManager usb = (UsbManager) app.getSystemService(Context.USB_SERVICE);
        // The second argument grants permission for the device, so the manager can open it without
        // a permission prompt.
        shadowOf(usb).addOrUpdateUsbDevice(cdcAcmDevice(), true);
        final List<UsbSerialPort> found = new ArrayList<>();
        final CountDownLatch done = new CountDownLatch(1);
        // Discovery reports through a callback, so the latch makes the test wait up to 5 s for the
        // list. The single CDC data interface must yield exactly one port.
        sdk.getUsbSerialManager().findAllUsbSerialPort(app, ports -> {
            found.addAll(ports);
            done.countDown();
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(1, found.size());
        UsbSerialPort port = found.get(0);

        assertTrue(sdk.getUsbSerialManager().connect(port, app));
        sdk.getUsbSerialManager().writeData(port, "ping".getBytes());
        // Robolectric's device connection answers every bulk read in full
        assertEquals(16, sdk.getUsbSerialManager().readAtomic(port, new byte[16], 100));
        sdk.getUsbSerialManager().disconnect(port, app);
    }

    /** Updates the GM module with this image and tells whether the update reported success. */
    private static boolean updateGmModule(byte[] image) throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        // A one-element array lets the anonymous listener store the result, because captured
        // locals must be effectively final.
        final boolean[] success = {false};
        TerminalUpdateManager.getInstance().update(new ByteArrayInputStream(image), new UpdateListener() {
            @Override
            public void onMessage(String message, String progress) {
                // Either a message or a result releases the latch. success stays false unless
                // onResult(true) has run by then.
                done.countDown();
            }

            @Override
            public void onResult(boolean ok) {
                success[0] = ok;
                done.countDown();
            }

            @Override
            public void onProgress(int progress) {
            }
        });

        assertTrue(done.await(5, TimeUnit.SECONDS));
        return success[0];
    }

    @Test
    public void theGmModuleIsUpdatedInThreeSteps() throws Exception {
        byte[] image = new byte[3000];
        String md5 = StringUtil.byte2HexStr(EncryptUtil.md5(image));
        // Command 1D17 gets three scripted replies for steps 01, 02 and 03. The last one carries
        // the image's MD5 in hex, computed the same way the test computes it.
        processor.setReply("1D17", hex("01" + "3030"), hex("02" + "3030"), hex("03" + "3030" + md5));

        assertTrue(updateGmModule(image));
        // A 3000-byte image goes out in one data step, so exactly three frames are sent.
        assertEquals(3, processor.getFrames("1D17").size());
        assertTrue(TerminalUpdateManager.getInstance().isReady());
    }

    @Test
    public void aGmImageOverOneMegabyteIsSentWhole() throws Exception {
        byte[] image = new byte[1100000];
        // Index 0 answers step 01, indices 1 to 549 answer 549 step-02 frames, and index 550
        // answers step 03, which makes 551 frames in all.
        byte[][] replies = new byte[551][];
        replies[0] = hex("01" + "3030");
        for (int i = 1; i < 550; i++) {
            replies[i] = hex("02" + "3030");
        }
        replies[550] = hex("03" + "3030" + StringUtil.byte2HexStr(EncryptUtil.md5(image)));
        processor.setReply("1D17", replies);

        assertTrue(updateGmModule(image));
        assertEquals(551, processor.getFrames("1D17").size());
    }

    @Test
    public void flashVersionFactoryResetPermissionsAndMemory() throws Exception {
        processor.setReply("9A02", reply(hex("00"), "QSPI-2.0"));
        assertEquals("QSPI-2.0", QspiFlashUpdater.getInstance().getVersion());

        assertEquals(0, FactoryResetUtil.factoryReset(app));
        assertEquals(1, processor.getFrames("1A1F").size());

        File file = new File("/data/data/com.solralio.permtest/config.txt");
        // Remembering whether /data existed lets cleanup remove /data only when this test created
        // it on the host.
        boolean dataExisted = new File("/data").exists();
        try {
            assertTrue(FileUtils.createOrExistsFile(file));
            assertEquals(FilePermissionManager.CODE_SUCCESS,
                    FilePermissionManager.getInstance().grantWritePermission("/data/data/com.solralio.permtest", "config.txt"));
            // The execute bit on the file is what shows that the grant changed its mode.
            assertTrue(file.canExecute());
            // A directory containing ".." is refused with a parameter error.
            assertEquals(FilePermissionManager.CODE_PARAM_ERROR,
                    FilePermissionManager.getInstance().grantWritePermission("/data/data/x/../y", "config.txt"));
        } finally {
            FileUtils.deleteDir("/data/data/com.solralio.permtest");
            if (!dataExisted) {
                FileUtils.deleteDir("/data");
            }
        }

        // The reply is a status byte, a two-byte length of 4, then the four data bytes that
        // readBlock must return.
        processor.setReply("8A03", hex("00" + "0004" + "CAFEBABE"));
        assertArrayEquals(hex("CAFEBABE"), MemoryStorage.getInstance().readBlock(2, 4));
        // Block 2 goes out as address 00002000 followed by length 00000004, each written as eight
        // hex digits.
        assertEquals("00002000" + "00000004", lastBody("8A03"));
        assertTrue(MemoryStorage.getInstance().writeBlock(1, hex("0102")));
    }

    /**
     * seq 1 100000 prints 588,895 bytes, well over a 65,536-byte pipe. The call can finish only if
     * output is drained while the process runs, and otherwise the timeout fails the test.
     */
    @Test(timeout = 30000)
    public void aCommandWithMoreOutputThanAPipeHoldsStillReturns() {
        assertTrue(ShellExecutor.execute("seq 1 100000"));
        // The ending "\n100000\n" shows that the whole output was kept, up to the last line and
        // its newline.
        assertTrue(ShellExecutor.executeForOutput("seq 1 100000").endsWith("\n100000\n"));
    }
}
