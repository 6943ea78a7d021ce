/*
 * Sets the system property sys.discheck_battery_temp to 1 when a 1B50 command arrives, and back to
 * 0 ten seconds later. start calls open, registers a broadcast Receiver and schedules an exact
 * alarm that broadcasts the TemperatureMonitorTimertask action. The Receiver then calls close,
 * cancels the alarm and unregisters itself. The AlarmManager, PendingIntent and Receiver are
 * static fields shared across calls.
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

public class TemperatureMonitorTimer {

    private static final String TAG = TemperatureMonitorTimer.class.getSimpleName();

    public static void startBroast(Context context,int timeout)
    {

        if(context !=null)
        {
            android.util.Log.d(TAG,"startBroast"+" timeout=" +timeout);
            registerReveiver(context);
            {

                alarm(context,timeout);

            }
        }
    }



    /**
     * timeout is in seconds: 10 schedules the broadcast 10000 ms after the current
     * elapsedRealtime, waking the device if needed, and below SDK 22 nothing is scheduled. A call
     * made before the alarm fires reuses the same PendingIntent, so AlarmManager replaces the
     * pending alarm rather than adding one.
     */
    public static void alarm(Context context,int timeout)
    {

        android.util.Log.d(TAG,"alarm"+" timeout=" +timeout);

        // reuse the existing alarm setup if there is one
        if (alarmManager == null && pendingIntent == null)
        {
            alarmManager = (AlarmManager) (context.getSystemService(Context.ALARM_SERVICE));
            Intent Intent = new Intent();
            Intent.setAction("com.solralio.action.TemperatureMonitorTimertask");
            pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 0, Intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        if(Build.VERSION.SDK_INT >= 22)
        {
            alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP , SystemClock.elapsedRealtime() + timeout*1000, pendingIntent);

        }

    }
    private static void cancelAlarmBroadcast() {

        if (alarmManager != null &&  pendingIntent != null)
        {
            // Nulling both fields makes the next alarm call build a fresh AlarmManager and
            // PendingIntent.
            alarmManager.cancel(pendingIntent);
            alarmManager = null;
            pendingIntent = null;
        }
    }



    public static void start(Context context, byte[] cmd)
    {

        // Only a command whose hex form is 1B50, compared without case, starts the timer; any
        // other bytes are ignored.
        String strCmd = StringUtil.byte2HexStr(cmd);
        if("1B50".equalsIgnoreCase(strCmd)){
            open();
            startBroast(context,10);//10S timer
        }
    }

    static final String filemane = "sys.discheck_battery_temp";

    static class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if("com.solralio.action.TemperatureMonitorTimertask".equals(action))
            {
                android.util.Log.d(TAG,"onReceive , com.solralio.action.TemperatureMonitorTimertask");
                close();

                cancelAlarmBroadcast();
                unRegisterReveiver(context);
            }
        }
    }


    private static Receiver mReceiver;

    private static void registerReveiver(Context context)
    {
        // Registers at most once until unRegisterReveiver clears the field, so repeated starts do
        // not stack receivers.
        if(mReceiver == null)
        {
            android.util.Log.d(TAG,"registerReveiver ");
            mReceiver = new Receiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.solralio.action.TemperatureMonitorTimertask");
            context.registerReceiver(mReceiver, intentFilter);
        }

    }

    private static void unRegisterReveiver(Context context)
    {
        if(mReceiver != null)
        {
            android.util.Log.d(TAG,"unRegisterReveiver ");
            context.unregisterReceiver(mReceiver);
            mReceiver=null;
        }
    }

    private static AlarmManager alarmManager ;
    private static PendingIntent pendingIntent ;


    public static void close() {

        SysProp.set(filemane, "0");

    }


    public static void open() {
        SysProp.set(filemane, "1");

    }
}
