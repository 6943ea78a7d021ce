/*
 * Thin wrappers over android.util.Log. The forms without a tag log under TAG, and the others pass
 * the caller's tag through unchanged.
 */
package com.solralio.smartpos.utils;

/**
 * The SDK's log: every message goes to android.util.Log; the one-argument forms use the SDK tag.
 */
public class Log {

    /**
     * Tag used by the one-argument d, i and e.
     */
    private static final String TAG = "SmartPosSdk";

    public static void d(String msg) {
        // String.valueOf turns a null message into the text "null", so android.util.Log always
        // gets a string.
        android.util.Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        android.util.Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        android.util.Log.v(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        android.util.Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        android.util.Log.e(tag, String.valueOf(msg), tr);
    }
}
