/*
 * Checks a file's signature by binding to one of two external verification services and calling
 * its ApkVerify method over Binder. Each verify method binds an explicit component through
 * Context.bindServiceAsUser, reached by reflection. It then blocks on a one-count latch, which the
 * matching ServiceConnection releases after storing the service interface. The caller makes one
 * call through that interface and unbinds in finally. Neither verify method throws; both report
 * every failure as false, which lets importAllowedList try one service and then the other.
 */
package com.solralio.smartpos.appbackup;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;
import android.os.UserHandle;

import com.solralio.smartpos.utils.Log;
import com.solralio.vfapkverify.service.IVFApkVerifyService;

import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import evretec.middleware.apkverifyservice.IApkVerifyService;

/**
 * apk签名检测工具类
 */
public class ApkSignVerifier {

    private static final String TAG = "SignVerifyUtil";
    private static final String MIDDLEWARE_PACKAGE = "evretec.middleware.apkverifyservice";
    private static final String MIDDLEWARE_SERVICE = "evretec.middleware.apkverifyservice.ApkVerifyService";
    private static final String VFAPK_PACKAGE = "com.solralio.vfapkverify";
    private static final String VFAPK_SERVICE = "com.solralio.vfapkverify.service.VFApkVerifyService";

    /**
     * 通过绑定socsi.middleware.apkverifyservice的签名检测服务, 对指定对象文件进行签名检测
     *
     * @param context  context
     * @param filePath 文件路径
     * @return true=校验通过, false=校验不通过或执行异常
     */
    public static boolean verifyWithMiddleware(Context context, String filePath) {
        MiddlewareVerifyConnection verifyConnection = null;
        boolean bound = false;
        try {
            Intent intent = new Intent().setComponent(new ComponentName(MIDDLEWARE_PACKAGE,
                    MIDDLEWARE_SERVICE));
            // Only onServiceConnected counts this down, so the await below returns as soon as the
            // service interface is stored.
            CountDownLatch latch = new CountDownLatch(1);
            verifyConnection = new MiddlewareVerifyConnection(latch);

            // bindServiceAsUser is not public API, so it is looked up on Context by reflection; a
            // failed lookup or invoke lands in the catch and yields false.
            Method method = Context.class.getDeclaredMethod("bindServiceAsUser", Intent.class,
                    ServiceConnection.class, int.class, UserHandle.class);
            method.setAccessible(true);
            // On bind failure this returns false; only a bound connection is unbound in finally.
            bound = (boolean) method.invoke(context, intent, verifyConnection,
                    Context.BIND_AUTO_CREATE, currentUserHandle());
            if (!bound) {
                return false;
            }

            // Waits at most 5 seconds and ignores whether the wait timed out; a timeout leaves
            // service null, which the next line turns into false. Android posts connection
            // callbacks to the main thread, so calling this from the main thread makes it wait out
            // the timeout.
            latch.await(5, TimeUnit.SECONDS);
            // The second ApkVerify argument is always null; a RemoteException from the call is
            // caught below and gives false.
            return verifyConnection.service != null && verifyConnection.service.ApkVerify(filePath, null);

        } catch (Exception e) {

            e.printStackTrace();
            return false;
        } finally {
            // Runs on every path that bound, including timeouts and exceptions after the bind.
            if (bound) {
                context.unbindService(verifyConnection);
            }
        }
    }

    /**
     * 通过绑定com.solralio.vfapkverify的签名检测服务, 对指定对象文件进行签名检测
     *
     * @param context  context
     * @param filePath 文件路径
     * @return true=校验通过, false=校验不通过或执行异常
     */
    public static boolean verifyWithVfApk(Context context, String filePath) {
        VfApkVerifyConnection verifyConnection = null;
        boolean bound = false;
        try {
            Intent intent = new Intent().setComponent(new ComponentName(VFAPK_PACKAGE,
                    VFAPK_SERVICE));
            CountDownLatch latch = new CountDownLatch(1);
            verifyConnection = new VfApkVerifyConnection(latch);

            Method method = Context.class.getDeclaredMethod("bindServiceAsUser", Intent.class,
                    ServiceConnection.class, int.class, UserHandle.class);
            method.setAccessible(true);
            // Same bind, wait and unbind sequence as verifyWithMiddleware, but against the VFAPK
            // component and its AIDL interface.
            bound = (boolean) method.invoke(context, intent, verifyConnection,
                    Context.BIND_AUTO_CREATE, currentUserHandle());
            if (!bound) {
                return false;
            }

            latch.await(5, TimeUnit.SECONDS);
            return verifyConnection.service != null && verifyConnection.service.ApkVerify(filePath, null);

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (bound) {
                context.unbindService(verifyConnection);
            }
        }
    }

    /**
     * Builds the UserHandle passed to bindServiceAsUser for user id 0. Below API 24 it calls
     * UserHandle.of by reflection. On API 24 and above, and whenever reflection throws, control
     * reaches the final return, which builds the handle from a newly obtained Parcel.
     */
    private static UserHandle currentUserHandle() {
        try {
            int userId = 0;
            if (Build.VERSION.SDK_INT < 24) {
                Method of = UserHandle.class.getDeclaredMethod("of", int.class);
                of.setAccessible(true);
                return (UserHandle) of.invoke(null, userId);

            } else {
                UserHandle.getUserHandleForUid(userId);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return new UserHandle(Parcel.obtain());
    }

    /**
     * service is written in onServiceConnected and read by verifyWithMiddleware once the latch
     * opens.
     */
    private static final class MiddlewareVerifyConnection implements ServiceConnection {
        IApkVerifyService service;
        private final CountDownLatch latch;

        MiddlewareVerifyConnection(CountDownLatch latch) {
            this.latch = latch;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(TAG, "connected apk verify service!");
            this.service = IApkVerifyService.Stub.asInterface(service);
            latch.countDown();

        }

        /**
         * Only logs; service keeps its last value and the latch is not touched again.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, "disconnect apk verify service!");
        }
    }

    /**
     * Works like MiddlewareVerifyConnection but logs nothing on connect.
     */
    private static final class VfApkVerifyConnection implements ServiceConnection {
        IVFApkVerifyService service;
        private final CountDownLatch latch;

        VfApkVerifyConnection(CountDownLatch latch) {
            this.latch = latch;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            this.service = IVFApkVerifyService.Stub.asInterface(service);
            latch.countDown();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, "disconnect apk verify service!");
        }
    }


}
