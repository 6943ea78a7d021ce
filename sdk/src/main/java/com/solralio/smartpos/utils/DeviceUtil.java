package com.solralio.smartpos.utils;

import android.os.Build;

public class DeviceUtil {

    /**
     * Whether this terminal is the X990 PIN pad.
     */
    public static boolean isDeviceX990PINPad() {
        // Case is ignored, so "x990" also matches; with the constant first, a null model gives
        // false.
        return "X990".equalsIgnoreCase(Build.MODEL);
    }
}
