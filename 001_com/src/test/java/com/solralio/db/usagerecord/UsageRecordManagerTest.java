package com.solralio.db.usagerecord;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class UsageRecordManagerTest {

    private static final File DB = new File("/oem/solralio/usageRecord.db");

    @After
    public void removeDatabase() {
        UsageRecordManager.getInstance().setContext(null);
        new File(DB.getPath() + "-journal").delete();
        DB.delete();
        DB.getParentFile().delete();
        DB.getParentFile().getParentFile().delete();
    }

    /** Each update runs on a thread of its own: wait until the value shows. */
    static int awaitCount(String key, int expected) throws InterruptedException {
        int count = -1;
        for (int i = 0; i < 100 && count != expected; i++) {
            Thread.sleep(50);
            count = UsageRecordManager.getInstance().getAppPrinterLength(key);
        }
        return count;
    }

    @Test
    public void aCountWrittenIsReadBackAndAddsUp() throws Exception {
        UsageRecordManager manager = UsageRecordManager.getInstance();
        manager.setContext(RuntimeEnvironment.getApplication());

        manager.updateUsage(UsageRecordManager.BOOT_ENTRY, 1);
        assertEquals(1, awaitCount(UsageRecordManager.BOOT_ENTRY, 1));
        manager.updateUsage(UsageRecordManager.BOOT_ENTRY, 2);
        assertEquals(3, awaitCount(UsageRecordManager.BOOT_ENTRY, 3));
        assertEquals(3, manager.getBootEntry());
        assertEquals(0, manager.getNormalShuntdownCounts());
    }
}
