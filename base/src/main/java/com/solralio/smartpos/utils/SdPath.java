package com.solralio.smartpos.utils;

import android.os.Environment;

/**
 * Storage roots: the internal one is the device's primary external storage, the external one the
 * removable card when Android reports one, else the same primary storage.
 */
public class SdPath {

    public static String getRealInternalSDpath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static String getRealExternalSDpath() {
        String removable = System.getenv("SECONDARY_STORAGE");
        if (removable != null && !removable.isEmpty()) {
            // SECONDARY_STORAGE may list several colon-separated paths, and only the first is
            // used.
            return removable.split(":")[0];
        }
        return getRealInternalSDpath();
    }
}
