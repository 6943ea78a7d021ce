/*
 * Exposes terminal system settings to SDK callers, mostly by forwarding to a SoSDKManager fetched
 * from the "SoSDKService" system service, and otherwise by reading and writing system properties,
 * Settings tables, /proc and sysfs files, or hidden framework classes through reflection. One
 * shared instance comes from getInstance; init stores a Context and looks up the manager, and
 * ensureConnected repeats that lookup with DeviceMaster's context whenever the manager is still
 * null. The int-returning key and status bar methods use 1 or 0 for a state or success, -2 when
 * the service version is too old, and -3 when the call threw. The boot media setters copy a file
 * into /oem/media only on builds accepted by isSupportedBuild.
 */
package com.solralio.smartpos.appbackup;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.TextUtils;

import com.galrenex.modemtool.ModemTool;
import com.evretec.SoSDKManager;
import com.solralio.aidl.screensaver.IScreensaverConfigurator;
import com.solralio.aidl.screensaver.ScreensaverConfig;
import com.solralio.exception.SDKException;
import com.solralio.smartpos.impl.DeviceMaster;
import com.solralio.smartpos.api.OnResultListener;
import com.solralio.smartpos.api.SdkApiHolder;
import com.solralio.smartpos.api.system.ISystemSettings;
import com.solralio.smartpos.api.system.NetworkWhitelistingListener;
import com.solralio.smartpos.utils.CommonHelper;
import com.solralio.smartpos.utils.FileUtils;
import com.solralio.smartpos.utils.Log;
import com.solralio.smartpos.utils.OTAUpdateUtils;
import com.solralio.smartpos.utils.StringUtil;
import com.solralio.smartpos.utils.SysProp;
import com.solralio.smartpos.utils.shell.ShellUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 终端系统设置接口实现，主要通过SoSDKService 服务完成.
 */

public class SystemSettingsImpl implements ISystemSettings {
    /**
     * Log tag used by the Log.d and Log.e calls of this class.
     */
    private final String TAG = "SystemSettings";
    private static final String SOSDK_SERVICE = "SoSDKService";
    /**
     * Stays null until init gets the service; every service-backed method calls ensureConnected
     * first so a null here triggers another lookup.
     */
    private SoSDKManager sosdkManager = null;

    /**
     * Created lazily by getInstance and shared by all callers.
     */
    private static SystemSettingsImpl instance = null;
    private static final String BATTERY_PERCENT_KEY = "status_bar_show_battery_percent";
    private static final String CONFIG_FILE_PATH = "oem/solralio/vfc-config(fixed).json";
    private static final String PEDESTAL_MODE_PATH="/sys/class/pedestal/mode";

    /**
     * Uses a null check, then a second check inside a class lock, so concurrent first calls build
     * only one instance.
     */
    public static SystemSettingsImpl getInstance() {
        if (instance == null) {
            synchronized (SystemSettingsImpl.class) {
                if (instance == null) {
                    instance = new SystemSettingsImpl();
                }
            }
        }
        return instance;
    }

    /**
     * Does no setup; the Context and manager come from init, or lazily from ensureConnected.
     */
    private SystemSettingsImpl() {
        /**
         * 建议将初始化在单独的方法中调用init()
         */
    }

    /**
     * Set only by init; the captive portal methods read it without ensureConnected, so init must
     * have run before they are called.
     */
    private Context context = null;

    @Override
    @SuppressLint("WrongConstant")
    public boolean init(Context context) {
        this.context = context;
        // getSystemService returns null when no service of that name is registered, and init still
        // returns true then; the next ensureConnected retries. A failed cast or a null Context is
        // caught and gives false.
        try {
            sosdkManager = (SoSDKManager) this.context.getSystemService(SOSDK_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 获取SoSDKManager实例.
     */
    @Override
    public SoSDKManager getSosdkManager() {
        // Returns the cached manager after a lazy lookup, or null when the service could not be
        // obtained.
        ensureConnected();
        if (sosdkManager != null) {
            try {
                return sosdkManager;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * 获取固件版本
     *
     * @return 固件版本信息-字符串类型
     */
    @Override
    public String getFirmwareVersion() {
        // Gives an empty string both when the manager is missing and when the remote call throws,
        // so callers cannot tell the two apart.
        ensureConnected();
        if (sosdkManager != null) {
            try {
                return sosdkManager.getFirmwareVersion();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 获取终端硬件版本
     *
     * @return 硬件版本信息-字符串类型
     */
    @Override
    public String getHardwareVersion() {
        // Same fallback as getFirmwareVersion: an empty string when the manager is missing or the
        // call fails.
        ensureConnected();
        if (sosdkManager != null) {
            try {
                return sosdkManager.getHardwareVersion();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 获取SoSDK的版本号
     *
     * @return 版本信息-字符串类型
     */
    @Override
    public String getSoSDKApiVersion() {
        // This dotted version string is what isSoSDKVersionNewer parses for its version gates.
        ensureConnected();
        if (sosdkManager != null) {
            try {
                return sosdkManager.getSoSDKApiVersion();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 查看当前版本是个数大指定版本
     *
     * @param specifiedVersion 指定版本
     * @return
     */
    private boolean isSoSDKVersionNewer(int[] specifiedVersion) {
        // Compares the service version with specifiedVersion component by component and is true
        // only when it is strictly greater. For "1.0.2" against {1,0,1}, the first two parts are
        // equal and 2 > 1, so it returns true. "1.0.1" runs through the whole loop and falls out
        // to false. A missing manager, a non-numeric part or a failed call also gives false.
        try {
            ensureConnected();
            if (sosdkManager == null) return false;
            String version = sosdkManager.getSoSDKApiVersion();
            String[] ver = version.split("\\.");
            // A version with a different number of parts, such as "1.0" against a three-part
            // minimum, is treated as not newer.
            if (ver.length != specifiedVersion.length) return false;
            for (int i = 0; i < ver.length; i++) {
                // A non-numeric part throws NumberFormatException here, which the catch turns into
                // false.
                int curVerNum = Integer.valueOf(ver[i]);
                if (curVerNum > specifiedVersion[i]) {
                    return true;
                } else if (curVerNum != specifiedVersion[i]) {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Back-key calls need a service version strictly greater than 1.0.1.
     */
    private final int[] KEY_BACK_MIN_VERSION = {1, 0, 1};
    private final int[] MIN_VERSION_095 = {0, 9, 5};
    /**
     * The persistent status bar calls need a service version strictly greater than 1.0.6.
     */
    private final int[] STATUSBAR_PERSISTENT_MIN_VERSION = {1, 0, 6};
    /**
     * 返回当前Back键是否可用
     *
     * @return 1  : back 键可用
     * 0  : back 键禁用
     * -2 ：版本必须大于1.0.1
     * -3 : service服务异常，应重试
     */
    @Override
    public int getKeyBackState() {
        // The initial -1 is always overwritten: each branch below sets 1, 0, -3 or -2.
        int status = -1;
        ensureConnected();
        // A true result here also means the manager is non-null, because the version check returns
        // false when it is missing.
        if (isSoSDKVersionNewer(KEY_BACK_MIN_VERSION)) {
            try {
                status = (sosdkManager.getKeyBackState() ? 1 : 0);
            } catch (Exception e) {
                e.printStackTrace();
                status = -3;
            }
        } else {
            status = -2;
        }
        return status;
    }

    /**
     * 设置Back键状态
     *
     * @param enabled false 关闭back键功能。
     *                true 打开back键功能。
     * @return 1 设置成功
     * -2 ：版本必须大于1.0.1
     * -3 : service服务异常，应重试
     */
    @Override
    public int setKeyBackState(boolean enabled) {
        // Same version gate and result codes as getKeyBackState, except that success is 1 whatever
        // value was set.
        int status = -1;
        ensureConnected();
        if (isSoSDKVersionNewer(KEY_BACK_MIN_VERSION)) {
            try {
                sosdkManager.setKeyBackState(enabled);
                status = 1;
            } catch (Exception e) {
                e.printStackTrace();
                status = -3;
            }
        } else {
            status = -2;
        }
        return status;
    }

    /**
     * 设置Back键状态(完全禁用)
     *
     * @param state Back键禁用状态
     * @return 1 设置成功
     * -2 ：版本必须大于1.0.1
     * -3 : service服务异常，应重试
     */
    @Override
    public int setKeyBackFullState(int state) {
        // The state value is passed to the service unchanged; only the version gate and a thrown
        // exception shape the result.
        int status = -1;
        ensureConnected();
        if (isSoSDKVersionNewer(KEY_BACK_MIN_VERSION)) {
            try {
                sosdkManager.setKeyBackFullState(state);
                status = 1;
            } catch (Exception e) {
                e.printStackTrace();
                status = -3;
            }
        } else {
            status = -2;
        }
        return status;
    }

    /**
     * 返回当前Recent键是否可用
     *
     * @return 1  : Recent 键可用
     * 0  ：Recent 键禁用
     * -3 : service服务异常，应重试
     */
    @Override
    public int getKeyRecentState() {
        // The Recent, Home, Power and status bar methods have no version gate, so a null manager
        // throws inside the try and is reported as -3.
        ensureConnected();
        int status = -1;
        try {
            status = (sosdkManager.getKeyRecentState() ? 1 : 0);
        } catch (Exception e) {
            e.printStackTrace();
            status = -3;
        }
        return status;
    }

    /**
     * 设置Recent键状态
     *
     * @param enabled false 关闭Recent键功能。
     *                true 打开Recent键功能。
     * @return 1 设置成功
     * -3 : service服务异常，应重试
     */
    @Override
    public int setKeyRecentState(boolean enabled) {
        // ensureConnected is inside the try here, so a failure during the lazy lookup is also
        // reported as -3.
        int status = -1;
        try {
            ensureConnected();
            sosdkManager.setKeyRecentState(enabled);
            status = 1;
        } catch (Exception e) {
            e.printStackTrace();
            status = -3;
        }
        return status;
    }

    /**
     * 返回当前Home键是否可用
     *
     * @return 1  : Home 键可用
     * 0  : Home 键禁用
     * -3 : service服务异常，应重试
     */
    @Override
    public int getKeyHomeState() {
        int status = -1;
        try {
            ensureConnected();
            status = (sosdkManager.getKeyHomeState() ? 1 : 0);
        } catch (Exception e) {
            e.printStackTrace();
            status = -3;
        }
        return status;
    }

    /**
     * 设置Home键状态
     *
     * @param enabled false 关闭home键功能。
     *                true 打开home键功能。
     * @return 1 设置成功
     * -3 : service服务异常，应重试
     */
    @Override
    public int setKeyHomeState(boolean enabled) {
        int status = -1;
        try {
            ensureConnected();
            sosdkManager.setKeyHomeState(enabled);
            status = 1;
        } catch (Exception e) {
            e.printStackTrace();
            status = -3;
        }
        return status;
    }

    /**
     * 返回当前power键是否可用
     *
     * @return 1  : power 键可用
     * 0  : power 键禁用
     * -3 : service服务异常，应重试
     */
    @Override
    public int getKeyPowerState() {
        int status = -1;
        try {
            ensureConnected();
            status = (sosdkManager.getKeyPowerState() ? 1 : 0);
        } catch (Exception e) {
            e.printStackTrace();
            status = -3;
        }
        return status;
    }

    /**
     * 设置power键状态
     *
     * @param enabled false 关闭power键功能。
     *                true 打开power键功能。
     * @return 1 设置成功
     * -3 : service服务异常，应重试
     */
    @Override
    public int setKeyPowerState(boolean enabled) {
        int status = -1;
        try {
            // Logs the requested value and, when a Context is set, the calling package before the
            // service call.
            Log.d(TAG, "setKeyPowerState to:" + enabled);
            if (context != null) Log.v("tag", "packageName:" + context.getApplicationInfo().packageName);
            ensureConnected();
            sosdkManager.setKeyPowerState(enabled);
            status = 1;
        } catch (Exception e) {
            e.printStackTrace();
            status = -3;
        }
        return status;
    }

    /**
     * StatusBar是否可用和可见
     *
     * @return 1  : 可用且可见
     * 0  : 不可用或不可见
     * -3 : service服务异常，应重试
     */
    @Override
    public int getStatusbarState() {
        int status = -1;
        try {
            ensureConnected();
            status = (sosdkManager.getStatusbarState() ? 1 : 0);
        } catch (Exception e) {
            e.printStackTrace();
            status = -3;
        }
        return status;
    }

    /**
     * 设置StatusBar状态
     *
     * @param enabled false 关闭StatusBar功能。
     *                true 打开StatusBar功能。
     * @return 1 设置成功
     * -3 : service服务异常，应重试
     */
    @Override
    public int setStatusbarState(boolean enabled) {
        int status = -1;
        try {
            ensureConnected();
            sosdkManager.setStatusbarState(enabled);
            status = 1;
        } catch (Exception e) {
            e.printStackTrace();
            status = -3;
        }
        return status;
    }

    /**
     * 获取是否开机设置过广域网优先性
     *
     * @return true 是 ，false不是
     */
    @Override
    public boolean isMultiNetwork() {
        // Only RemoteException is caught, and a missing manager gives false.
        try {
            ensureConnected();
            if(sosdkManager != null){
                return sosdkManager.isMultiNetwork();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 开机设置过广域网优先性
     *
     * @param active true 是 ，false不是
     */
    @Override
    public void setMultiNetwork(boolean active) {
        // Has no result; a missing manager or a remote failure leaves the setting unchanged
        // without telling the caller.
        try {
            ensureConnected();
            if (sosdkManager != null) {
                sosdkManager.setMultiNetwork(active);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取 广域网 模式
     *
     * @return 广域网 模式
     */
    @Override
    public String getMultiNetworkPrefer() {
        // Gives null, not an empty string, when the manager is missing or the call fails.
        try {
            ensureConnected();
            if(sosdkManager != null){
                return sosdkManager.getMultiNetworkPrefer();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 设置 广域网 模式
     *
     * @param prefer 广域网 模式
     * @return true 设置成功，false未成功
     */
    @Override
    public boolean setMultiNetworkPrefer(String prefer) {
        // The service's own result is returned; false also covers a missing manager or a remote
        // failure.
        try {
            ensureConnected();
            if(sosdkManager != null){
                return  sosdkManager.setMultiNetworkPrefer(prefer);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取cpu id
     *
     * @return cpu id
     */
    @Override
    public String getCpuId() {
        String cpuId = "";
        try {
            // Reads /proc/cpuinfo through the shell helper and keeps the text after the first
            // colon of a line starting with "Serial". For "Serial : ABC123" the result is
            // "ABC123". If several lines match, the last one wins; a failed command or no match
            // leaves an empty string.
            ShellUtil.CommandResult r = ShellUtil.execCommand(new String[]{"cat /proc/cpuinfo"}, false, true, true);
            if (r.result == 0) {
                String[] cpu = r.successMsg.split("\n");
                for (int i = 0; i < cpu.length; i++) {
                    if (cpu[i].startsWith("Serial")) {
                        // A "Serial" line without a colon throws here; the catch keeps whatever
                        // value was found before it.
                        cpuId = cpu[i].split(":")[1].trim();
                        Log.d(TAG, "find cpu id:" + cpuId);
                    }
                }
            } else
                Log.e(TAG, "fail:" + r.errorMsg);

        } catch (Exception e) {
            Log.e(TAG, "find cpu id errror");
            e.printStackTrace();
        }
        return cpuId;
    }

    /**
     * 获取flash id
     *
     * @return flash id
     */
    @Override
    public String getFlashId() {
        String flashId = "";
        try {
            // The flash id is the ro.serialno property, with an empty string when it is unset or
            // the read fails.
            flashId = CommonHelper.getprop("ro.serialno", "");
            Log.d(TAG, "获得flash id:" + flashId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flashId;
    }

    /**
     * 获取CPU使用率
     *
     * @return cpu baifenbi
     */
    @Override
    public String getCpuRate() {
        // Takes two samples of the aggregate CPU counters three seconds apart and reports the busy
        // share of the elapsed ticks. With total ticks going from 1000 to 1400 and idle from 800
        // to 1100, busy is 400 - 300 = 100, so the result is 100 * 100 / 400 = "25.00".
        Map<String, String> cpuInfoMap1 = readCpuTimes();
        long cpuAllTime1 = Long.parseLong(cpuInfoMap1.get("user"))
                + Long.parseLong(cpuInfoMap1.get("nice"))
                + Long.parseLong(cpuInfoMap1.get("system"))
                + Long.parseLong(cpuInfoMap1.get("idle"))
                + Long.parseLong(cpuInfoMap1.get("iowait"))
                + Long.parseLong(cpuInfoMap1.get("irq"))
                + Long.parseLong(cpuInfoMap1.get("softirq"));

        long cpuIdleTime1 = Long.parseLong(cpuInfoMap1.get("idle"));
        try {
            // Blocks the calling thread for three seconds, so this method should not run on the UI
            // thread.
            Thread.sleep(3000);// 3秒
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, String> cpuInfoMap2 = readCpuTimes();
        long cpuAllTime2 = Long.parseLong(cpuInfoMap2.get("user"))
                + Long.parseLong(cpuInfoMap2.get("nice"))
                + Long.parseLong(cpuInfoMap2.get("system"))
                + Long.parseLong(cpuInfoMap2.get("idle"))
                + Long.parseLong(cpuInfoMap2.get("iowait"))
                + Long.parseLong(cpuInfoMap2.get("irq"))
                + Long.parseLong(cpuInfoMap2.get("softirq"));

        long cpuIdleTime2 = Long.parseLong(cpuInfoMap2.get("idle"));

        // The long product is turned into a string and parsed back so that the division is done in
        // floating point rather than in integer arithmetic.
        double cpuRate = Double.parseDouble(100 * ((cpuAllTime2 - cpuAllTime1) - (cpuIdleTime2 - cpuIdleTime1)) + "") / (cpuAllTime2 - cpuAllTime1);
        // Formats with two decimals; DecimalFormat uses the default locale's symbols, so the
        // decimal separator can differ between locales.
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(cpuRate);
    }

    /**
     * Parses the first line of /proc/stat, the aggregate "cpu" line, into named tick counters kept
     * as strings for the caller to parse.
     */
    private static Map<String, String> readCpuTimes() {
        BufferedReader cpu = null;
        try {
            cpu = new BufferedReader(new InputStreamReader(
                    new FileInputStream("/proc/stat")));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        String cpuInfo = null;
        try {
            cpuInfo = cpu.readLine();
            cpu.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // That line has two spaces after "cpu", so splitting on one space leaves an empty entry at
        // index 1 and the user counter at index 2.
        String[] cpuInfoArray = cpuInfo.split(" ");
        Map<String, String> cpuInfoMap = new HashMap<String, String>();
        cpuInfoMap.put("user", cpuInfoArray[2]);
        cpuInfoMap.put("nice", cpuInfoArray[3]);
        cpuInfoMap.put("system", cpuInfoArray[4]);
        cpuInfoMap.put("idle", cpuInfoArray[5]);
        cpuInfoMap.put("iowait", cpuInfoArray[6]);
        cpuInfoMap.put("irq", cpuInfoArray[7]);
        cpuInfoMap.put("softirq", cpuInfoArray[8]);

        return cpuInfoMap;
    }

    /**
     * 是否显示状态条电池电量
     *
     * @param context
     */
    @Override
    public void showBatteryPercentage(Context context, boolean bShow) {
        // Writes 1 or 0 to the system setting; writing Settings.System needs the permission to
        // change system settings.
        int val = bShow ? 1 : 0;
        Settings.System.putInt(context.getContentResolver(), BATTERY_PERCENT_KEY, val);
    }

    @Override
    public void clearLock(Context context) {
        // Delegates to disableLockScreen; any failure there is only printed.
        disableLockScreen(context);
    }

    /**
     * 取消锁屏
     * 通过反射调用LockPatternUtils，按Android 10以下和Android 10及以上分别处理
     */
    private void disableLockScreen(Context activity) {
        // API level 29 is Android 10. Below it, the lock is cleared and the lock screen disabled
        // through the single-user LockPatternUtils methods; from Android 10 on, user-scoped
        // variants are used.
        if (Build.VERSION.SDK_INT < 29) {
            try {
                /**
                 *
                 * 安卓10以下版本
                 */
                Class<?> lockPatternUtilsCls = Class.forName("com.android.internal.widget.LockPatternUtils");
                Constructor<?> con = lockPatternUtilsCls.getConstructor(Context.class);
                Object lockPatternUtils = con.newInstance(activity);
                Method clearLockMethod = lockPatternUtilsCls.getDeclaredMethod("clearLock", boolean.class);
                Method setLockScreenDisabledMethod = lockPatternUtilsCls.getDeclaredMethod("setLockScreenDisabled", boolean.class);
                clearLockMethod.invoke(lockPatternUtils, false);
                setLockScreenDisabledMethod.invoke(lockPatternUtils, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        // Falls back to user 0 when the hidden Context.getUserId cannot be reached through
        // reflection.
        int userId = 0;
        try {
            Method getUserId = Context.class.getDeclaredMethod("getUserId");
            if (getUserId != null) {
                getUserId.setAccessible(true);
                userId = (int) getUserId.invoke(activity.getApplicationContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        /**
         * 安卓10及以上
         */
        try {
            Class<?> lockPatternUtilsCls = Class.forName("com.android.internal.widget.LockPatternUtils");
            Constructor<?> con = lockPatternUtilsCls.getConstructor(Context.class);
            Object lockPatternUtils = con.newInstance(activity);
            try {
                // Tries the four-argument clearLock first, passing an empty credential, the user
                // id and two true flags.
                Method clear = lockPatternUtilsCls.getDeclaredMethod("clearLock", byte[].class, int.class, boolean.class, boolean.class);
                clear.setAccessible(true);
                clear.invoke(lockPatternUtils, "".getBytes(), userId, true, true);
            } catch (Exception e) {
                // 四参数版本不可用时改用两参数版本
                Method clear = lockPatternUtilsCls.getDeclaredMethod("clearLock", byte[].class, int.class);
                clear.setAccessible(true);
                clear.invoke(lockPatternUtils, "2695".getBytes(), userId);
            }
            // Runs only after one of the clearLock forms succeeded, and disables the lock screen
            // for the same user.
            Method clearLockMethod = lockPatternUtilsCls.getDeclaredMethod("setLockScreenDisabled", boolean.class, int.class);
            clearLockMethod.setAccessible(true);
            clearLockMethod.invoke(lockPatternUtils, true, userId);
            Log.d("test", "setLockScreenDisabled >> =================");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取定时重启时间.
     *
     * @return 定时重启时间，失败返回-1。
     */
    @Override
    public int getTimerRebootTime() {
        // Returns -1 when the manager is missing or the remote call fails.
        ensureConnected();
        if (sosdkManager != null) {
            try {
                return sosdkManager.getTimerRebootTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * 设置定时重启时间—本地生效.
     *
     * @param intervalTime ,需要传入定时重启的时间。
     * @return 设置成功或失败.
     */
    @Override
    public boolean setTimerRebootTime(int intervalTime) {
        // The interval is passed to the service unchanged; false covers a refusal, a missing
        // manager or an exception.
        ensureConnected();
        if (sosdkManager != null) {
            try {
                return sosdkManager.setTimerRebootTime(intervalTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 获取PTID.
     *
     * @return PTID
     */
    @Override
    public String getPTID() {
        //返回
        String ptid = "";
        //读取到的文件内容
        String strContent = FileUtils.readFile2String(CONFIG_FILE_PATH, "UTF-8");
        // Expects a JSON object with a "Config" object holding a string "PTID"; a missing file,
        // key or bad JSON leaves an empty string.
        try {
            if (strContent != null) {
                JSONObject jsonObject = new JSONObject(strContent);
                JSONObject configObject = jsonObject.getJSONObject("Config");
                //获得PTID
                ptid = configObject.getString("PTID");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ptid;
    }

    /**
     * 设置Default TimeZone.
     *
     * @param timeZoneID 时区ID.
     * @return 设置成功或失败.
     */
    @Override
    public boolean setDefaultTimeZone(String timeZoneID) {
        // The zone id is not checked here; validation and the result come from the service.
        ensureConnected();
        if (null != sosdkManager) {
            try {
                return sosdkManager.setDefaultTimeZone(timeZoneID);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public void setNewLogo(Context context, String logoFilePath) throws SDKException {
        // Returns silently, with no error, on an unsupported build, an empty path or a failed
        // copy, because the method has no result.
        if (!isSupportedBuild()) return;
        if (TextUtils.isEmpty(logoFilePath)) return;
        String mediaPath = "/oem/media/splash.img";
        boolean isCopyOk = copyMediaFile(logoFilePath, mediaPath, "img");
        if (!isCopyOk) return;
        // Looks up the manager again from the passed Context instead of using the cached field.
        SoSDKManager sosdkManager = (SoSDKManager) context.getSystemService(SOSDK_SERVICE);
        try {
            sosdkManager.setNewLogo(mediaPath);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean setBootSound(String bootSoundFilePath) throws SDKException {
        if (!isSupportedBuild()) return false;
        // Only a path ending in "wav" is copied; the result is the copy result.
        String mediaPath = "/oem/media/boot.wav";
        return copyMediaFile(bootSoundFilePath, mediaPath, "wav");
    }

    @Override
    public boolean setBootAnimation(String bootAnimationFilePath) throws SDKException {
        if (!isSupportedBuild()) return false;
        // Only a path ending in "zip" is copied into the media directory.
        String mediaPath = "/oem/media/bootanimation.zip";
        return copyMediaFile(bootAnimationFilePath, mediaPath, "zip");
    }

    @Override
    public boolean disableUsbInstallerAutoStartup(String... packages) {
        // The result comes straight from OtgFilterManager.includePackages for the given package
        // names.
        return OtgFilterManager.includePackages(packages);
    }

    @Override
    public boolean restoreUsbInstallerAutoStartup(String... packages) {
        return OtgFilterManager.excludePackages(packages);
    }

    @Override
    public void downloadNetworkWhitelisting(String key, NetworkWhitelistingListener callback) {
        // This overload always clears first by passing true for clearFirst.
        downloadNetworkWhitelisting(key, true, callback);
    }

    @Override
    public void downloadNetworkWhitelisting(String key, boolean clearFirst, NetworkWhitelistingListener callback) {
        // Uses DeviceMaster's Context rather than the one stored by init.
        NetworkWhitelistUtil.importAllowedList(DeviceMaster.getInstance().getContext(), key, clearFirst, callback);
    }

    /**
     * Copies srcFile to destFile and sets its permissions. The suffix test is a plain endsWith, so
     * "logo.img" passes for "img" while "logo.png" fails.
     */
    private boolean copyMediaFile(String srcFile, String destFile, String suffix) {
        if (TextUtils.isEmpty(srcFile) || !srcFile.endsWith(suffix)) return false;
        boolean preparedOK = prepareMediaDir();
        if (!preparedOK) return false;
        // The old file is deleted before copying, so the exists check below shows whether this
        // copy produced the file.
        if (FileUtils.isFileExists(destFile)) FileUtils.deleteFile(destFile);
        FileUtils.copyFile(srcFile, destFile);
        File targetFile = new File(destFile);
        if (!targetFile.exists()) return false;
        // Leaves the file writable by its owner only, and readable and executable by everyone; the
        // results of these calls are not checked.
        targetFile.setWritable(true, true);
        targetFile.setExecutable(true, false);
        targetFile.setReadable(true, false);
        return true;
    }

    /**
     * Creates /oem/media if needed and gives it the same owner-write, all-read and all-execute
     * bits as the copied files.
     */
    private boolean prepareMediaDir() {
        String path = "/oem/media";
        FileUtils.createOrExistsDir(path);
        File targetFile = new File(path);
        if (!targetFile.exists()) return false;
        targetFile.setWritable(true, true);
        targetFile.setExecutable(true, false);
        targetFile.setReadable(true, false);
        return true;
    }

    /**
     * Accepts only builds whose display id, lowercased and stripped of spaces, contains "bra" and
     * whose Android version string starts with "5". For example "BRA 1.2" becomes "bra1.2" and
     * passes the first test.
     */
    private boolean isSupportedBuild() {
        String model = CommonHelper.getprop("ro.build.display.id", "");
        if (StringUtil.isEmpty(model)) return false;
        if (model.toLowerCase().replaceAll(" ", "").contains("bra")) {
            String androidVersion = SdkApiHolder.getInstance().getTerminalMessage().getAndroidVersion();
            if (StringUtil.isEmpty(androidVersion)) return false;
            return androidVersion.startsWith("5");
        } else return false;
    }

    @Override
    public int getStatusbarStatePersistent(boolean persitent) {
        int status = -1;
        try {
            // Logging the version makes an extra service call before the real one.
            Log.d(TAG, getSoSDKApiVersion());
            ensureConnected();
            // Unlike the key methods, a missing manager here leaves the result at -1.
            if (sosdkManager != null) {
                if (isSoSDKVersionNewer(STATUSBAR_PERSISTENT_MIN_VERSION)) {
                    status = sosdkManager.getStatusbarStatePersistent(persitent) ? 1 : 0;
                } else {
                    status = -2;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = -3;
        }
        return status;
    }

    @Override
    public int setStatusbarStatePersistent(boolean enabled, boolean persistent) {
        // Result codes match getStatusbarStatePersistent: 1 success, -2 version too old, -3
        // exception, -1 no manager.
        int status = -1;
        try {
            ensureConnected();
            if (sosdkManager != null) {
                if (isSoSDKVersionNewer(STATUSBAR_PERSISTENT_MIN_VERSION)) {
                    sosdkManager.setStatusbarStatePersistent(enabled, persistent);
                    status = 1;
                } else {
                    status = -2;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = -3;
        }
        return status;
    }

    /**
     * 获取安全模式Https url
     *
     * @return 安全模式Https url
     */
    @Override
    public String getCaptivePortalHttpsUrl() {
        String portalUrl = "";
        // Settings.Global exists from API level 17, so older devices get an empty string; on newer
        // ones an unset key gives null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            portalUrl = Settings.Global.getString(context.getContentResolver(), "captive_portal_https_url");
        }
        return portalUrl;
    }

    /**
     * 获取安全模式Http url
     *
     * @return 安全模式Http url
     */
    @Override
    public String getCaptivePortalHttpUrl() {
        String portalUrl = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            portalUrl = Settings.Global.getString(context.getContentResolver(), "captive_portal_http_url");
        }
        return portalUrl;
    }

    /**
     * 设置安全预览 https巩固
     *
     * @param portalUrl
     * @return
     */
    @Override
    public boolean setCaptivePortalHttpsUrl(String portalUrl) {
        // On devices below API level 17 nothing is written and false is returned; writing
        // Settings.Global needs the permission to change secure settings.
        boolean setSucc = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            setSucc = Settings.Global.putString(context.getContentResolver(), "captive_portal_https_url", portalUrl);
        }
        return setSucc;
    }

    /**
     * 设置安全预览 http巩固
     *
     * @param portalUrl
     * @return
     */
    @Override
    public boolean setCaptivePortalHttpUrl(String portalUrl) {
        // Same rules as setCaptivePortalHttpsUrl, for the plain HTTP key.
        boolean setSucc = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            setSucc = Settings.Global.putString(context.getContentResolver(), "captive_portal_http_url", portalUrl);
        }
        return setSucc;
    }

    /**
     * 设置Android系统设置密码
     *
     * @param passkey
     * @return
     * @throws SDKException
     */
    @Override
    public boolean setSettingsEntryPasskey(String passkey) throws SDKException {
        //屏蔽的字符
        if (passkey != null && Pattern.matches("^\\d{2,10}$", passkey) == false) {
            // A null passkey clears the property; any other value must be 2 to 10 digits, so
            // "1234" passes while "1" or "12ab" throw.
            throw new SDKException(SDKException.SDK_CMD_ERROR_PARAM);
        }

        // The property is read back so the result shows whether the write took effect.
        SysProp.set("persist.settings_entry_passkey", passkey == null ? "" : passkey);
        String str = SysProp.get("persist.settings_entry_passkey","");
        return (passkey==null?"":passkey).equals(str);
    }

    /**
     * 设置 重启时间提示
     * @return
     */
    @Override
    public boolean setTimerRebootPrompt(String passkey) throws SDKException{
        // The text is stored in a global setting and read back; a null or empty value counts as
        // equal to an unset one.
        Settings.Global.putString(DeviceMaster.getInstance().getContext().getContentResolver(), "Timer_Reboot_Extra_Text", passkey);
        String str =  Settings.Global.getString(DeviceMaster.getInstance().getContext().getContentResolver(), "Timer_Reboot_Extra_Text");
        return (passkey == null?"":passkey).equals(str == null?"":str);
    }

    /**
     * 获取定位设置状态
     */
    @Override
    public String getLocationSettingState() {
        // Returns the stored string, "false" when the property is unset.
        return SysProp.get("persist.sys.location.enable", "false");
    }

    /**
     * 设置Location定位设置
     */
    @Override
    public void setLocationSettingState(boolean enable) {
        // Stores "true" or "false" from the boolean.
        SysProp.set("persist.sys.location.enable", String.valueOf(enable));
    }

    /**
     * 获取WIFI设置状态
     */
    @Override
    public String getWifiSettingState() {
        // Returns the stored string, "false" when the property is unset.
        return SysProp.get("persist.sys.wifi.enable", "false");
    }

    /**
     * 设置WIFI设置状态
     */
    @Override
    public void setWifiSettingState(boolean enable) {
        // Stores "true" or "false" from the boolean.
        SysProp.set("persist.sys.wifi.enable", String.valueOf(enable));
    }

    /**
     * 设置stop power按钮(只在android 7及以下设备有效)
     * @param context
     * @param enable
     */
    @Override
    public void setStopPowerState(Context context, boolean enable) throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        // N_MR1 is API level 25, Android 7.1; on newer devices this does nothing. Reflection
        // failures are thrown to the caller.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            Object service = context.getSystemService("persistent_data_block");
            Class<?> serviceClass = Class.forName("android.service.persistentdata.PersistentDataBlockManager");
            Method m = serviceClass.getMethod("setDongleEnabled", boolean.class);
            m.setAccessible(true);
            m.invoke(service, enable);
        }
    }

    /**
     * 获取stop power按钮状态(只在android 7及以下设备有效)
     * @param context
     * @return
     */
    @Override
    public String getStopPowerState(Context context) throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        String dongleSettingValue = "";
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            Object service =  context.getSystemService("persistent_data_block");
            Class<?> serviceClass = Class.forName("android.service.persistentdata.PersistentDataBlockManager");
            Method m = serviceClass.getMethod("getDongleEnabled");
            m.setAccessible(true);
            // The reflected result is turned into a string by concatenation, so a boolean becomes
            // "true" or "false".
            return m.invoke(service)+"";
        }
        // On devices above Android 7.1 a fixed message string is returned instead of a state.
        return "该接口仅限Android7版本使用";
    }

    /**
     * 获取BT蓝牙状态
     */
    @Override
    public String getBTSettingState() {
        // Returns the stored string, "false" when the property is unset.
        return SysProp.get("persist.sys.bt.enable", "false");
    }

    /**
     * 设置BT蓝牙设置
     */
    @Override
    public void setBTSettingState(boolean enable) {
        // Stores "true" or "false" from the boolean.
        SysProp.set("persist.sys.bt.enable", String.valueOf(enable));
    }

    /**
     * 获取SIM状态
     */
    @Override
    public String getSIMSettingState() {
        // Returns the stored string of this property, "false" when it is unset.
        return SysProp.get("persist.evretec.radio.noril", "false");
    }

    /**
     * 设置SIM SIM设置
     */
    @Override
    public void setSIMSettingState(boolean enable) {
        // The boolean is stored as given, as "true" or "false".
        SysProp.set("persist.evretec.radio.noril", String.valueOf(enable));
    }

    /**
     * 设置设备型号
     */
    @Override
    public void setDeviceModel(String deviceModel) {
        // The model string is written to the property as passed.
        SysProp.set("persist.evretec.product.vf.model", deviceModel);
    }

    /**
     * 查询 USB 接口是否可用
     */
    @Override
    public boolean isUsbUsable(){
        // Only the exact value "enable" counts as usable; an unset property defaults to "disable".
        return "enable".equals(SysProp.get("persist.evretec.usb_funcs.config","disable"));
    }
    /**
     * 设置USB状态
     */
    @Override
    public void setUSBState(boolean enable) {
        // Writes the same two values that isUsbUsable checks.
        SysProp.set("persist.evretec.usb_funcs.config", enable?"enable":"disable");
    }
    /**
     * 获取WiFi proxy设置状态
     */
    @Override
    public String getWiFiProxyState() {
        // Returns the stored string, "false" when the property is unset.
        return SysProp.get("persist.evretec.wifi.proxy", "false");
    }

    /**
     * 设置WiFi proxy设置状态
     */
    @Override
    public void setWiFiProxyState(boolean enable) {
        // Stores "true" or "false" from the boolean.
        SysProp.set("persist.evretec.wifi.proxy", String.valueOf(enable));
    }

    @Override
    public boolean updateRom(String filePath) {
        // The result is what OTAUpdateUtils.updateOta returns for DeviceMaster's Context and the
        // given path.
        return OTAUpdateUtils.updateOta(DeviceMaster.getInstance().getContext(), filePath);
    }

    @Override
    public boolean isCameraDisabled() {
        try {
            ensureConnected();
            if(sosdkManager != null){
                // The service camera state is returned as the disabled flag; a missing manager or
                // a remote failure gives false.
                return sosdkManager.getCameraState();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void setCameraState(boolean disabled) {
        try {
            ensureConnected();
            if(sosdkManager != null){
                // A missing manager or a remote failure leaves the camera state unchanged without
                // telling the caller.
                sosdkManager.setDisableCamera(disabled);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String senAtCommand(String atCommand) {
        // A null command becomes an empty string before it is passed on.
        if(atCommand == null) atCommand = "";
        return ModemTool.sendAtCommand(atCommand);
    }

    @Override
    public void resetScreensaverConfig(ScreensaverConfig config, OnResultListener<Boolean> listener) {
        // Binds explicitly to the screensaver package and action for a single call.
        Intent intent = new Intent();
        intent.setPackage("com.solralio.service.screensaver");
        intent.setAction("com.solralio.service.screensaver.action");
        // bindService returns false when the bind cannot start; then the listener gets false right
        // away.
        boolean bindRet = DeviceMaster.getInstance().getContext().bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Android calls this on the main thread. It sends the config, unbinds in the
                // finally block, and only then reports to the listener, so each bind gives at most
                // one result.
                Log.d("on screensaver service connected!");
                boolean configRet = true;
                try {
                    IScreensaverConfigurator.Stub.asInterface(service).resetConfig(config);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    configRet = false;
                } finally {
                    //解绑
                    DeviceMaster.getInstance().getContext().unbindService(this);
                }
                if(listener != null) listener.onResult(configRet);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Only logs; the result has already been reported in onServiceConnected.
                Log.d("on screensaver service disconnected!");
            }
        }, Context.BIND_AUTO_CREATE);
        if(!bindRet && listener != null){
            listener.onResult(false);
        }
    }

    @Override
    public boolean setUnsafeWifiStatus(boolean enable, boolean saveConfiguration) {
        // The configuration is written to the device only when it is to be kept.
        SecModeConfigs.SecModeConfigEditor editor = SecModeConfigs.newEditor().setNonSecureConnect(enable);
        // The short-circuit returns true without saving when saveConfiguration is false; otherwise
        // the result of the save is returned.
        return !saveConfiguration || editor.save();
    }

    @Override
    public boolean setTypeCUsbPortStatus(boolean enable) {
        try {
            // Writes "typec" or "token" over the sysfs mode file only if it exists; a missing file
            // or a write error gives false.
            return FileUtils.isFileExists(PEDESTAL_MODE_PATH) && FileUtils.writeFileFromString(PEDESTAL_MODE_PATH,enable?"typec":"token",false);
        } catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Lazily runs init with DeviceMaster's Context when the manager is still null; if the lookup
     * fails, the manager stays null and each caller's own fallback applies.
     */
    private void ensureConnected() {
        if (sosdkManager == null) init(DeviceMaster.getInstance().getContext());
    }
}
