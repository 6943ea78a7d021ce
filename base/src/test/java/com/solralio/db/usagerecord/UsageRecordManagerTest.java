/*
 * Drives the singleton UsageRecordManager under Robolectric against its database file at a fixed
 * absolute path. Updates finish on background threads, so each check polls through awaitCount
 * until the expected value appears. The tests cover the derived counters, concurrent updates to
 * one row, a seed database on external storage and the running sum of repeated updates. The After
 * hook removes the file and its folders so that each test starts from empty.
 */
package com.solralio.db.usagerecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UsageRecordManagerTest {

    private static final File DB = new File("/oem/solralio/usageRecord.db");

    @After
    public void removeDatabase() {
        // The context is dropped before the files are deleted. The folder deletes succeed only
        // once a folder is empty, so a folder that still holds other files stays.
        UsageRecordManager.getInstance().setContext(null);
        new File(DB.getPath() + "-journal").delete();
        DB.delete();
        DB.getParentFile().delete();
        DB.getParentFile().getParentFile().delete();
    }

    /** Each update runs on a thread of its own: wait until the value shows. */
    static int awaitCount(String key, int expected) throws InterruptedException {
        int count = -1;
        // At most 100 polls of 50 ms, about 5 s. The last value read is returned even on timeout,
        // so the assertion reports what was actually stored. The start value -1 makes the loop run
        // at least once.
        for (int i = 0; i < 100 && count != expected; i++) {
            Thread.sleep(50);
            count = UsageRecordManager.getInstance().getAppPrinterLength(key);
        }
        return count;
    }

    @Test
    public void printAndCardCountersAreKeptApartFromTheAppRows() throws Exception {
        UsageRecordManager manager = UsageRecordManager.getInstance();
        manager.setContext(RuntimeEnvironment.getApplication());
        String[] counters = {UsageRecordManager.IC_CARD_FIND_COUNTS, UsageRecordManager.IC_CARD_POT_COUNTS,
                UsageRecordManager.MAG_CARD_FIND_COUNTS, UsageRecordManager.MAG_CARD_SUCC_FIND_COUNTS,
                UsageRecordManager.NORMAL_SHUNTDOWN_COUNTS, "com.example.pos"};
        int[] values = {5, 3, 7, 6, 2, 120};
        for (int i = 0; i < counters.length; i++) {
            manager.updateUsage(counters[i], values[i]);
            assertEquals(values[i], awaitCount(counters[i], values[i]));
        }
        manager.updateUsage(UsageRecordManager.ALL_PRINT_LEN, 120);
        assertEquals(120, awaitCount(UsageRecordManager.ALL_PRINT_LEN, 120));

        // The expected failures are the differences of the counters written above: 5 finds minus 3
        // gives 2, and 7 minus 6 gives 1.
        assertEquals(2, UsageRecord.getIcCardFailCounts());
        assertEquals(1, UsageRecord.getMagCardFailFindCounts());
        assertEquals(120, UsageRecord.getPrinterLength());
        assertEquals(2, manager.getNormalShuntdownCounts());
        // only the app's own print length is listed, none of the counters
        List<Usage> apps = UsageRecord.getAllAppPrinterLength();
        assertEquals(1, apps.size());
        assertEquals("com.example.pos", apps.get(0).getPackageName());
    }

    @Test
    public void updatesFiredTogetherAllCountInOneRow() throws Exception {
        UsageRecordManager manager = UsageRecordManager.getInstance();
        manager.setContext(RuntimeEnvironment.getApplication());
        for (int i = 1; i <= 10; i++) {
            // Ten updates are fired without waiting, so they run concurrently. The total 1 + 2 +
            // ... + 10 = 55 holds only if none is lost, and the single row shows they were not
            // split.
            manager.updateUsage("com.example.pos", i);
        }

        assertEquals(55, awaitCount("com.example.pos", 55));
        assertEquals(1, manager.getAllAppPrinterLength().size());
    }

    @Test
    public void aSeedDatabaseDoesNotOverwriteTheLiveCounts() throws Exception {
        UsageRecordManager manager = UsageRecordManager.getInstance();
        manager.setContext(RuntimeEnvironment.getApplication());
        File seed = new File(Environment.getExternalStorageDirectory(), "evretec/usageRecord.db");
        manager.updateUsage(UsageRecordManager.BOOT_ENTRY, 1);
        assertEquals(1, awaitCount(UsageRecordManager.BOOT_ENTRY, 1));
        assertTrue(seed.getParentFile().mkdirs() || seed.getParentFile().isDirectory());
        // The seed is a copy of the live file holding a count of 1, placed after the first update.
        Files.copy(DB.toPath(), seed.toPath());
        try {
            manager.updateUsage(UsageRecordManager.BOOT_ENTRY, 1);
            // Counting on to 2 and then 3 shows that the live row keeps its own value once a seed
            // file exists.
            assertEquals(2, awaitCount(UsageRecordManager.BOOT_ENTRY, 2));
            manager.updateUsage(UsageRecordManager.BOOT_ENTRY, 1);
            assertEquals(3, awaitCount(UsageRecordManager.BOOT_ENTRY, 3));
        } finally {
            seed.delete();
        }
    }

    @Test
    public void aCountWrittenIsReadBackAndAddsUp() throws Exception {
        UsageRecordManager manager = UsageRecordManager.getInstance();
        manager.setContext(RuntimeEnvironment.getApplication());

        manager.updateUsage(UsageRecordManager.BOOT_ENTRY, 1);
        assertEquals(1, awaitCount(UsageRecordManager.BOOT_ENTRY, 1));
        manager.updateUsage(UsageRecordManager.BOOT_ENTRY, 2);
        // Updates add rather than replace, so 1 then 2 gives 3, and the untouched shutdown counter
        // stays at 0.
        assertEquals(3, awaitCount(UsageRecordManager.BOOT_ENTRY, 3));
        assertEquals(3, manager.getBootEntry());
        assertEquals(0, manager.getNormalShuntdownCounts());
    }
}
