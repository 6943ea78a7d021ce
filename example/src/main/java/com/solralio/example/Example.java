/*
 * Runs itself as a Robolectric test: main hands the class to JUnitCore, and the single test
 * registers an SoSDKManager as the SoSDKService system service. It then initialises the SDK
 * singleton with the application and prints device, protocol, printer and version values. The
 * registration comes before init, so the service is already in place when the SDK starts.
 */
package com.solralio.example;

import android.app.Application;

import com.evretec.SoSDKManager;
import com.solralio.smartpos.api.ISdkApi;
import com.solralio.smartpos.api.SdkApiHolder;
import com.solralio.smartpos.api.entities.printer.PrinterStatus;
import com.solralio.smartpos.api.entities.terminal.DeviceInfo;
import com.solralio.smartpos.api.printer.PrinterConst;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Starts the SDK as an app does, in Robolectric's Android, on the terminal's stand-ins (stubs/),
 * and prints what a few of its getters give back.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    public static void main(String[] args) {
        // Prints each failure's stack trace; the exit code is 0 only when every test passed, and 1
        // otherwise.
        Result result = JUnitCore.runClasses(Example.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("FAILED: " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the terminal's system service, here its stand-in
        ShadowContextImpl context = Shadow.extract(app.getBaseContext());
        // Registered on the shadow of the application's base context, so a getSystemService call
        // with this name on that context returns this object.
        context.setSystemService("SoSDKService", new SoSDKManager());

        ISdkApi sdk = SdkApiHolder.getInstance();
        // The holder's instance is initialised with the application before any of the managers
        // below is used.
        sdk.getDeviceMaster().init(app);

        DeviceInfo info = sdk.getTerminalManager().getDeviceInfo();
        System.out.println("serial number:    " + info.getTermSn());
        System.out.println("firmware version: " + info.getFirmwareVersion());
        System.out.println("protocol version: " + sdk.getTerminalManager().getProtocolVersion().getProtocolVersion());
        // PRINTER_STATUS selects which status the call reports.
        PrinterStatus status = sdk.getPrinter().getPrinterStatus(PrinterConst.GetPrinterStatus.PRINTER_STATUS);
        System.out.println("printer status:   " + status.getStatus());
        System.out.println("SoSDK version:    " + sdk.getSystemSettings().getSoSDKApiVersion());
    }
}
