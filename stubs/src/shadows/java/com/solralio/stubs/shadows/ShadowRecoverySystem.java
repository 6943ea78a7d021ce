package com.solralio.stubs.shadows;

import android.content.Context;
import android.os.RecoverySystem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

/**
 * Stand-in for the terminal's recovery (not part of the SDK), as a Robolectric shadow of
 * RecoverySystem: a package handed over for installation is only remembered; nothing reboots.
 */
@Implements(RecoverySystem.class)
public class ShadowRecoverySystem {

    private static File installedPackage;

    @Implementation
    protected static void installPackage(Context context, File packageFile) {
        // Unlike Android, which reboots into recovery, this returns.
        installedPackage = packageFile;
    }

    /** The package last handed over, or null. */
    public static File getInstalledPackage() {
        return installedPackage;
    }

    public static void reset() {
        installedPackage = null;
    }
}
