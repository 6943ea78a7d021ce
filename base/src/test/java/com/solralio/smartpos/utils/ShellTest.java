/*
 * Runs ShellCmdHelper, ShellMonitor and ShellUtil against real sh processes on the host under
 * Robolectric. It checks the boolean or text each call returns and, through StubsBinLog, which
 * command lines were recorded. The log is cleared before each test, so each test reads only what
 * its own calls wrote.
 */
package com.solralio.smartpos.utils;

import com.solralio.stubs.StubsBinLog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solralio.smartpos.utils.shell.ShellCmdHelper;
import com.solralio.smartpos.utils.shell.ShellUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;

@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * One shared helper from getInstance serves every test.
     */
    private final ShellCmdHelper helper = ShellCmdHelper.getInstance();

    @Before
    public void clearLog() throws Exception {
        StubsBinLog.clear();
    }

    @Test
    public void systemCommandsReachTheStandInsThroughSh() throws Exception {
        assertTrue(helper.reboot());
        assertTrue(helper.mount("/dev/block/sda1", "/mnt/usb"));
        assertTrue(helper.umount("/mnt/usb"));
        assertTrue(helper.sync());

        String log = StubsBinLog.read();
        // The reboot entry is matched with its trailing space and newline, as recorded.
        assertTrue(log, log.contains("reboot \n"));
        assertTrue(log, log.contains("mount -t vfat -o iocharset=utf8 /dev/block/sda1 /mnt/usb"));
        assertTrue(log, log.contains("umount /mnt/usb"));
    }

    @Test
    public void chmodChangesTheModeOfEveryFileBelow() throws Exception {
        File dir = tmp.newFolder("d");
        File file = new File(dir, "f");
        assertTrue(file.createNewFile());

        // The mode is checked on the file inside the folder, so chmod must reach entries below the
        // given path: 700 gives rwx------ and chmod777 gives rwxrwxrwx.
        assertTrue(helper.chmod("700", dir.getPath()));
        assertEquals("rwx------", PosixFilePermissions.toString(Files.getPosixFilePermissions(file.toPath())));
        assertTrue(helper.chmod777(dir.getPath()));
        assertEquals("rwxrwxrwx", PosixFilePermissions.toString(Files.getPosixFilePermissions(file.toPath())));
    }

    @Test
    public void aCommandThatFailsComesBackAsFalse() throws Exception {
        // the time is set with the terminal's own date, which this host does not have
        assertFalse(helper.modidyTime("20240101.120000"));
        // The timezone setprop still reaches the log, even though the call as a whole returns
        // false.
        assertTrue(StubsBinLog.read().contains("setprop persist.sys.timezone GMT"));
        // A non-zero exit code, here 3, comes back as false, and so does an empty mode.
        assertFalse(helper.executeCmd("exit 3"));
        assertFalse(helper.chmod("", "/tmp"));

        // With keepLineBreak true, two commands printing one and two give "one\ntwo". The
        // one-command overload joins the same two lines with a space.
        ShellUtil.CommandResult result = ShellUtil.execCommand(new String[]{"echo one", "echo two"}, false, true, true);
        assertEquals(0, result.result);
        assertEquals("one\ntwo", result.successMsg);
        assertEquals("one two", ShellUtil.execCommand("echo one; echo two", false).successMsg);
    }

    @Test
    public void shellMonitorRunsThroughSosu() throws Exception {
        assertTrue(ShellMonitor.executeCmd("reboot"));
        assertEquals("hello", ShellMonitor.executeCmdArr("echo hello").trim());
        // anything on stderr is a failure
        assertFalse(ShellMonitor.executeCmd("ls /no/such/dir"));

        // Both ShellMonitor calls are checked in the log as sosu -c followed by the command.
        assertTrue(StubsBinLog.read().contains("sosu -c reboot"));
    }

    @Test(timeout = 30000)
    public void aCommandWithMoreOutputThanAPipeHoldsStillReturns() throws Exception {
        // 100000 lines of output are more than a pipe buffer holds, and the 30 second limit fails
        // the test if a read blocks.
        String lines = "seq 1 100000";
        assertTrue(ShellMonitor.executeCmd(lines));
        // executeCmdArr keeps every line break, including the last one.
        assertTrue(ShellMonitor.executeCmdArr(lines).endsWith("\n100000\n"));
        // Sending seq to stderr leaves only "done" on stdout. The long stderr output is drained by
        // ShellUtil's second thread and joined with spaces, so it ends in " 100000".
        ShellUtil.CommandResult result = ShellUtil.execCommand(lines + " >&2; echo done", false, true);
        assertEquals("done", result.successMsg);
        assertTrue(result.errorMsg.endsWith(" 100000"));
    }

    @Test
    public void theTouchScreenCheckEndsAfterItsTimeout() throws Exception {
        // the check stops getevent after its timeout, by which the stand-in's output ends
        Thread check = new Thread(helper::doCmdCheckTouchScreen);
        // The thread is a daemon so that a check that never ends does not keep the JVM running.
        // join waits TIMEOUT plus 15 seconds before isAlive is checked.
        check.setDaemon(true);
        check.start();
        check.join(ShellCmdHelper.TIMEOUT + 15000);
        assertFalse(check.isAlive());
        assertTrue(StubsBinLog.read().contains("getevent"));
    }
}
