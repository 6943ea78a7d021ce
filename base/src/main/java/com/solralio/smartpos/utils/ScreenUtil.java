/*
 * Wakes the screen and dismisses the keyguard when the device is not interactive; a screen that is
 * already on is left alone.
 */
package com.solralio.smartpos.utils;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

public class ScreenUtil {

    @SuppressLint("MissingPermission")
    public static void wakeupOrUnlockScreen(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        boolean bScreenOn = pm.isInteractive();
        if(!bScreenOn) {
            final PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "HeiHeSdk::GpioTag");
            // The wake lock is acquired with a one-second timeout and released at once;
            // ACQUIRE_CAUSES_WAKEUP turns the screen on.
            wl.acquire(1 * 1000L);
            wl.release();
            KeyguardManager keyguardManager =  (KeyguardManager)context.getSystemService(Context.KEYGUARD_SERVICE);
            KeyguardManager.KeyguardLock keyguardLock = keyguardManager.newKeyguardLock("unLock");
            // Re-enabling first, then disabling, leaves this lock's keyguard disabled.
            keyguardLock.reenableKeyguard();
            keyguardLock.disableKeyguard();
        }

    }
}
