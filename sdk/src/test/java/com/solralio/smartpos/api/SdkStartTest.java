/*
 * Boots the SDK the way an app would under Robolectric and checks one terminal-manager getter end
 * to end. It registers an SoSDKManager as the "SoSDKService" system service and resets the
 * VfcL1Native singleton before DeviceMaster init. The test then confirms the getter sends frames
 * to the processor and parses its reply.
 */
package com.solralio.smartpos.api;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.evretec.SoSDKManager;
import com.solralio.jni.vfc.VfcL1Native;
import com.solralio.smartpos.api.entities.terminal.DeviceInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

@RunWith(RobolectricTestRunner.class)
public class SdkStartTest {

    /**
     * The same singleton lives across tests, so it has to be reset before each init or earlier
     * frames would stay in getFrames.
     */
    private final VfcL1Native processor = VfcL1Native.getInstance();

    @Before
    public void startTheSdk() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowContextImpl context = Shadow.extract(app.getBaseContext());
        context.setSystemService("SoSDKService", new SoSDKManager());
        // The reset comes before init, so the recorded frames include the ones init sends itself,
        // such as the protocol-version query at index 0.
        processor.reset();
        SdkApiHolder.getInstance().getDeviceMaster().init(app);
    }

    @Test
    public void aGetterReachesTheSecureProcessorAndParsesItsAnswer() throws Exception {
        DeviceInfo info = SdkApiHolder.getInstance().getTerminalManager().getDeviceInfo();

        assertEquals(VfcL1Native.SERIAL_NUMBER, info.getTermSn());
        assertEquals(VfcL1Native.FIRMWARE_VERSION, info.getFirmwareVersion());
        // the protocol version (1D 15) is asked first, then the device information
        assertEquals("1D15", processor.getFrames().get(0).toString().substring(0, 4));
        // A count of one shows the device information was requested only once, across init and the
        // getter together.
        assertEquals(1, processor.getFrames("F101").size());
    }
}
