/*
 * Keeps one static secure-state flag that is on by default and that update code switches off and
 * back on. Every read and write is synchronized, and each change is logged as a warning.
 */
package com.solralio.smartpos.vfuup;

import android.util.Log;

public class SecureStateManager {

    /**
     * 默认为安全状态
     */
    private static volatile boolean secureStateEnabled = true;

    /**
     * 是否是安全状态下
     *
     * @return true为安全状态
     */
    public static synchronized boolean isSecureStateEnabled() {
        return secureStateEnabled;
    }

    public static synchronized void disableSecureState() {
        Log.w("vfuup", "disable secure state");
        secureStateEnabled = false;
    }

    public static synchronized void enableSecureState() {
        Log.w("vfuup", "enable secure state");
        secureStateEnabled = true;
    }
}
