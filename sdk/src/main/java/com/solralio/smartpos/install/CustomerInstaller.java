/*
 * Checks a customer package archive for its version entries and runs the install pipeline on it,
 * reporting the outcome to a listener. hasRequiredEntries reads only the zip's entry names.
 * install pauses StartsVerificationController, hands a fresh InstallSession to a new InstallChain,
 * and restarts the controller however the run ends. The caller learns the result only through
 * listener.onError, which gets the code and message of an InstallResult.ResultCode, including code
 * 0 on success.
 */
package com.solralio.smartpos.install;

import android.content.Context;

import com.solralio.smartpos.install.chain.InstallChain;
import com.solralio.smartpos.api.terminal.OnCustomerConfigurationUpdateListener;
import com.solralio.smartpos.utils.Log;
import com.solralio.smartpos.utils.StartsVerificationController;
import com.solralio.smartpos.utils.ThreadUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class CustomerInstaller {

    public static final String TAG = "Customer_Installer";
    private static final String VERSION_DIR = "Version/";
    private static final String VERSION_XML = "Version/OemVersion.xml";
    private static final String OEM_DIR = "oem/";
    private static final String OEM_XML = "oem/OemVersion.xml";

    /**
     * Scans every entry once and sets four flags. The archive must list the directory entry
     * itself, so a zip holding "oem/OemVersion.xml" but no "oem/" entry returns false. Any failure
     * to open or read the archive also returns false.
     */
    public static boolean hasRequiredEntries(String packagePath) {
        ZipFile zip = null;
        boolean versionDirFound = false;
        boolean versionXmlFound = false;
        boolean oemDirFound = false;
        boolean oemXmlFound = false;
        try {
            zip = new ZipFile(packagePath);
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                Log.i("file = " + entry.getName() + ", isDirectory = " + entry.isDirectory());
                String name = entry.getName();
                // Each flag is ORed with its old value, so once set it stays set for later
                // entries. Version and oem entries may mix, so "Version/" plus
                // "oem/OemVersion.xml" passes.
                versionDirFound = versionDirFound || (VERSION_DIR.equals(name) && entry.isDirectory());
                versionXmlFound = versionXmlFound || (VERSION_XML.equals(name) && !entry.isDirectory());
                oemDirFound = oemDirFound || (OEM_DIR.equals(name) && entry.isDirectory());
                oemXmlFound = oemXmlFound || (OEM_XML.equals(name) && !entry.isDirectory());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Any of the known version files plus any of the known directory entries is enough.
        return (versionXmlFound || oemXmlFound) && (versionDirFound || oemDirFound);
    }

    /**
     * The whole install runs inside a Runnable given to ThreadUtils.executeMore. Each path through
     * it ends by calling listener.onError.
     */
    public static void install(Context context, String packagePath, OnCustomerConfigurationUpdateListener listener) {
        ThreadUtils.executeMore(new Runnable() {
            @Override
            public void run() {
                try {
                    StartsVerificationController.getInstance().pause(context);
                    // Steps run nested: each step calls the chain's next to start the following
                    // one. This call returns only after the last step reached has returned, and an
                    // InstallException from any step unwinds straight to the catch below.
                    new InstallChain().next(new InstallSession(context, packagePath, listener));
                    // Reached whenever the chain returns without throwing, including when a step
                    // ends the chain early by not calling next.
                    listener.onError(InstallResult.SUCCESS.getCode(), InstallResult.SUCCESS.getMessage());
                } catch (InstallException e) {
                    InstallResult.ResultCode resultCode = e.getResultCode();
                    android.util.Log.e(TAG, "install exception >> " + resultCode.getCode() + " >> " + resultCode.getMessage());
                    listener.onError(resultCode.getCode(), resultCode.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                    InstallResult.ResultCode resultCode = InstallResult.CUSTOMER_INSTALL_FAILED;
                    listener.onError(resultCode.getCode(), resultCode.getMessage());
                } finally {
                    // Runs after success and after every failure, so the pause set above is undone
                    // on each path.
                    StartsVerificationController.getInstance().restart(context);
                }
            }
        });
    }
}
