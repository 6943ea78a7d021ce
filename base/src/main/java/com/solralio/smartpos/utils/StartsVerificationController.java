/*
 * A singleton client binds an AIDL control service in another package on demand and forwards pause
 * and restart calls to it. Both calls bind lazily when no binder is held, waiting up to two
 * seconds for onServiceConnected to release a latch. If the binder is still null after that, the
 * call is skipped silently. A disconnect clears the binder, so the next call binds again.
 */
package com.solralio.smartpos.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.solralio.starts.verification.IStartsVerificationControlService;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class StartsVerificationController {

    private IStartsVerificationControlService startsVerificationControlService;

    private CountDownLatch countDownLatch;

    private StartsVerificationController() {
    }

    private final ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            startsVerificationControlService = IStartsVerificationControlService.Stub.asInterface(service);
            // Counting down wakes the waiting connect early instead of letting it wait out the
            // full two seconds.
            countDownLatch.countDown();

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

            startsVerificationControlService = null;

        }
    };

    /**
     * The single instance is created on the first getInstance call, through JVM class
     * initialization.
     */
    private static final class Holder {

        private static final StartsVerificationController INSTANCE = new StartsVerificationController();

    }

    public static StartsVerificationController getInstance() {

        return Holder.INSTANCE;

    }

    public void pause(Context context) {

        if(null == startsVerificationControlService) {

            connect(context);

        }
        if (null != startsVerificationControlService) {

            try {

                startsVerificationControlService.pause();

            } catch (RemoteException e) {

                e.printStackTrace();

            }
        }
    }

    public void restart(Context context) {

        if(null == startsVerificationControlService) {

            connect(context);

        }
        if (null != startsVerificationControlService) {

            try {

                startsVerificationControlService.restart();

            } catch (RemoteException e) {

                e.printStackTrace();

            }
        }
    }

    private void connect(Context context) {
        // A fresh latch is made for each attempt, since a counted-down latch cannot be reset.
        countDownLatch = new CountDownLatch(1);
        Intent intent = new Intent("com.solralio.intent.action.CONTROL");
        intent.setPackage("com.solralio.starts.verification");

        Boolean bindSingleton;

        bindSingleton = context.bindService(intent, serviceConnection,
                Context.BIND_AUTO_CREATE);
        try {
            // The await result is ignored; on timeout the caller only checks whether the binder
            // arrived.
            countDownLatch.await(2, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        android.util.Log.d("test", "bind starts verification control service >> " + bindSingleton + " >> " + startsVerificationControlService);
    }
}
