/*
 * Collects terminal identity, hardware, storage, usage and version details for the
 * ITerminalMessage interface and hands each one back as a String. The sources vary: Android Build
 * fields and system properties, shell reads of /proc and sysfs, Android and vendor system
 * services, StatFs queries, usage-record counters, native Vfc version calls, a certificate file,
 * and hardware-info codes that are mapped to fixed chip names. Numbers are turned into text by
 * string concatenation. Most failures are printed and replaced by a fallback such as "", null, "0"
 * or "N/A". Shared state is limited to the lazily created singleton, the service handle that each
 * context-based call reassigns, and values cached through SPUtiils.
 */
package com.solralio.smartpos.deviceinfo;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.RemoteException;
import android.os.StatFs;
import android.text.TextUtils;

import com.evretec.SoSDKManager;
import com.solralio.db.usagerecord.UsageRecord;
import com.solralio.db.usagerecord.UsageRecordManager;
import com.solralio.exception.SDKException;
import com.solralio.jni.vfc.VfcApiNative;
import com.solralio.jni.vfc.VfcL1Native;
import com.solralio.jni.vfc.VfcOutByteArray;
import com.solralio.smartpos.api.terminal.ITerminalMessage;
import com.solralio.smartpos.config.listener.ValueProvider;
import com.solralio.smartpos.impl.network.stats.MobileTrafficStats;
import com.solralio.smartpos.sdk.SdkProxy;
import com.solralio.smartpos.vfuup.VfuupUpdateManager;
import com.solralio.smartpos.utils.CameraUtils;
import com.solralio.smartpos.utils.Log;
import com.solralio.smartpos.utils.SPUtiils;
import com.solralio.smartpos.utils.SdPath;
import com.solralio.smartpos.utils.StringUtil;
import com.solralio.smartpos.utils.SysProp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class TerminalMessageImpl implements ITerminalMessage, ValueProvider {

    private final String frontCameraKey = "keyFrontCamera"; //前置摄像头key
    private final String rearCameraKey = "keyRearCamera";       //后置摄像头key
    private final String macBluetoothKey = "keyMacBluetooth";   //蓝牙Mac地址key

    private static final String orgCertPath = "/oem/orgcert/orgIntermediateCA.der"; //中级证书
    private String runningTime;   //程序运行时间
    private String cycleCounts ;   //充放电循环次数
    private String cycleTime;    //循环总时间
    private String flashlampCounts;//闪灯次数
    private String sdkVersion = "SmartPosAPI V1.3.2(202304170911)";//SDK版本

    /**
     * Name passed to Context.getSystemService to obtain the vendor SoSDKManager.
     */
    private static final String SOSDK_SERVICE = "SoSDKService";

    /**
     * Reassigned from the caller's context on every IMEI, MEID, hardware or firmware query, so it
     * only ever holds the most recently fetched handle.
     */
    private SoSDKManager sosdkManager = null;
    private static TerminalMessageImpl instance = null;

    /**
     * Lazily creates the single shared instance on first call and returns that same object
     * afterwards.
     */
    public static TerminalMessageImpl getInstance() {
        if (instance == null) {
            instance = new TerminalMessageImpl();
        }
        return instance;
    }

    @Override
    public String getRunningTime() {
        return this.runningTime;
    }

    @Override
    public String getCycleCounts() {
        return this.cycleCounts;
    }

    @Override
    public String getCycleTime() {
        return this.cycleTime;
    }

    @Override
    public String getProductName() {
        return Build.MODEL;
    }

    @Override
    public String getFlashId() {
        return SysProp.get("ro.serialno","");
    }

    @Override
    public String getSN() {
        String sn = "";
        // Asks the SDK proxy for key 1, the same path getProductCmd takes with cmd 1. An
        // SDKException leaves the empty string.
        try {
            sn = SdkProxy.getInstance().getKeyName((byte) 1);
        }
        catch (SDKException e) {
            e.printStackTrace();
        }
        return sn;
    }

    @Override
    public String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    @Override
    public String getBasebandVersion() {
        String ret = "";

        // SystemProperties is a hidden Android class, so its static get(key, default) is called
        // through reflection with a null receiver. An unset property yields "no message", and any
        // reflection failure yields "".
        try {
            Class cl = Class.forName("android.os.SystemProperties");
            Method m = cl.getMethod("get", new Class[]{String.class, String.class});
            Object result = m.invoke(null,
                    new Object[]{ "gsm.version.baseband", "no message"});
            ret = (String) result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public String getBootVersion() {
        return SysProp.get("ro.bootloader.version","");
    }

    @Override
    public String getFirmwareVersion() {
        String firmwareVersion = "";
        try {
            // Taken from the device info of TerminalManagerImpl. It returns "" when that lookup
            // throws SDKException.
            firmwareVersion = TerminalManagerImpl.getInstance().getDeviceInfo().getFirmwareVersion();
        } catch (SDKException e) {
            e.printStackTrace();
        }
        return firmwareVersion;
    }

    @Override
    public String getKernelVersion() {
        Process process = null;
        String kernelVersion = "";
        try {
            process = Runtime.getRuntime().exec("cat /proc/version");
        } catch (IOException e) {
            e.printStackTrace();
        }

        InputStream outs = process.getInputStream();
        InputStreamReader isrout = new InputStreamReader(outs);
        BufferedReader brout = new BufferedReader(isrout,8192);

        // Output lines are joined without separators. For a typical "Linux version 4.9.112
        // (user@host) ..." line, the text after "version " is "4.9.112 (user@host) ...", and
        // cutting at its first space gives "4.9.112".
        String res = "";
        String line = "";
        try {
            while ((line = brout.readLine()) != null){
                res+=line;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            if(res != ""){
                String Keyword = "version ";
                int index = res.indexOf(Keyword);
                line = res.substring(index + Keyword.length());
                index = line.indexOf(" ");
                kernelVersion = line.substring(0, index);
            }
        }
        catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return kernelVersion;
    }

    @Override
    public String getSdkVersion() {
        return sdkVersion;
    }

    @SuppressLint("WrongConstant")
    @Override
    public String getImei(Context context) {
        String imei = null;
        try {
            // The service handle is fetched from the given context before each call. A
            // RemoteException from the service leaves null, not "".
            sosdkManager = (SoSDKManager)context.getSystemService(SOSDK_SERVICE);
            imei = sosdkManager.getIMEI();
        }
        catch (RemoteException e) {
            e.printStackTrace();
        }
        return imei;
    }

    @SuppressLint("WrongConstant")
    @Override
    public String getMEID(Context context) {
        String meid = null;
        try {
            sosdkManager = (SoSDKManager)context.getSystemService(SOSDK_SERVICE);
            meid = sosdkManager.getMEID();
        }
        catch (RemoteException e) {
            e.printStackTrace();
        }
        return meid;
    }

    @Override
    public String getScreenInfo(Context context) {
        // Joins width and height with an asterisk, e.g. "720*1280".
        return DeviceInfo2.getScreenWidth(context) + "*" + DeviceInfo2.getScreenHeight(context);
    }

    @Override
    public String getMacEther() {
        return "";
    }

    @Override
    public String getMacWlan(Context context) {
        return DeviceInfo2.getWifiMacAddress(context);
    }

    @Override
    public String getCpuClockSpeed() {
        String info = DeviceInfo2.getCpuHardware();
        // A fixed vendor prefix in the hardware string is replaced with a Chinese label. The max
        // frequency is then appended after a space, e.g. "<hardware> 1.8GHZ".
        info = info.replace("Qualcomm Technologies, Inc ","高通");
        info = info + " " + getMaxCpuFreq();
        return info;
    }

    @Override
    public String getMaxCpuFreq() {
        String result = "";
        ProcessBuilder cmd;
        try{
            String[] args = {"/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"};
            cmd = new ProcessBuilder(args);

            Process process = cmd.start();
            InputStream in = process.getInputStream();
            // The sysfs file is read in 24-byte chunks, and each whole buffer is appended. trim()
            // later removes the trailing zero bytes and newline, because String.trim strips every
            // char up to U+0020.
            byte[] re = new byte[24];
            while(in.read(re) != -1){
                result = result + new String(re);
            }
            in.close();
        } catch(IOException ex){
            ex.printStackTrace();
            return "N/A";
        }
        // The sysfs value is in kHz, so dividing by 1,000,000 gives GHz. For example, 1804800
        // becomes 1.8048 before formatOneDecimal and the "GHZ" suffix. Only an IOException during
        // the read produces "N/A".
        int freq = Integer.valueOf(result.trim());
        float freqG = freq / 1000000.0f;
        return DeviceInfo2.formatOneDecimal(freqG) + "GHZ";
    }

    @Override
    public String getFrontCamera(Context context) {
        // The pixel description is cached under frontCameraKey, so the camera is only queried
        // while the stored value is empty. Because "像素" is appended, even an empty pixel result is
        // stored as non-empty and is not queried again.
        String frontCamera = (String) SPUtiils.getParam(context, frontCameraKey, "");
        if (StringUtil.isEmpty(frontCamera)) {
            frontCamera = CameraUtils.getCameraPixels(CameraUtils.HasFrontCamera());
            frontCamera = frontCamera + "像素";
            SPUtiils.setParam(context, frontCameraKey, frontCamera);
        }
        return frontCamera;
    }

    @Override
    public String getRearCamera(Context context) {
        // Same caching as the front camera, using rearCameraKey and the back-camera lookup.
        String rearCamera = (String) SPUtiils.getParam(context, rearCameraKey, "");
        if (StringUtil.isEmpty(rearCamera)) {
            rearCamera = CameraUtils.getCameraPixels(CameraUtils.HasBackCamera());
            rearCamera = rearCamera + "像素";
            SPUtiils.setParam(context, rearCameraKey, rearCamera);
        }
        return rearCamera;
    }

    @Override
    public String getMacBluetooth(Context context) {
        // Cached under macBluetoothKey. If the lookup returns an empty address, the empty value is
        // stored and the address is looked up again on the next call.
        String macBluetooth = (String) SPUtiils.getParam(context, macBluetoothKey, "");
        if (StringUtil.isEmpty(macBluetooth)) {
            macBluetooth = DeviceInfo2.getBluetoothAddress();
            SPUtiils.setParam(context, macBluetoothKey, macBluetooth);
        }
        return macBluetooth;
    }

    @Override
    public String getBootCounts() {
        // Adds the boot-entry counter and the normal-shutdown counter. For example, 10 entries and
        // 7 normal shutdowns give "17".
        long bootCounts = UsageRecordManager.getInstance().getBootEntry() + UsageRecordManager.getInstance().getNormalShuntdownCounts();
        return bootCounts + "";
    }

    @Override
    public String getBootEntry() {
        return UsageRecordManager.getInstance().getBootEntry() + "";
    }

    @Override
    public String getNormalShountdownCounts() {
        return UsageRecordManager.getInstance().getNormalShuntdownCounts() + "";
    }

    @Override
    public void updateNormalShountdownCounts() {
        // Adds one to the usage counter stored under this key. getNormalShountdownCounts reads the
        // resulting total.
        UsageRecordManager.getInstance().updateUsage("normal_shuntdown_counts", 1);
    }

    @Override
    public void updateBootEntry() {
        // Adds one to the usage counter stored under this key. getBootEntry and getBootCounts read
        // it.
        UsageRecordManager.getInstance().updateUsage("bootEntry", 1);
    }

    @Override
    public String getPrintPaperLen() {
        // Scales the recorded printer length by 0.125 as a double. For example, 800 becomes
        // "100.0".
        return UsageRecord.getPrinterLength() * 0.125 + "";
    }

    @Override
    public String getFlashlampCounts() {
        return flashlampCounts;
    }

    @Override
    public String getRamTotal() {
        return DeviceInfo2.getTotalMemory();
    }

    @Override
    public String getRamAvailable(Context context) {
        // Logs the available memory in MiB but returns raw bytes. For example, availMem 1610612736
        // logs 1536 and returns "1610612736".
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        Log.d("可用内存---->>>"+mi.availMem/(1024*1024));
        return  mi.availMem + "";
    }

    @Override
    public String getRomTotal(Context context) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        return DeviceInfo2.getTotalStorageSize(context);
    }

    @Override
    public String getRomAvailable(Context context) {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        // The block size and block count are widened to long before multiplying, so large volumes
        // do not overflow int. For example, 4096 × 262144 gives "1073741824" bytes for the data
        // partition.
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return blockSize * availableBlocks + "";
    }

    @Override
    public String getSdTotal() {
        try {
            long sdTotal = 0;
            // Measures only when external storage reports MEDIA_MOUNTED. Otherwise it returns "0",
            // and any exception also returns "0".
            if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                File sdcardDir = Environment.getExternalStorageDirectory();
                StatFs stat = new StatFs(sdcardDir.getPath());
                long blockSize = stat.getBlockSize();
                long totalBlocks = stat.getBlockCount();
                sdTotal = blockSize * totalBlocks;
            }
            return sdTotal + "";
        }
        catch (Exception ex) {
            return "0";
        }
    }

    @Override
    public String getSdAvailable(Context context) {
        // Queries StatFs on the external storage directory without checking its mount state. The
        // result is free bytes, computed as block size times available blocks.
        File sdcardDir = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(sdcardDir.getPath());
        long blockSize = stat.getBlockSize();
        long availCount = stat.getAvailableBlocks();
        return blockSize * availCount + "";
    }

    @Override
    public String getTfTotal(Context context) {
        String path = SdPath.getRealExternalSDpath();
        // A returned path of exactly "/mnt/" is treated as no TF card, which gives "0". Otherwise
        // total bytes are computed from StatFs.
        if (path.equals("/mnt/")) {
            return "0";
        }
        StatFs stat = new StatFs(path);
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return blockSize * totalBlocks + "";
    }

    @Override
    public String getTfAvailable(Context context) {
        String path = SdPath.getRealExternalSDpath();
        // Same "/mnt/" check as getTfTotal, then returns the free bytes on the card.
        if (path.equals("/mnt/")) {
            return "0";
        }
        StatFs stat = new StatFs(path);
        long blockSize = stat.getBlockSize();
        long availCount = stat.getAvailableBlocks();
        return blockSize * availCount + "";
    }

    @Override
    public String getMagnetiCounts() {
        return UsageRecord.getMagCardOptCounts() + "";
    }

    @Override
    public String getIcCounts() {
        return UsageRecord.getIcCardOptCounts() + "";
    }

    @Override
    public String getRfCounts() {
        return UsageRecord.getRfCardFindCounts() + "";
    }

    @Override
    public String getFrontcameraOpendCounts() {
        return DeviceInfo2.getConfigInt("persist.frontcamera.count") + "";
    }

    @Override
    public String getRearcameraOpendCounts() {
        return DeviceInfo2.getConfigInt("persist.backcamera.count") + "";
    }

    @Override
    public String getBuetoothOpendCounts() {
        return DeviceInfo2.getConfigInt("persist.bluetoothenable.count") + "";
    }

    @Override
    public String getMobilenetworkFlow() {
        // Total mobile data in bytes, calculated as received plus transmitted.
        long data = MobileTrafficStats.getMobileRxBytes() + MobileTrafficStats.getMobileTxBytes();
        return data + "";
    }

    @Override
    public String getCommunicationMode(Context context) {
        // "-1" means neither WiFi nor mobile is connected, "0" means WiFi, and "2" means mobile.
        // Mobile is checked second, so when both are connected the result is "2".
        String communicationMode = "-1";
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if(null != wifiNetworkInfo){
            NetworkInfo.State wifiState = wifiNetworkInfo.getState();
            if (wifiState == NetworkInfo.State.CONNECTED) {
                communicationMode = "0";
            }
        }

        NetworkInfo mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if(null != mobileNetworkInfo){
            NetworkInfo.State mobileState = mobileNetworkInfo.getState();
            if (mobileState == NetworkInfo.State.CONNECTED) {
                communicationMode = "2";
            }
        }
        return communicationMode;
    }

    @Override
    public String getIpAddress(Context context) {
        return DeviceInfo2.getIpAddress2(context);
    }

    @Override
    public String getLogPath() {
        // The log directory lies under the internal storage path that SdPath reports, with a fixed
        // subfolder appended.
        return SdPath.getRealInternalSDpath() + "/mtms_log/systemlog/";
    }

    @Override
    public String getEMMCInfo() {
        String modType = "";
        String emmcInfo = "";
        // Maps the AND_Mod hardware code to a memory-part description. An empty code and any
        // unlisted code both get the same description as the first group.
        modType = DeviceInfo2.getHardwareInfo("AND_Mod"); //CE/NF 机型
        if (!TextUtils.isEmpty(modType)) {
            switch(modType) {
                case "AYY_CE_MG":
                case "AYY_CE_MG95E":
                case "AYY_NF_MG95E":
                case "AYY_NF":
                case "AYF_NF1":
                case "AGHT_00_52":
                case "AGHT_00_54":
                case "AGHT_00_54_NF":
                    emmcInfo = "镁光 MT29TZZZ8D5JKEZB 8G";
                    break;
                case "AYF":
                case "AYF_NF":
                case "AGHT":
                    emmcInfo = "三星 KMFN60012M 8G";
                    break;
                case "AYY":
                case "AYY_AU":
                    emmcInfo = "海力士 H9TQ64A8GTCCUR-KUM 8G";
                    break;
                default:
                    emmcInfo = "镁光 MT29TZZZ8D5JKEZB 8G";
                    break;
            }
        }
        else {
            emmcInfo = "镁光 MT29TZZZ8D5JKEZB 8G";
        }
        return emmcInfo;
    }

    @Override
    public String getSecurityInfo() {
        String chipInfo = "";
        String hw = "";
        // The SOC hardware value is returned as it is. A fixed chip name is used only when that
        // value is empty.
        hw = DeviceInfo2.getHardwareInfo("SOC");
        if (!TextUtils.isEmpty(hw)) {
            chipInfo = hw;
        }
        else {
            chipInfo = "K21F";
        }
        return chipInfo;
    }

    @Override
    public String getNoncontactInfo() {
        String ctls = "";
        String chipInfo = "";
        // Maps the CTLS code to a reader chip name. An empty code and any unknown code fall back
        // to the first mapping.
        ctls = DeviceInfo2.getHardwareInfo("CTLS");  //非接射频模块
        if (!TextUtils.isEmpty(ctls)){
            switch(ctls) {
                case "CAS":
                    chipInfo = "AS3911";
                    break;
                case "CRC":
                    chipInfo = "RC631";
                    break;
                case "CMH":
                case "CMHD":
                    chipInfo = "MH1608";
                    break;
                case "COM":
                    chipInfo = "OM9663";
                    break;
                default:
                    chipInfo = "AS3911";
                    break;
            }
        }
        else {
            chipInfo = "AS3911";
        }
        return chipInfo;
    }

    @Override
    public String getNccInfo() {
        String gm = "";
        String io = "";
        String chipInfo = "";
        // Maps the GM code to a chip name, with a fixed fallback for an empty or unknown code. The
        // GMH code also checks IO_B.
        gm = DeviceInfo2.getHardwareInfo("GM");  //国密模块
        if (!TextUtils.isEmpty(gm)) {
            switch(gm) {
                case "GTMC":
                    chipInfo = "THK88";
                    break;
                case "GHD":
                    chipInfo = "IS8U256A";
                    break;
                case "GMH":
                    // For GMH, the IO_B text from its first "VB" onward picks the result. For
                    // example, "X_VB03_GY" gives "VB03_GY", which selects the alternative chip
                    // name. "VB01", any unlisted suffix, or a missing "VB" keeps the GMH default.
                    io = DeviceInfo2.getHardwareInfo("IO_B");
                    chipInfo = "MH1902";
                    if (!TextUtils.isEmpty(io)) {
                        int index = io.indexOf("VB");
                        if (index >= 0) {
                            String ioversion = io.substring(index);
                            switch(ioversion) {
                                case "VB03":
                                case "VB03 18113_GY":
                                case "VB03_GY":
                                    chipInfo = "CUni350S";
                                    break;
                                case "VB01":
                                case "VB03 18124_GY":
                                    break;
                            }
                        }
                    }
                    break;
                case "GMH1":
                    chipInfo = "MH1902";
                    break;
                default:
                    chipInfo = "THK88";
                    break;
            }
        }
        else {
            chipInfo = "THK88";
        }
        return chipInfo;
    }

    @Override
    public String getPrinterInfo() {
        String prnt = "";
        // The default chip name is kept for any model type other than 1 or 3. For those two types,
        // the Prnt code is checked.
        String chipInfo = "ATP2VSP6RNE";
        int mType = DeviceInfo2.getModelType();
        switch (mType) {
            case 1:
                prnt = DeviceInfo2.getHardwareInfo("Prnt");   //打印机模块
                if (!TextUtils.isEmpty(prnt)) {
                    if ("PJX".equals(prnt)) {
                        chipInfo = "ATP2VSP6RNE";
                    } else if ("PDJ".equals(prnt)) {
                        chipInfo = "ATP2VSP6RNE";
                    } else if ("PDJR".equals(prnt)) {
                        chipInfo = "ATP2VSP6RNE";
                    }
                }
                else {
                    chipInfo = "ATP2VSP6RNE";
                }
                break;
            case 3:
                prnt = DeviceInfo2.getHardwareInfo("Prnt");   //打印机模块
                if (!TextUtils.isEmpty(prnt)) {
                    if ("PJX".equals(prnt)) {
                        chipInfo = "ATP2VSP6RNE";
                    } else if ("PDJ".equals(prnt)) {
                        chipInfo = "ATP2VSP6RNE";
                    } else if ("PDJR".equals(prnt)) {
                        chipInfo = "ATP2VSP6RNE";
                    }
                }
                else {
                    chipInfo = "ATP2VSP6RNE";
                }
                break;
        }
        return chipInfo;
    }

    @Override
    public String getProductCmd(byte cmd) throws SDKException {
        // Passes the command byte straight to the SDK proxy's key lookup. Unlike getSN, it lets
        // SDKException reach the caller.
        return SdkProxy.getInstance().getKeyName(cmd);
    }

    @Override
    public String getServiceL1Version() {
        // The native call fills the out-array, and byteToStr turns the bytes into the returned
        // text. The following version getters work the same way against other native entry points.
        VfcOutByteArray outByteArray = new VfcOutByteArray();
        VfcApiNative.getInstance().SysGetServiceL1Version(outByteArray);
        return StringUtil.byteToStr(outByteArray.getOutByteArray());
    }

    @Override
    public String getCoreL1vVersion() {
        VfcOutByteArray outByteArray = new VfcOutByteArray();
        VfcApiNative.getInstance().SysGetCoreL1Version(outByteArray);
        return StringUtil.byteToStr(outByteArray.getOutByteArray());
    }

    @Override
    public String getSdkLibVersion() {
        VfcOutByteArray outByteArray = new VfcOutByteArray();
        VfcApiNative.getInstance().SysGetSdkLibVersion(outByteArray);
        return StringUtil.byteToStr(outByteArray.getOutByteArray());
    }

    @Override
    public String getVfcApiNativeVersion() {
        VfcOutByteArray outByteArray = new VfcOutByteArray();
        VfcApiNative.getInstance().version(outByteArray);
        return StringUtil.byteToStr(outByteArray.getOutByteArray());
    }

    @Override
    public String getVfcProtocolVersion() {
        VfcOutByteArray outByteArray = new VfcOutByteArray();
        // Uses the L1 native library's own version call rather than the API library's.
        VfcL1Native.getInstance().version(outByteArray);
        return StringUtil.byteToStr(outByteArray.getOutByteArray());
    }

    @Override
    public String getVfuupVersion() {
        // Reported by the update manager as the secure chip version.
        return VfuupUpdateManager.getInstance().getSecureChipVersion();
    }

    @Override
    public String getLabel() {
        VfcOutByteArray outByteArray = new VfcOutByteArray();
        // The boot version bytes pass through formatWithZero. They are then logged in hex under
        // the "vfuup" tag and returned as text.
        VfcApiNative.getInstance().bootVersion(outByteArray);
        android.util.Log.d("vfuup", "data = " + StringUtil.byte2HexStr(StringUtil.formatWithZero(outByteArray.getOutByteArray())));
        return StringUtil.byteToStr(StringUtil.formatWithZero(outByteArray.getOutByteArray()));
    }

    @Override
    public String getX509CertificateSubjectDN() throws CertificateException, IOException {
        // Reads the DER certificate at orgCertPath and parses it as X.509. A missing file or
        // unparsable data propagates to the caller as IOException or CertificateException.
        FileInputStream fis = new FileInputStream(orgCertPath);
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        X509Certificate orgRootCA = (X509Certificate) cf.generateCertificate(fis);
        fis.close();
        return orgRootCA.getSubjectDN().getName();
    }

    @Override
    public String getHardwareVersion(Context context) {
        String hardwareVersion = "";
        try {
            // Asks the vendor service for the hardware version. A RemoteException leaves "" rather
            // than null.
            sosdkManager = (SoSDKManager) context.getSystemService(SOSDK_SERVICE);
            hardwareVersion = sosdkManager.getHardwareVersion();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return hardwareVersion;
    }

    @Override
    public String getFirmwareRevision(Context context) {
        String firmwareVersion = "";
        try {
            // Firmware version from the vendor service, which is a different source from
            // getFirmwareVersion's device-info lookup. A RemoteException leaves "".
            sosdkManager = (SoSDKManager) context.getSystemService(SOSDK_SERVICE);
            firmwareVersion = sosdkManager.getFirmwareVersion();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return firmwareVersion;
    }
}
