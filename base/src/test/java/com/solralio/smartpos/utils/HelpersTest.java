/*
 * Covers the small utilities under Robolectric: the LRC check, the OEM XML readers, backup and
 * restore of app data, the system updater's error path and file copy, and the logger that writes
 * to the SDK log. Files are created in a temporary folder, except for the restore, which writes
 * under /data and removes what it added.
 */
package com.solralio.smartpos.utils;

import com.solralio.stubs.StubsBinLog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.solralio.smartpos.utils.log4j.Logger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void lrcIsTheXorOfAllBytes() {
        // XOR of the bytes: 01^05 = 04, the three zeros keep 04, ^01 = 05, and ^FC = F9.
        assertEquals((byte) 0xF9, LrcUtil.lrc_check(new byte[]{0x01, 0x05, 0x00, 0x00, 0x00, 0x01, (byte) 0xFC}));
    }

    @Test
    public void oemXmlFilesAndVersionAreRead() throws Exception {
        File xml = tmp.newFile("files.xml");
        Files.write(xml.toPath(), ("<files>\n"
                + "<file><type>logo</type><path>media/a.img</path><dest_path>/oem/a.img</dest_path></file>\n"
                + "<file><type>apk</type><path>app/b.apk</path><dest_path>/oem/b.apk</dest_path></file>\n"
                + "</files>").getBytes());

        // Each file element becomes one XmlFiles in document order, with dest_path read into
        // destPath.
        List<XmlFiles> files = new RedFileXMLUtil().getFiles(xml.getPath(), app);

        assertEquals(2, files.size());
        assertEquals("apk", files.get(1).getType());
        assertEquals("app/b.apk", files.get(1).getPath());
        assertEquals("/oem/b.apk", files.get(1).getDestPath());

        File oem = tmp.newFile("OemVersion.xml");
        Files.write(oem.toPath(), "<Version>\n  <Item name=\"OEM\" version=\"1.0.1_ABC\"/>\n</Version>".getBytes());
        // The static version is cleared first so both reads start from null, and a missing file
        // must give null.
        RedFileXMLUtil.version = null;
        assertNull(RedFileXMLUtil.getOemVersionStr(tmp.getRoot() + "/missing.xml"));
        assertEquals("1.0.1_ABC", RedFileXMLUtil.getOemVersionStr(oem.getPath()));
    }

    @Test
    public void appDataIsBackedUpAndRestoredThroughSosu() throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.solralio.backuptest";
        shadowOf(app.getPackageManager()).installPackage(info);
        // The log is cleared so that only the commands of this backup are checked.
        StubsBinLog.clear();
        SynchronizationUtil sync = new SynchronizationUtil(app);
        File backup = new File(tmp.getRoot(), "backup.zip");

        sync.backup(Collections.singletonList("com.solralio.backuptest"), backup.getPath());

        String log = StubsBinLog.read();
        assertTrue(log, log.contains("sosu -c chown system:system /data/data/com.solralio.backuptest -R"));
        assertTrue(backup.exists());
        // After the backup, persist.sys.root_access is expected to be back at 0.
        assertEquals("0", android.os.SystemProperties.get("persist.sys.root_access"));

        File zip = new File(tmp.getRoot(), "restore.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // Entries are named from the package folder down, so restore places this one under the
            // package's data folder at files/a.txt.
            out.putNextEntry(new ZipEntry("com.solralio.backuptest/files/a.txt"));
            out.write("data".getBytes());
        }
        File restored = new File("/data/data/com.solralio.backuptest/files/a.txt");
        boolean dataExisted = new File("/data").exists();
        try {
            sync.restore(zip.getPath());
            assertEquals("data", new String(Files.readAllBytes(restored.toPath())));
        } finally {
            FileUtils.deleteDir("/data/data/com.solralio.backuptest");
            // /data is removed only when the test created it, so a folder that was there before
            // survives.
            if (!dataExisted) {
                FileUtils.deleteDir("/data");
            }
        }
    }

    @Test
    public void aSystemUpdateOfAMissingFileIsReported() throws Exception {
        final int[] code = {0};
        SystemUtils utils = new SystemUtils();
        utils.updateSystem(app, tmp.getRoot() + "/missing.zip", new SystemUtils.UpdateSysteListener() {
            @Override
            public void onError(int c, String message) {
                code[0] = c;
            }

            @Override
            public void onSuccess() {
                code[0] = 1;
            }
        });
        // The listener is called on another thread, so the test waits up to 100 times 20 ms, about
        // 2 s, for code to leave 0. onSuccess would set 1, and onError sets its own code, expected
        // to be -1 for a missing file.
        for (int i = 0; i < 100 && code[0] == 0; i++) {
            Thread.sleep(20);
        }
        assertEquals(-1, code[0]);

        File from = tmp.newFile("a");
        Files.write(from.toPath(), "x".getBytes());
        // copyFile returns 0 on a copy and -1 when the source does not exist.
        assertEquals(0, utils.copyFile(from.getPath(), tmp.getRoot() + "/b"));
        assertEquals(-1, utils.copyFile(tmp.getRoot() + "/none", tmp.getRoot() + "/c"));
    }

    @Test
    public void theLog4jLoggerWritesToTheSdkLog() {
        Logger.getLogger(HelpersTest.class).info("hello");

        // getLogger names the logger after the class's simple name, which becomes the log tag.
        assertEquals("hello", ShadowLog.getLogsForTag("HelpersTest").get(0).msg);
    }
}
