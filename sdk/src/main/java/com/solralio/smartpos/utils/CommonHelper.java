/*
 * Static helpers for a POS terminal: they check IP addresses and ports, create directories, copy
 * an asset to disk, sleep for fixed times, toggle the power key through the "SoSDKService" system
 * service, hold a wake lock, disable the keyguard, pass system properties through to SysProp, and
 * build and parse version strings. getFixAppVersion builds a map of ROM, OEM, K21APP and K21SYS
 * versions, and adds to the last three a marker that getProMarking cuts from the ROM build id. The
 * other version parsers pull fields out of strings at fixed offsets. Two static fields hold shared
 * state: getKeyPowerState saves the power-key state for later use with setKeyPowerState, and
 * acquireWakeLock and releaseWakeLock share one wake lock.
 */
package com.solralio.smartpos.utils;

import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.Context;
import android.os.PowerManager;
import android.os.RemoteException;

import com.evretec.SoSDKManager;
import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.entities.terminal.DeviceInfo;
import com.solralio.smartpos.deviceinfo.TerminalManagerImpl;
import com.solralio.smartpos.utils.log4j.Logger;
import com.solralio.smartpos.utils.shell.ShellCmdHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class CommonHelper {

    private final static String TAG = CommonHelper.class.getSimpleName();
    private static CommonHelper commonHelper = null;
    private final static Logger logger = Logger.getLogger(CommonHelper.class);

    /**
     * Creates one shared instance on the first call; it is only needed for the instance methods
     * (wake lock and keyguard).
     */
    public static CommonHelper getInstance() {
        if(commonHelper == null) {
            commonHelper = new CommonHelper();
        }
        return commonHelper;
    }

    /**
     * Returns true when the directory already exists or mkdirs creates it along with any missing
     * parents; a null or empty path returns false without touching the file system.
     */
    public static boolean makeDir(String dirPath) {
        logger.info("待创建的目录：" + dirPath);
        if(StringUtil.isEmpty(dirPath)) {
            return false;
        }
        try {
            File dir = new File(dirPath);
            if(!dir.exists()) {
                if(dir.mkdirs()) {
                    logger.info("目录创建成功：" + dirPath);
                } else {
                    return false;
                }
            }
            return true;
        } catch(Exception e) {
            logger.error("创建目录发生异常", e);
            return false;
        }
    }

    public static boolean isIpValid(String ipAddr) {
        // split drops trailing empty pieces, so "1.2.3." gives three parts and fails the length
        // check, just as "1.2.3" does.
        String[] ipDigitStrs = ipAddr.split("\\.");
        if(ipDigitStrs.length != 4) {
            logger.error("连接使用的IP地址长度不正确");
            return false;
        }
        for(int i = 0; i < ipDigitStrs.length; i++) {
            try {
                Integer ipSector = Integer.valueOf(ipDigitStrs[i]);
                if(ipSector.intValue() < 0 || ipSector.intValue() > 255) {
                    logger.error("连接使用的IP地址格式不正确");
                    return false;
                }
            } catch(Exception e) {
                logger.error("校验IP地址发生异常", e);
                return false;
            }
        }
        return true;
    }

    public static boolean isPortValid(int portInt) {
        // Accepts only 1024..65535 inclusive, so ports such as 80 or 443 are rejected.
        if(portInt < 1024 || portInt > 65535) {
            logger.error("连接使用的端口不合法");
            return false;
        }
        return true;
    }

    //等待30s
    public static void commonWait() {
        try {
            // Blocks the calling thread for 30 000 ms; an interrupt ends the wait early and is
            // only logged.
            Thread.sleep(1000 * 30);
        } catch(InterruptedException e) {
            // 清除线程的中断状态
            Thread.interrupted();
            logger.error("获得commonWait Time异常(可能线程被终止)");
            return;
        }
    }

    public static void waitForMutex() {
        try {
            // Blocks for 10 000 ms; an interrupt ends the sleep early and is swallowed without
            // restoring the interrupt flag.
            Thread.sleep(10 * 1000);
        } catch(InterruptedException e) {
        }
    }

    /**
     * @param context App 上下文
     * @param sourceFileName Asset 中的源文件文件名
     * @param destFileFullPath 目标文件路径
     * @return  拷贝成功true, 失败false
     */
    public static boolean copyFile(Context context, String sourceFileName, String destFileFullPath, String firmwareResPath) {

        InputStream sourceFileIS = null;
        try {
            // sourceFileName is looked up in the app's assets, not on the file system; a missing
            // asset throws and the method returns false before any destination file is created.
            sourceFileIS = context.getResources().getAssets().open(sourceFileName);
        } catch (Exception e) {
            Log.e("LOG", "获取源文件输入流失败", e);
            return false;
        }
        if (sourceFileIS == null) {
            Log.e("LOG", "源文件输入流不可用");
            return false;
        }
        FileOutputStream destFileOS = null;
        try {
            /** 判断目标文件所在的目录是否存在 */
            File destFile = new File(destFileFullPath);
            // If destFileFullPath is a bare name with no parent, getParentFile() is null; the
            // resulting exception is caught below and the method returns false.
            if (!destFile.getParentFile().exists()) {
                /** 如果目标文件所在的目录不存在，则创建目录 */
                if (!destFile.getParentFile().mkdirs()) {
                    /** 如果创建文件夹失败，返回false */
                    Log.e("LOG", "创建目录失败，目录：" + destFile.getParent());
                    return false;
                }
            }
            /** 判断目标文件是否存在 */
            if (destFile.exists() == false) {
                /** 如果目标文件不存在，则创建文件 */
                if (destFile.createNewFile() == false) {
                    /** 创建目标文件失败 */
                    Log.e("LOG", "创建文件失败，目录：" + destFile.getPath());
                    return false;
                }
            }
            /** 创建目标文件输出流 */
            destFileOS = new FileOutputStream(destFileFullPath);
            /** 定义数组读取数据 */
            byte[] readBuffer = new byte[1024];
            /** 记录每次读取的数据字节 */
            int readsize = 0;
            /** 循环读取并写入直到写完 */
            while ((readsize = sourceFileIS.read(readBuffer)) != -1) {
                destFileOS.write(readBuffer, 0, readsize);
                destFileOS.flush();
            }
            // The streams are closed and set to null here so the finally block does not close them
            // a second time; after an earlier failure, the finally block closes whichever stream
            // is still open.
            sourceFileIS.close();
            sourceFileIS = null;
            destFileOS.close();
            destFileOS = null;

            return true;
        } catch (Exception e) {
            Log.e("LOG", "拷贝文件异常", e);
            return false;
        } finally {
            try {
                if (sourceFileIS != null) {
                    sourceFileIS.close();
                    sourceFileIS = null;
                }
                if (destFileOS != null) {
                    destFileOS.close();
                    destFileOS = null;
                }
            } catch (Exception e) {
                Log.e("LOG", "关闭文件流异常", e);
            }
        }
    }


    /**
     * 将文件系统的脏缓存,回写到文件系统
     */
    public static void flush(){
        ShellCmdHelper.getInstance().sync();
    }


    /**
     *   启用/禁止电源按钮
     */
    public static boolean oldKeyPowerState = false;

    public static void setKeyPowerState(Context context, boolean oldKeyPowerState){
        // If getSystemService returns null, the call below throws NullPointerException, and the
        // generic catch logs it.
        SoSDKManager mSoSDKManager = (SoSDKManager) context.getSystemService("SoSDKService");
        try {
            mSoSDKManager.setKeyPowerState(oldKeyPowerState);

        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
            logger.error("setKeyPowerState:"+e.toString());
        }
    }


    public static void getKeyPowerState(Context context){
        SoSDKManager mSoSDKManager = (SoSDKManager) context.getSystemService("SoSDKService");
        try {
            // Overwrites the shared static field; if the call fails, the previous value is kept.
            oldKeyPowerState = mSoSDKManager.getKeyPowerState();

        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }
    }



    private static PowerManager.WakeLock mWakeLock;
    public boolean acquireWakeLock(Context context)
    {
        logger.debug("999991:----");
        try{
            // A lock that is still held is reused, so repeated calls do not stack acquisitions and
            // a single releaseWakeLock undoes them.
            if (mWakeLock != null && mWakeLock.isHeld())
            {
                return true;
            }

            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // FULL_WAKE_LOCK keeps the screen lit and ACQUIRE_CAUSES_WAKEUP turns it on when
            // acquired; acquire() has no timeout, so the lock is held until releaseWakeLock.
            mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK| PowerManager.ACQUIRE_CAUSES_WAKEUP, "DPA");
            //此处唤醒屏幕和设备
            mWakeLock.acquire();
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }


        return true;
    }

    public boolean releaseWakeLock()
    {
        try{
            // Releasing when nothing is held does nothing and still returns true; clearing the
            // field lets the next acquireWakeLock build a new lock.
            if (mWakeLock != null && mWakeLock.isHeld())
            {
                mWakeLock.release();
                mWakeLock = null;
            }
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return true;
    }


    /**
     * 禁止系统锁屏
     */
    public boolean openKeyguardLock(Context context){
        try{
            KeyguardManager.KeyguardLock keyguardLock;
            KeyguardManager mKeyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            // The KeyguardLock is not stored, so no method here can re-enable the keyguard later.
            keyguardLock = mKeyguardManager.newKeyguardLock("");

            //禁用系统锁屏
            keyguardLock.disableKeyguard();
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return true;
    }
    /**
     * 获取系统属性
     *
     * @param propName 属性名
     * @param defVaule 如果属性名为空或获取属性出现异常，则返回该默认值
     * @return 属性值
     */
    public static String getprop(String propName, String defVaule) {
        return SysProp.get(propName, defVaule);
    }

    /**
     * 设置系统属性
     *
     * @param propName 属性名称
     * @param propValue 属性值
     * @return true为设置成功，false表示设置失败
     */
    public static boolean setprop(String propName, String propValue) {
        return SysProp.set(propName, propValue);
    }

    public static Map<String,String> getFixAppVersion(){
        // All four keys exist from the start with empty values, so a failed lookup leaves its key
        // as "" rather than missing.
        Map<String,String> map = new HashMap<String,String>();
        map.put("K21APP","");
        map.put("K21SYS","");
        map.put("OEM","");
        map.put("ROM","");

        try {

            String romVerStr = getprop("ro.build.display.id","");
            String proMarking = "";

            if(!StringUtil.isEmpty(romVerStr)){
                map.put("ROM",romVerStr);
                // The marker is the text after the last space of the build id, e.g. "XYZ 1.0 AB"
                // gives "AB"; it stays "" when the property is empty.
                proMarking = getProMarking(true,romVerStr);
                logger.debug("proMarking:"+proMarking);
            } else {
                logger.error("ro.build.display.id romVerStr:"+romVerStr);
            }

            String oemVer = RedFileXMLUtil.getOemVersionStr("/oem/OemVersion.xml");
            if(!StringUtil.isEmpty(oemVer)){
                map.put("OEM",oemVer);
            }else{
                // When no OEM version is read, the entry becomes "V0.0.0_" plus the marker, e.g.
                // "V0.0.0_AB".
                map.put("OEM","V0.0.0_"+proMarking);
            }

            DeviceInfo deviceInfo = null;
            try {
                deviceInfo = TerminalManagerImpl.getInstance().getDeviceInfo();
                if (deviceInfo != null) {
                    //key 是固定的
                    if (!StringUtil.isEmpty(deviceInfo.getAppVersion())) {
                        // Each K21 version gets "_" and the marker appended, e.g. app version
                        // "1.2.3" with marker "AB" gives "1.2.3_AB"; an empty version leaves the
                        // key as "".
                        map.put("K21APP", deviceInfo.getAppVersion() + "_" + proMarking);
                    }
                    if (!StringUtil.isEmpty(deviceInfo.getFirmwareVersion())) {
                        map.put("K21SYS", deviceInfo.getFirmwareVersion() + "_" + proMarking);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // On any exception the device info is fetched once more and the same fill is
                // repeated; an SDKException from this retry reaches the outer handler, and the map
                // is returned as filled so far.
                deviceInfo = TerminalManagerImpl.getInstance().getDeviceInfo();
                if (deviceInfo != null) {
                    //key 是固定的
                    if (!StringUtil.isEmpty(deviceInfo.getAppVersion())) {
                        map.put("K21APP", deviceInfo.getAppVersion() + "_" + proMarking);
                    }
                    if (!StringUtil.isEmpty(deviceInfo.getFirmwareVersion())) {
                        map.put("K21SYS", deviceInfo.getFirmwareVersion() + "_" + proMarking);
                    }
                }
            }
        }catch (SDKException e){
            e.printStackTrace();
        }

        return  map;
    }

    /**
     *
     * @param typeImport   true按空格截取，false按下划线截取
     * @param romVersion   版本字符串
     */
    public static String getProMarking(boolean typeImport,String romVersion) {
        String proMarking = "";
        try {
            if (typeImport) {
                // lastIndexOf returns -1 when the separator is absent, so substring(0) returns the
                // whole string; a null romVersion throws, and "" is returned.
                proMarking = romVersion.substring(romVersion.lastIndexOf(" ") + 1);
            } else {
                // With typeImport false, "V1.2_ABC" yields "ABC".
                proMarking = romVersion.substring(romVersion.lastIndexOf("_") + 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return proMarking;
    }

    public static String getK21AppVer(String soft){
        String version = "";
        try {
            int fistIndex = soft.indexOf("-V");
            // An index of 0 (a string starting with "-V") is treated like not found and returns
            // "".
            if(fistIndex <= 0){
                return version;
            } else {
                // Takes exactly five characters after "-V": "ABCD-V1.2.3x" has "-V" at 4, so
                // substring(6, 11) is "1.2.3"; if fewer than five characters remain, it throws and
                // "" is returned.
                version = soft.substring(fistIndex + 2, fistIndex + 2 + 5);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    public static String getK21Pro(String soft){
        String version = "";
        try {
            int fistIndex = soft.indexOf("-V");
            if(fistIndex <= 0){
                return version;
            } else {
                // Returns the prefix before "-V", e.g. "ABCD" from "ABCD-V1.2.3x".
                version = soft.substring(0, fistIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    public static String getK21SysVer(String soft){
        String version = "";
        try {
            int fistIndex = soft.indexOf("_V");
            if(fistIndex <= 0){
                return version;
            } else {
                // Takes four characters after "_V" (5 - 1): "SYS_V2.05x" has "_V" at 3, so
                // substring(5, 9) is "2.05".
                version = soft.substring(fistIndex + 2, fistIndex + 2 + 5 - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }


    public static String getOemVer(String soft){
        String version = "";
        try {
            if(!StringUtil.isEmpty(soft)){
                if(soft.length() > 0){
                    int lastIndex = soft.indexOf("_");
                    // Drops the first character and stops before the first underscore, so
                    // "V1.0.3_AB" gives "1.0.3"; with no underscore, indexOf is -1, substring
                    // throws, and "" is returned.
                    version = soft.substring(1,lastIndex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    public static String getRomVer(String soft){
        String version = "";
        try {
            String[] split = soft.split("\\.");
            if(split != null && split.length > 3){
                // Needs at least four dot-separated parts and returns the first 12 characters of
                // the fourth, e.g. "A.B.C.123456789012XY" gives "123456789012"; a shorter fourth
                // part throws, and "" is returned.
                version = split[3].substring(0,12);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 取消显示消息
     */
    public static void cancelNotification(Context context, int notificationId) {
        String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager nMgr = (NotificationManager) context.getSystemService(ns);
        // eliminate the notification
        nMgr.cancel(notificationId);
    }
}
