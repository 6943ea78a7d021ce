/*
 * Runs a one-shot timeout that powers off the contact card through the SDK's CpuPsam with argument
 * 0. startBroast registers a Receiver for a private action, and alarm schedules an exact
 * elapsed-time broadcast of that action after the timeout in seconds. When the broadcast arrives,
 * the Receiver calls powerOff, then cancels the alarm and unregisters itself. stop does the same
 * cleanup without powering off. The static fields pendingIntent, alarmManager and mReceiver hold
 * the state shared by these calls.
 */
package com.solralio.smartpos.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.SystemClock;

import com.solralio.exception.SDKException;
import com.solralio.smartpos.impl.DeviceMaster;
import com.solralio.smartpos.api.SdkApiHolder;

public class InsertCardTimer {

  private static final String TAG = InsertCardTimer.class.getSimpleName();

  /**
   * The alarm's PendingIntent and the Receiver's IntentFilter both use this action, which is what
   * routes the alarm to the Receiver.
   */
  private static final String taskAction = "com.solralio.action.InsertCardTimerTask";
  public static int TIME_3_MINUTES = 180;
  public static int TIME_30_SECOND = 30;

  /**
   * Both are non-null while an alarm is scheduled and are cleared together by
   * cancelAlarmBroadcast; mReceiver is non-null from registration until unregistration.
   */
  private static PendingIntent pendingIntent = null;
  private static AlarmManager alarmManager = null;

  private static Receiver mReceiver = null;

  // define receiver
  static class Receiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Other actions are ignored; for this action, the finally block cancels the alarm and
      // unregisters even if powerOff throws, so one start fires at most once.
      if (taskAction.equals(intent.getAction())) {
        Log.d(TAG, "onReceive , " + taskAction);
        try {
          // power off
          SdkApiHolder.getInstance().getCpuPsam().powerOff((byte) 0);
        } catch (SDKException e) {
          e.printStackTrace();
        } finally {
          cancelAlarmBroadcast();
          unRegisterReveiver(context);
        }
      }
    }
  };

  public static void start(int timeout) {
    // timeout is in seconds, e.g. TIME_3_MINUTES (180) or TIME_30_SECOND (30).
    startBroast(SdkApiHolder.getInstance().getDeviceMaster().getContext(),  timeout);
  }

    public static void startBroast(Context context, int timeout) {
        Log.d(TAG, "startBroast timeout=" + timeout);
        // register broadcast
        registerReveiver(context);
        // With a null context the Receiver object is still created but not registered, and no
        // alarm is set.
        if (context != null) {
            // set the alarm
            alarm(context, timeout);
        }
    }

    // for set alarm
  public static void alarm(Context context, int timeout) {
    Log.d(TAG, "alarm timeout=" + timeout);
      // the same by the action
      if (alarmManager == null && pendingIntent == null) {
          alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
          Intent intent = new Intent();
          intent.setAction(taskAction);
          pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(),
                  0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
      }

      // Seconds become milliseconds on the elapsed-time clock, so 30 fires 30 000 ms from now and
      // wakes the device if it is asleep; below API 22 no alarm is scheduled.
      if (Build.VERSION.SDK_INT >= 22) {
          alarmManager.setExact(
                  AlarmManager.ELAPSED_REALTIME_WAKEUP,
                  SystemClock.elapsedRealtime() + timeout * 1000,
                  pendingIntent);
      }
  }

  // cancel the alarm
    private static void cancelAlarmBroadcast() {
        if (alarmManager != null && pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
            alarmManager = null;
            pendingIntent = null;
        }
    }

    /**
     * True from the first alarm call until the alarm fires or stop cancels it.
     */
    public static boolean isStart() {
    return alarmManager != null;
  }

    // stop
    public static void stop() {
        Log.d(TAG, "stop");
        cancelAlarmBroadcast();
        DeviceMaster deviceMaster = DeviceMaster.getInstance();
        Context context = deviceMaster.getContext();
        unRegisterReveiver(context);
    }

    // register receiver
    private static void registerReveiver(Context context) {
        try {
            // Registers at most once; later calls do nothing while mReceiver is set.
            if (mReceiver == null) {
                Log.d(TAG, "registerReveiver ");
                mReceiver = new Receiver();
                // register alarm broadcast
                IntentFilter filter = new IntentFilter();
                filter.addAction(taskAction);
                if (context != null) {
                    // register broadcast receiver
                    context.registerReceiver(mReceiver, filter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // unregister receiver
    private static void unRegisterReveiver(Context context) {
        try {
            // mReceiver is cleared even when context is null; if unregisterReceiver throws, the
            // catch leaves it set.
            if (mReceiver != null) {
                Log.d(TAG, "unRegisterReveiver ");
                if (context != null) {
                    // unregister the receiver
                    context.unregisterReceiver(mReceiver);
                }
                mReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
