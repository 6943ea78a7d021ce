/*
 * Checks three pieces under Robolectric: the screensaver configuration builder's validation, the
 * controller that pauses and restarts boot verification over a bound service, and the timer that
 * suspends a battery-temperature check for one print command. Files for the screensaver cases come
 * from a temporary folder so that existence checks see real files.
 */
package com.solralio.smartpos.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemProperties;

import com.solralio.aidl.screensaver.ScreensaverConfig;
import com.solralio.starts.verification.IStartsVerificationControlService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConfigAndServicesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aGoodScreensaverConfigurationIsBuilt() throws Exception {
        String one = tmp.newFile("a.png").getPath();
        String two = tmp.newFile("b.JPG").getPath();

        // Two existing images with a png and an upper-case JPG extension pass, and the list comes
        // back in the order given.
        ScreensaverConfig config = ScreensaverConfig.newBuilder().setImageList(one, two).setLoopTime(3000).build();

        assertEquals(java.util.Arrays.asList(one, two), config.getImagesList());
    }

    @Test
    public void aBadScreensaverConfigurationIsRefused() throws Exception {
        String one = tmp.newFile("a.png").getPath();
        String[][] bad = {
                {one, tmp.getRoot() + "/missing.png"},   // an image that does not exist
                {one},                                   // a single image
                {one, tmp.newFile("c.gif").getPath()},   // an unsupported type
        };
        for (String[] images : bad) {
            try {
                // setImageList refuses each bad list on its own, before build is reached.
                ScreensaverConfig.newBuilder().setImageList(images);
                fail("accepted " + java.util.Arrays.toString(images));
            } catch (IllegalArgumentException expected) {
                // refused
            }
        }
        try {
            ScreensaverConfig.newBuilder().setLoopTime(-1);
            fail("accepted a negative loop time");
        } catch (IllegalArgumentException expected) {
            // refused
        }
    }

    @Test
    public void bootVerificationIsPausedAndRestartedThroughItsService() throws Exception {
        // The list is filled from the worker thread and read on the test thread, so it is
        // synchronized.
        final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
        IStartsVerificationControlService.Stub service = new IStartsVerificationControlService.Stub() {
            @Override
            public void pause() {
                calls.add("pause");
            }

            @Override
            public void restart() {
                calls.add("restart");
            }
        };
        Intent intent = new Intent("com.solralio.intent.action.CONTROL").setPackage("com.solralio.starts.verification");
        // Robolectric hands this stub to any bindService call for that action and package, so the
        // controller talks to it in-process.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("com.solralio.starts.verification", "ControlService"), service);

        // as the installer does, from a worker thread, while the main thread delivers the binding
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                StartsVerificationController.getInstance().pause(app);
                StartsVerificationController.getInstance().restart(app);
            }
        });
        worker.start();
        // The main looper is drained while the worker runs so that the connection callback can be
        // delivered. join(10) bounds each wait, and the loop ends once both calls have returned.
        while (worker.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            worker.join(10);
        }

        // The stub must have seen both calls, in the order the worker made them.
        assertEquals(java.util.Arrays.asList("pause", "restart"), calls);
    }

    @Test
    public void theBatteryCheckIsSuspendedWhilePrintingAndRestoredAfter() throws Exception {
        // the terminal's apps target Android 11, before PendingIntent had to name its mutability
        app.getApplicationInfo().targetSdkVersion = android.os.Build.VERSION_CODES.R;
        // This command is expected to set the property to 1 and schedule an alarm that clears it.
        TemperatureMonitorTimer.start(app, new byte[]{0x1B, 0x50});
        assertEquals("1", SystemProperties.get("sys.discheck_battery_temp"));

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull(alarm);
        // the alarm, 10 s later, goes off
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("0", SystemProperties.get("sys.discheck_battery_temp"));
    }

    @Test
    public void otherCommandsLeaveTheBatteryCheckAlone() {
        TemperatureMonitorTimer.start(app, new byte[]{0x1B, 0x47});

        // No write is expected for this command, so the property stays unset.
        assertEquals("", SystemProperties.get("sys.discheck_battery_temp"));
    }
}
