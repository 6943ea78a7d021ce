/*
 * Tests the whitelist import of the system settings and the customer-package installs of the
 * terminal manager, on zips built by zip(). Each flow reports a code through a callback, and
 * awaitResult idles the main looper until that code replaces the Integer.MIN_VALUE sentinel.
 * registerVerifier binds a verification service with a fixed verdict, so the test chooses how
 * signature checks come out. The last install test skips the checks at the front and drives five
 * install steps itself, through a callback that runs them in list order. Files the flows leave
 * under /data and /oem are deleted after the tests.
 */
package com.solralio.smartpos.update;

import com.solralio.stubs.StubsBinLog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.solralio.smartpos.api.SdkTestBase;
import com.solralio.smartpos.install.InstallCallback;
import com.solralio.smartpos.install.InstallException;
import com.solralio.smartpos.install.InstallResult;
import com.solralio.smartpos.install.InstallSession;
import com.solralio.smartpos.install.InstallStep;
import com.solralio.smartpos.update.steps.BootAnimationStep;
import com.solralio.smartpos.update.steps.CustomerPackageStep;
import com.solralio.smartpos.update.steps.PackageInstallStep;
import com.solralio.smartpos.update.steps.PackageUninstallStep;
import com.solralio.smartpos.update.steps.PostInstallStep;
import com.solralio.smartpos.utils.FileUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import evretec.middleware.apkverifyservice.IApkVerifyService;

@RunWith(RobolectricTestRunner.class)
public class InstallJobsTest extends SdkTestBase {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * This is read when JUnit creates the instance for a test, before the test runs, so cleanup
     * deletes /data only when that test created it.
     */
    private final boolean dataExisted = new File("/data").exists();

    @After
    public void removeTerminalFiles() {
        // This is the copy the whitelist import writes.
        FileUtils.deleteFile("/data/Socsiconfig/allowed_list.zip");
        if (!dataExisted) {
            FileUtils.deleteDir("/data");
        }
    }

    /** A zip of the given entries: names ending with "/" are folders. */
    private File zip(String name, String... entries) throws Exception {
        File file = tmp.newFile(name);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            // Entries come in name and content pairs, so the count must be even. A null content
            // writes an entry with no bytes, as used for folders.
            for (int i = 0; i < entries.length; i += 2) {
                out.putNextEntry(new ZipEntry(entries[i]));
                if (entries[i + 1] != null) {
                    out.write(entries[i + 1].getBytes(StandardCharsets.UTF_8));
                }
            }
        }
        return file;
    }

    /** Runs the main looper until the worker has reported, as the app's main thread would. */
    private void awaitResult(AtomicInteger result) throws InterruptedException {
        // Waits at most 1000 × 10 ms, about 10 s, and stops early once the sentinel is replaced.
        for (int i = 0; i < 1000 && result.get() == Integer.MIN_VALUE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private void registerVerifier(final boolean verdict) {
        IApkVerifyService.Stub service = new IApkVerifyService.Stub() {
            @Override
            public boolean ApkVerify(String path, String extra) {
                // Every path gets the same verdict.
                return verdict;
            }
        };
        ComponentName name = new ComponentName("evretec.middleware.apkverifyservice",
                "evretec.middleware.apkverifyservice.ApkVerifyService");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(name), name, service);
    }

    private int importWhitelist(File zip) throws Exception {
        final AtomicInteger result = new AtomicInteger(Integer.MIN_VALUE);
        // The settings are initialised with the app before the import.
        sdk.getSystemSettings().init(app);
        sdk.getSystemSettings().downloadNetworkWhitelisting(zip.getPath(), result::set);
        awaitResult(result);
        return result.get();
    }

    @Test
    public void aSignedWhitelistIsImportedAndTheTerminalRestarted() throws Exception {
        registerVerifier(true);
        // Clearing the log means a reboot logged by an earlier test cannot count here.
        StubsBinLog.clear();
        // The allowed list has two sections, each with one ip entry, separated by a blank line.
        File zip = zip("allowed.zip", "META-INF/MANIFEST.MF", "Manifest-Version: 1.0\n",
                "system.allowed_list", "[uses-ip-1]\nip=www.example.com\n\n[uses-ip-2]\nip=https://pay.example.cn\n");

        // 0 is the success code.
        assertEquals(0, importWhitelist(zip));

        // After success the imported zip is kept at this path.
        assertTrue(new File("/data/Socsiconfig/allowed_list.zip").exists());
        // the restart follows the report
        for (int i = 0; i < 100 && !StubsBinLog.read().contains("reboot"); i++) {
            // The reboot is logged after the result is reported, so the log is polled up to 100 ×
            // 20 ms.
            Thread.sleep(20);
        }
        assertTrue(StubsBinLog.read().contains("reboot"));
    }

    @Test
    public void aWhitelistWithAMalformedEntryIsRefused() throws Exception {
        registerVerifier(true);
        // The second section's ip value is not a host name, and the test expects -7.
        File zip = zip("allowed.zip", "system.allowed_list", "[uses-ip-1]\nip=www.example.com\n[uses-ip-2]\nip=not a host!\n");

        assertEquals(-7, importWhitelist(zip));
    }

    @Test
    public void aWhitelistWhoseSignatureDoesNotVerifyIsRefused() throws Exception {
        // The verifier refuses every path.
        registerVerifier(false);
        File zip = zip("allowed.zip", "system.allowed_list", "[uses-ip-1]\nip=www.example.com\n");

        // A refused signature gives -4.
        assertEquals(-4, importWhitelist(zip));
        // The test expects -2 for a zip holding a readme and an empty allowed list, even though
        // the verifier still refuses.
        assertEquals(-2, importWhitelist(zip("other.zip", "readme.txt", "x", "system.allowed_list", "")));
    }

    /**
     * The two %s are filled with the MinROMVersion and the apk's dest-path; the package version is
     * 1.0.2_ABC.
     */
    private static final String MANIFEST = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<Version><Item name=\"OEM\" version=\"1.0.2_ABC\"/></Version>\n"
            + "<MinROMVersion>%s</MinROMVersion>\n"
            + "<CustomID>ABC</CustomID>\n"
            + "<Type>CustomFull</Type>\n"
            + "<files><file><type>apk</type><path>oem/app/pos.apk</path><dest-path>%s</dest-path></file></files>\n";

    private int install(File pkg) throws Exception {
        final AtomicInteger result = new AtomicInteger(Integer.MIN_VALUE);
        sdk.getTerminalManager().upgradeCustomPackages(pkg.getPath(), (code, details) -> result.set(code));
        awaitResult(result);
        return result.get();
    }

    @Test
    public void aCustomerPackageGoesThroughTheChecksUpToItsSignature() throws Exception {
        ShadowBuild.setModel("X990FR");
        // MinROMVersion is Build.DISPLAY, so the ROM check passes, but the zip has no META-INF
        // signature entries.
        File pkg = zip("custom.zip", "oem/", null,
                "oem/OemVersion.xml", String.format(MANIFEST, android.os.Build.DISPLAY, tmp.getRoot() + "/installed/pos.apk"),
                "oem/app/", null, "oem/app/pos.apk", "apk");

        // no key can sign it under the release CA, so the signature check refuses it
        assertEquals(InstallResult.INVALID_SIGNATURE.getCode(), install(pkg));
    }

    @Test
    public void behindItsSignatureAPackageIsInstalledAndTheTerminalReset() throws Exception {
        File dest = new File(tmp.getRoot(), "installed/pos.apk");
        // Adds META-INF entries for the manifest, signature file and signature block, each with
        // one byte of content.
        File pkg = zip("custom.zip", "oem/", null,
                "oem/OemVersion.xml", String.format(MANIFEST, android.os.Build.DISPLAY, dest),
                "oem/app/", null, "oem/app/pos.apk", "apk",
                "META-INF/MANIFEST.MF", "m", "META-INF/SOLRALIO.SF", "s", "META-INF/SOLRALIO.RSA", "r");
        // the steps the chain runs after the signature check, behind the two that prepare them
        final List<InstallStep<InstallSession>> steps = Arrays.asList(new PostInstallStep(), new CustomerPackageStep(),
                new PackageUninstallStep(), new BootAnimationStep(), new PackageInstallStep());
        InstallCallback<InstallSession> chain = new InstallCallback<InstallSession>() {
            // next holds the index of the step to run and goes up before each step runs.
            private int next;

            @Override
            public void next(InstallSession session) throws InstallException {
                if (next < steps.size()) {
                    // Each step gets the chain itself as its callback and calls next to continue;
                    // once the list is used up, next does nothing.
                    steps.get(next++).execute(session, this);
                }
            }
        };

        try {
            // The session's result callback ignores what it is told.
            chain.next(new InstallSession(app, pkg.getPath(), (code, details) -> { }));

            // The apk's content must land at its dest-path.
            assertEquals("apk", new String(Files.readAllBytes(dest.toPath()), StandardCharsets.UTF_8));
            // The package manifest is installed as /oem/OemVersion.xml.
            assertTrue(new String(Files.readAllBytes(new File("/oem/OemVersion.xml").toPath())).contains("1.0.2_ABC"));
            // The signature file is copied under /oem/PkgSig/META-INF.
            assertEquals("s", new String(Files.readAllBytes(new File("/oem/PkgSig/META-INF/SOLRALIO.SF").toPath())));
            // The last broadcast sent must be the factory reset.
            assertEquals("android.intent.action.FACTORY_RESET",
                    shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());
        } finally {
            // /oem is deleted even when an assert fails.
            FileUtils.deleteDir("/oem");
        }
    }

    @Test
    public void aPackageForAnotherRomIsRefused() throws Exception {
        ShadowBuild.setModel("X990FR");
        // V9.9.9 does not match Build.DISPLAY, so the ROM check refuses the package.
        File pkg = zip("custom.zip", "oem/", null,
                "oem/OemVersion.xml", String.format(MANIFEST, "V9.9.9", tmp.getRoot() + "/installed/pos.apk"),
                "oem/app/", null, "oem/app/pos.apk", "apk");

        assertEquals(InstallResult.SYSTEM_UNSUPPORTED.getCode(), install(pkg));
    }

    @Test
    public void aManifestWithoutItsCustomIdIsIncomplete() throws Exception {
        // The CustomID line is removed; its absence is expected to be caught before the dest-path
        // /tmp/x is used.
        File pkg = zip("custom.zip", "oem/", null,
                "oem/OemVersion.xml", String.format(MANIFEST, android.os.Build.DISPLAY, "/tmp/x").replace("<CustomID>ABC</CustomID>\n", ""),
                "oem/app/", null, "oem/app/pos.apk", "apk");

        assertEquals(InstallResult.PACKAGE_INCOMPLETE.getCode(), install(pkg));
    }
}
