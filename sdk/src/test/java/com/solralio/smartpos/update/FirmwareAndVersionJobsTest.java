/*
 * Runs firmware updates, signature checks and version reads through the terminal manager and
 * terminal message, on files built in a temporary folder. bin() writes a firmware file with a
 * 96-byte header of version, terminal and name fields. update() hands that file to updateBin,
 * waits for the callback and asks again while the updater answers 103. The model set through
 * ShadowBuild and the update info given to VfcApiNative decide whether a file fits, and the
 * VfcApiNative call log shows whether the updater was reached. Files written under /oem are
 * deleted after each test.
 */
package com.solralio.smartpos.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.solralio.jni.vfc.VfcApiNative;
import com.solralio.jni.vfc.VfcUpdateInfo;
import com.solralio.smartpos.api.SdkTestBase;
import com.solralio.smartpos.api.entities.terminal.vfuup.VfuupUpgradeInfo;
import com.solralio.smartpos.api.terminal.OnVfuupUpdateCallback;
import com.solralio.smartpos.install.InstallResult;
import com.solralio.smartpos.utils.EncryptUtil;
import com.solralio.smartpos.utils.FileUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import evretec.middleware.apkverifyservice.IApkVerifyService;

@RunWith(RobolectricTestRunner.class)
public class FirmwareAndVersionJobsTest extends SdkTestBase {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void removeTerminalFiles() {
        FileUtils.deleteDir("/oem");
    }

    /** A firmware file: its 96-byte signature header (BinFileAnalyzer), then the image. */
    private File bin(String version, String terminal, String name) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        String[] fields = {version, terminal, "", name};
        // The four fields take 16 + 16 + 32 + 32 = 96 bytes; the third is empty, so its 32 bytes
        // stay zero.
        int[] widths = {16, 16, 32, 32};
        for (int i = 0; i < fields.length; i++) {
            byte[] field = new byte[widths[i]];
            // The new field array starts zeroed, so shorter text ends up padded with zeros.
            System.arraycopy(fields[i].getBytes("GBK"), 0, field, 0, fields[i].length());
            out.write(field);
        }
        // Four bytes of image follow the header.
        out.write(new byte[]{1, 2, 3, 4});
        File file = tmp.newFile(name + ".bin");
        Files.write(file.toPath(), out.toByteArray());
        return file;
    }

    /** The result of updating with the file; while an earlier update is still ending (103), it asks again. */
    private int update(File file) throws Exception {
        // Up to 100 tries, 10 ms apart; if the updater is still busy after the last one, 103 is
        // returned.
        for (int i = 0; i < 100; i++) {
            int result = updateOnce(file);
            // Any other code ends the loop, including Integer.MIN_VALUE when no callback came.
            if (result != 103) {
                return result;
            }
            Thread.sleep(10);
        }
        return 103;
    }

    private int updateOnce(File file) throws Exception {
        // Integer.MIN_VALUE marks that no result has arrived yet.
        final AtomicInteger result = new AtomicInteger(Integer.MIN_VALUE);
        sdk.getTerminalManager().updateBin(file.getPath(), new OnVfuupUpdateCallback() {
            @Override
            public void onProgress(String stepName, double process) {
            }

            @Override
            public void onUpdateResult(int updateResultCode, VfuupUpgradeInfo info) {
                // compareAndSet keeps the first result reported, and any later callback is
                // ignored.
                result.compareAndSet(Integer.MIN_VALUE, updateResultCode);
            }
        });
        // Waits at most 500 × 10 ms, about 5 s, for the callback.
        for (int i = 0; i < 500 && result.get() == Integer.MIN_VALUE; i++) {
            Thread.sleep(10);
        }
        return result.get();
    }

    @Test
    public void aFirmwareFileForThisTerminalIsHandedToTheUpdater() throws Exception {
        // The model is set so that the terminal field in the header matches this terminal.
        ShadowBuild.setModel("X990");
        VfcUpdateInfo versions = new VfcUpdateInfo();
        // With this update info in place, the file with version V3.2.0 is expected to be accepted
        // with 0.
        versions.setNewAppVer("X990-V3.2.0");
        VfcApiNative.getInstance().setUpdateInfo(versions);

        assertEquals(0, update(bin("V3.2.0", "X990", "X990_K21_CORE")));
        // Reaching the updater shows up as an UpdateBin( entry in the call log.
        assertTrue(VfcApiNative.getInstance().getCalls().toString().contains("UpdateBin("));
    }

    @Test
    public void firmwareThatDoesNotFitIsRefused() throws Exception {
        ShadowBuild.setModel("X990");
        // for another terminal
        assertEquals(107, update(bin("V3.2.0", "X970", "X970_K21_CORE")));
        // the version the terminal already runs
        assertEquals(112, update(bin("V3.1.0", "X990", "X990_K21_CORE")));
        // a header that is not a signature header
        assertEquals(104, update(bin("V3.2.0", "X990", "X990-K21-CORE")));
        // None of the three refused files may reach the updater.
        assertTrue(!VfcApiNative.getInstance().getCalls().toString().contains("UpdateBin("));
    }

    @Test
    public void aFirmwarePackageNotSignedUnderTheReleaseCaIsRefused() throws Exception {
        File vfuup = tmp.newFile("fw.vfuup");
        // The package holds only config.ini and no signature entries.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(vfuup))) {
            out.putNextEntry(new ZipEntry("config.ini"));
            out.write("{\"model\":\"X990*\",\"version\":\"1.2.3\",\"data\":[]}".getBytes());
        }

        assertEquals(104, update(vfuup));
    }

    @Test
    public void signaturesAreVerifiedByTheVerificationService() throws Exception {
        // The service accepts only paths that end with good.apk.
        IApkVerifyService.Stub service = new IApkVerifyService.Stub() {
            @Override
            public boolean ApkVerify(String path, String extra) {
                return path.endsWith("good.apk");
            }
        };
        ComponentName name = new ComponentName("evretec.middleware.apkverifyservice",
                "evretec.middleware.apkverifyservice.ApkVerifyService");
        // Robolectric binds this component name to the service object above.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(name), name, service);

        // A one-element array lets the lambda hand its result back to the test thread.
        final Boolean[] verdict = {null};
        // The call runs on its own thread while the test thread idles the main looper, where
        // Robolectric delivers the service connection.
        Thread caller = new Thread(() -> {
            try {
                verdict[0] = sdk.getTerminalManager().verifySignSync("/sdcard/good.apk", false);
            } catch (Exception e) {
                // If the call throws, verdict stays null and the final assert fails.
                throw new IllegalStateException(e);
            }
        });
        caller.start();
        // Idles the looper, then waits up to 10 ms for the caller, and repeats until the caller
        // ends.
        while (caller.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            caller.join(10);
        }
        assertEquals(Boolean.TRUE, verdict[0]);
    }

    @Test
    public void theSecureChipVersionIsReadFromItsFile() {
        // Writes the version file that getVfuupVersion is expected to read.
        assertTrue(FileUtils.writeFileFromString("/oem/solralio/secureChip.ini", "{\"version\":\"1.2.3\"}", false));

        assertEquals("1.2.3", sdk.getTerminalMessage().getVfuupVersion());
    }

    @Test
    public void anOlderCustomerPackageIsRefused() throws Exception {
        // The installed manifest has version 1.0.5_ABC, and its MinROMVersion equals
        // Build.DISPLAY, so the ROM check passes.
        String installed = "<Version><Item name=\"OEM\" version=\"1.0.5_ABC\"/></Version>\n"
                + "<MinROMVersion>" + android.os.Build.DISPLAY + "</MinROMVersion>\n<CustomID>ABC</CustomID>\n<Type>CustomFull</Type>\n"
                + "<files><file><type>apk</type><path>oem/app/pos.apk</path><dest-path>/oem/app/pos.apk</dest-path></file></files>\n";
        assertTrue(FileUtils.writeFileFromString("/oem/OemVersion.xml", installed, false));
        // The MD5 of the installed manifest in upper-case hex.
        String digest = new BigInteger(1, EncryptUtil.md5(installed.getBytes("UTF-8"))).toString(16).toUpperCase();
        // The FF02 command is answered with that digest.
        processor.setReply("FF02", reply(digest));
        ShadowBuild.setModel("X990FR");
        File pkg = tmp.newFile("custom.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(pkg))) {
            out.putNextEntry(new ZipEntry("oem/"));
            out.putNextEntry(new ZipEntry("oem/OemVersion.xml"));
            // The package manifest is the installed one with the version lowered to 1.0.2_ABC.
            out.write(installed.replace("1.0.5_ABC", "1.0.2_ABC").getBytes("UTF-8"));
            out.putNextEntry(new ZipEntry("oem/app/pos.apk"));
            out.write("apk".getBytes());
        }

        final AtomicInteger result = new AtomicInteger(Integer.MIN_VALUE);
        sdk.getTerminalManager().upgradeCustomPackages(pkg.getPath(), (code, details) -> result.set(code));
        // Idles the main looper, so a result posted there is delivered, and waits up to 1000 × 10
        // ms, about 10 s.
        for (int i = 0; i < 1000 && result.get() == Integer.MIN_VALUE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // 1.0.2 is below the installed 1.0.5, so the install must stop with
        // INSTALL_VERSION_TOO_LOW.
        assertEquals(InstallResult.INSTALL_VERSION_TOO_LOW.getCode(), result.get());
    }
}
