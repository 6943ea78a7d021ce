/*
 * Exercises ISystemSettings on the SDK started by SdkTestBase. Setters are checked as they reach
 * the SoSDKManager system service, Android system properties, Settings.System or files under /oem,
 * and the matching getters read the values back. Each settings call goes through settings(), which
 * runs init(app) again every time. Tests that write files, or that touch the recovery and modem
 * shadows, clean up in finally blocks or with reset so the next test starts empty.
 */
package com.solralio.smartpos.appbackup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemProperties;
import android.provider.Settings;

import com.solralio.aidl.screensaver.IScreensaverConfigurator;
import com.solralio.aidl.screensaver.ScreensaverConfig;
import com.solralio.smartpos.api.SdkTestBase;
import com.solralio.smartpos.api.system.ISystemSettings;
import com.solralio.smartpos.utils.FileUtils;
import com.solralio.stubs.shadows.ShadowModemTool;
import com.solralio.stubs.shadows.ShadowRecoverySystem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SystemSettingsJobsTest extends SdkTestBase {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Because init is called on every use, each assertion runs after init(app), whether or not an
     * earlier call already initialised the object.
     */
    private ISystemSettings settings() {
        ISystemSettings settings = sdk.getSystemSettings();
        settings.init(app);
        return settings;
    }

    @Test
    public void theSystemServiceKeepsKeyStatusBarNetworkTimerZoneAndCameraStates() {
        assertEquals("1.1.0", settings().getSoSDKApiVersion());
        assertEquals("FW-STANDIN-1.0", settings().getFirmwareVersion());

        // Setters answer 1 when they succeed, and a key or bar written as false reads back as 0.
        assertEquals(1, settings().setKeyBackState(false));
        assertEquals(0, settings().getKeyBackState());
        assertEquals(1, settings().setKeyHomeState(false));
        assertEquals(0, settings().getKeyHomeState());
        assertEquals(1, settings().setStatusbarStatePersistent(false, true));
        assertEquals(0, settings().getStatusbarStatePersistent(true));

        settings().setMultiNetwork(true);
        assertTrue(settings().isMultiNetwork());
        assertTrue(settings().setMultiNetworkPrefer("wifi"));
        assertEquals("wifi", settings().getMultiNetworkPrefer());
        assertTrue(settings().setTimerRebootTime(90));
        assertEquals(90, settings().getTimerRebootTime());
        assertTrue(settings().setDefaultTimeZone("Asia/Shanghai"));
        // The zone is read from the SoSDKManager registered in SdkTestBase, which shows the setter
        // passes it on to that service.
        assertEquals("Asia/Shanghai", sosdk.getDefaultTimeZone());
        settings().setCameraState(false);
        assertTrue(settings().isCameraDisabled());
    }

    @Test
    public void idsLoadSettingsAndPropertyToggles() throws Exception {
        SystemProperties.set("ro.serialno", "FLASH-1234");
        assertEquals("FLASH-1234", settings().getFlashId());
        // the load of all cores over 3 s, in percent
        double load = Double.parseDouble(settings().getCpuRate());
        // Only the range is checked, because the value depends on the load of the host machine.
        assertTrue(load >= 0 && load <= 100);

        settings().showBatteryPercentage(app, true);
        // For true, showBatteryPercentage writes 1 under status_bar_show_battery_percent in
        // Settings.System.
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), "status_bar_show_battery_percent"));
        assertTrue(settings().setCaptivePortalHttpUrl("http://portal.example/204"));
        assertEquals("http://portal.example/204", settings().getCaptivePortalHttpUrl());
        assertTrue(settings().setTimerRebootPrompt("rebooting soon"));

        assertTrue(settings().setSettingsEntryPasskey("2468"));
        // The passkey is stored in the persist.settings_entry_passkey system property and is read
        // back from there directly.
        assertEquals("2468", SystemProperties.get("persist.settings_entry_passkey"));
        settings().setUSBState(false);
        assertFalse(settings().isUsbUsable());
        settings().setUSBState(true);
        assertTrue(settings().isUsbUsable());
        settings().setWifiSettingState(false);
        // The Wi-Fi settings state comes back as the text "false", not as a boolean.
        assertEquals("false", settings().getWifiSettingState());
    }

    @Test
    public void bootMediaAreReplacedOnTheBuildsThatTakeThem() throws Exception {
        File sound = tmp.newFile("boot.wav");
        Files.write(sound.toPath(), new byte[]{1, 2, 3});
        // other builds leave the media alone
        assertFalse(settings().setBootSound(sound.getPath()));

        // The display id and the release version together select a build that takes boot media.
        // The finally block removes /oem whether or not the copy worked.
        SystemProperties.set("ro.build.display.id", "BRA 1.2");
        ShadowBuild.setVersionRelease("5.1");
        try {
            assertTrue(settings().setBootSound(sound.getPath()));
            // The 3-byte file written above becomes /oem/media/boot.wav, so a length of 3 shows
            // the whole content arrived.
            assertEquals(3, new File("/oem/media/boot.wav").length());
        } finally {
            FileUtils.deleteDir("/oem");
        }
    }

    @Test
    public void theUsbInstallerSkipsTheListedPackages() {
        assertTrue(settings().disableUsbInstallerAutoStartup("com.a", "com.b"));
        assertTrue(settings().restoreUsbInstallerAutoStartup("com.a"));

        // Disabling lists both packages, and restoring com.a removes it again, which leaves only
        // com.b in persist.sys.otg_filter_packages.
        assertEquals("com.b", SystemProperties.get("persist.sys.otg_filter_packages"));
    }

    @Test
    public void thePtidIsReadFromTheTerminalsConfiguration() throws Exception {
        // The path is relative, so the file is created under the working directory, and the
        // finally block removes that oem directory rather than /oem.
        File config = new File("oem/solralio/vfc-config(fixed).json");
        try {
            assertTrue(FileUtils.writeFileFromString(config.getPath(), "{\"Config\":{\"PTID\":\"12345678\"}}", false));
            // The PTID is taken from the Config object of the JSON, here 12345678.
            assertEquals("12345678", settings().getPTID());
        } finally {
            FileUtils.deleteDir("oem");
        }
    }

    @Test
    public void romUpdateAtCommandScreensaverAndUnsafeWifi() throws Exception {
        File rom = tmp.newFile("rom.zip");
        assertTrue(settings().updateRom(rom.getPath()));
        assertEquals("rom.zip", ShadowRecoverySystem.getInstalledPackage().getName());
        // The recorded package is static shadow state, so it is reset here to keep it out of later
        // checks.
        ShadowRecoverySystem.reset();

        assertTrue(settings().senAtCommand("AT+CSQ").contains("OK"));
        ShadowModemTool.reset();

        final ScreensaverConfig[] received = {null};
        IScreensaverConfigurator.Stub service = new IScreensaverConfigurator.Stub() {
            @Override
            public void resetConfig(ScreensaverConfig config) {
                received[0] = config;
            }
        };
        // Robolectric binds this intent to the Stub below, so the settings object reaches it as
        // the screensaver service.
        Intent intent = new Intent("com.solralio.service.screensaver.action").setPackage("com.solralio.service.screensaver");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("com.solralio.service.screensaver", "Screensaver"), service);
        final Boolean[] result = {null};
        ScreensaverConfig config = ScreensaverConfig.newBuilder().setLoopTime(5000).build();
        settings().resetScreensaverConfig(config, value -> result[0] = value);
        // The binding and the callback are posted to the main looper, and idling the looper runs
        // them before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.TRUE, result[0]);
        // The loop time of 5000 arrives at the service, which shows the config crossed the binder
        // intact.
        assertEquals(config.getLoopTime(), received[0].getLoopTime());

        File secMode = new File("/oem/SecMode.xml");
        try {
            // The setting lands in /oem/SecMode.xml as config_non_secure_connect true; the finally
            // block removes the file and /oem.
            assertTrue(settings().setUnsafeWifiStatus(true, true));
            assertTrue(new String(Files.readAllBytes(secMode.toPath())).contains("<config_non_secure_connect>true</config_non_secure_connect>"));
        } finally {
            secMode.delete();
            new File("/oem").delete();
        }
        // no Type-C pedestal on this machine
        assertFalse(settings().setTypeCUsbPortStatus(true));
    }
}
