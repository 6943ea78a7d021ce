/*
 * Runs firmware updates for a single .bin file or a signed .vfuup package and reports each outcome
 * to an OnVfuupUpdateCallback as an integer code plus a VfuupUpgradeInfo. startUpdate validates
 * its input, claims the single updating flag, and then, inside a submitted task, picks one of
 * three paths. DX bin files go through updateFromFile and the TerminalImpl firmware call, other
 * bin files go through upgradeBinFile, and packages go through upgradeVfuupPackage, which unpacks
 * into the app cache and upgrades each listed bin in order. The last two paths share
 * updateBinFile, which checks signature info, terminal type and chip type before flashing through
 * VfcApiNative with up to three attempts. A successful package run records its version in
 * secureChip.ini, which getSecureChipVersion reads back and whose presence blocks lone bin
 * upgrades.
 */
package com.solralio.smartpos.vfuup;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.solralio.terminal2.ProgressListener;
import com.solralio.terminal2.TerminalImpl;
import com.solralio.exception.SDKException;
import com.solralio.jni.vfc.VfcApiNative;
import com.solralio.jni.vfc.VfcUpdateCallBack;
import com.solralio.jni.vfc.VfcUpdateInfo;
import com.solralio.smartpos.api.SdkApiHolder;
import com.solralio.smartpos.api.entities.terminal.vfuup.VfuupConfig;
import com.solralio.smartpos.api.entities.terminal.vfuup.VfuupItemBin;
import com.solralio.smartpos.api.entities.terminal.vfuup.VfuupItemBinRet;
import com.solralio.smartpos.api.entities.terminal.vfuup.VfuupUpdateInfo;
import com.solralio.smartpos.api.entities.terminal.vfuup.VfuupUpgradeInfo;
import com.solralio.smartpos.api.terminal.OnVfuupUpdateCallback;
import com.solralio.smartpos.deviceinfo.TerminalManagerImpl;
import com.solralio.smartpos.utils.FileUtils;
import com.solralio.smartpos.utils.GzipUtil;
import com.solralio.smartpos.utils.ThreadUtils;
import com.solralio.smartpos.utils.Utils;
import com.solralio.smartpos.utils.vfuup.BinFileAnalyzer;
import com.solralio.smartpos.utils.vfuup.BinSignatureInfo;
import com.solralio.smartpos.utils.vfuup.VfuupSignChecker;
import com.solralio.smartpos.firmware2.BinSignatureChecker;
import com.solralio.smartpos.firmware2.DriverVersionChecker;
import com.solralio.smartpos.firmware2.SignatureCheckChain;
import com.solralio.smartpos.vfusb.VfusbManager;
import com.solralio.smartpos.vfusb.VfuupConfigParser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class VfuupUpdateManager {

    private static final String LOG_TAG = "vfuup";
    private static final String CACHE_DIR_SUFFIX = "/vfuup/";
    private static final String BIN_EXTENSION = ".bin";
    private static final String VFUUP_EXTENSION = ".vfuup";
    /**
     * Holds a JSON object whose "version" key is written by upgradeVfuupPackage and read by
     * getSecureChipVersion; while the file exists, upgradeBinFile refuses with 109.
     */
    private static final String SECURE_CHIP_INI_PATH = "/oem/solralio/secureChip.ini";

    /**
     * Initialization-on-demand holder: the JVM creates INSTANCE on the first getInstance call, and
     * class initialization makes that creation thread-safe without explicit locking.
     */
    private static final class InstanceHolder {
        private static final VfuupUpdateManager INSTANCE = new VfuupUpdateManager();
    }

    private VfuupUpdateManager() {
    }

    public static VfuupUpdateManager getInstance() {
        // LazyHolder model
        return InstanceHolder.INSTANCE;
    }

    /**
     * 是否正在执行升级
     */
    private volatile boolean updating = false;

    /**
     * 读取secureChip.ini中记录的版本号。
     *
     * @return 读取失败或没有版本号时返回空字符串 ""
     */
    public String getSecureChipVersion() {
        // Starts as the empty result so that any read, parse or missing-key failure falls through
        // to it; every exception below is swallowed.
        String secureChipVersion = "";
        try {
            String secureChipContent = FileUtils.readFile2String(SECURE_CHIP_INI_PATH,
                    FileUtils.getFileCharsetSimple(SECURE_CHIP_INI_PATH));
            JSONObject object = new JSONObject(secureChipContent);
            if (object.has("version")) {
                secureChipVersion = object.getString("version");
            }
        } catch (Exception ignored) {
        }
        return secureChipVersion;
    }

    /**
     * updateVfuupItemBin asks VfusbManager about upgrade mode only when this path exists.
     */
    public static final String USB_OTG_PATH = "/storage/usbotg";

    /**
     * 边缘机型bin文件的临时存放目录
     */
    public static final String PEDESTAL_BIN_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/pedestal_bin/";

    /**
     * 在后台线程中升级bin文件或vfuup文件
     */
    public void startUpdate(final Context context, final String filePath,
                            final OnVfuupUpdateCallback callback) throws SDKException {
        // Argument errors are thrown to the caller, while file problems below are reported through
        // the callback and the method returns normally: 101 for a missing file, 102 for an
        // extension that is neither .bin nor .vfuup, compared case-insensitively.
        if (callback == null
                || TextUtils.isEmpty(filePath)
                || context == null) {
            throw new SDKException(SDKException.TERMINAL_CMD_RSP_CODE_ERR_PARAM);
        }

        if (!FileUtils.isFileExists(filePath)) {
            notifyResult(callback, 101);
            return;
        }

        if (!isVfuupFile(filePath) && !isBinFile(filePath)) {
            notifyResult(callback, 102);
            return;
        }

        // This check and the set below run under one lock, so only one caller can pass before the
        // flag is set.
        synchronized (this) {
            // A second call while a run is active gets 103 immediately; the flag is cleared only
            // in the worker's finally block, so it stays set for the whole update.
            if (updating) {
                notifyResult(callback, 103);
                return;
            }
            updating = true;
        }

        // Everything below runs inside the submitted Runnable, so startUpdate returns before any
        // flashing happens and results arrive only through the callback.
        ThreadUtils.executeMore(new Runnable() {
            @Override
            public void run() {
                try {
                    // DX bins skip the protocol-version probe and the dynamic library load and go
                    // straight to the TerminalImpl path; isDxTerminal parses the bin, so this
                    // costs one extra analysis.
                    if (isBinFile(filePath) && isDxTerminal(filePath)) {
                        // DX机型直接升级单个bin文件
                        VfuupUpdateManager.this.updateFromFile(filePath, callback);
                    } else {
                        // 查询协议版本，错误码为"07"时关闭安全状态
                        try {
                            // Only the thrown error code matters here: "07" switches secure state
                            // off before the dynamic library decision below, and other errors are
                            // printed and ignored.
                            TerminalManagerImpl.getInstance().getProtocolVersion();
                        } catch (SDKException e) {
                            e.printStackTrace();
                            if ("07".equalsIgnoreCase(e.getErrCode())) {
                                SecureStateManager.disableSecureState();
                            }
                        }
                        try {
                            // Load failures are printed and the upgrade still proceeds.
                            if (SecureStateManager.isSecureStateEnabled()) {
                                TerminalManagerImpl.getInstance().loadDynamicLib();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (VfuupUpdateManager.this.isBinFile(filePath)) {
                            VfuupUpdateManager.this.upgradeBinFile(filePath, callback);
                        } else {
                            VfuupUpdateManager.this.upgradeVfuupPackage(context, filePath, callback);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception escaping the chosen path is reported as 100.
                    notifyResult(callback, 100);
                } finally {
                    // Runs on every exit from the worker, success or exception, so secure state is
                    // re-enabled even after updateFromFile or the "07" branch turned it off, and
                    // the cache subdirectory that upgradeVfuupPackage unpacks into is cleared.
                    SecureStateManager.enableSecureState();

                    // 清空安全文件缓存
                    String securityDir = context.getCacheDir() + CACHE_DIR_SUFFIX;
                    GzipUtil.clearDirChildFile(new File(securityDir), true);

                    // Cleared last, so a new startUpdate cannot begin while the cache directory is
                    // still being cleared.
                    updating = false;
                }
            }
        });
    }

    /**
     * 判断bin文件是否为DX设备固件
     *
     * @param filePath bin文件路径
     * @return true：DX设备固件；false：非DX设备固件
     */
    private boolean isDxTerminal(String filePath) {
        // Returns false when the file cannot be analyzed or has no terminal type; the type is
        // upper-cased first, so a lower-case "dx" prefix also matches.
        BinSignatureInfo signatureInfo = new BinFileAnalyzer().analyze(filePath);
        return signatureInfo != null &&
                signatureInfo.getTerminalType() != null &&
                signatureInfo.getTerminalType().toUpperCase().startsWith("DX");
    }

    /**
     * Flashes one bin through the TerminalImpl firmware path using a private copy in
     * PEDESTAL_BIN_DIR, then reports the code with an empty item list and sends final progress
     * 100; secure state is turned off here and is not restored by this method.
     */
    public void updateFromFile(String filePath, OnVfuupUpdateCallback callback) {
        String newFilePath = filePath;
        try {
            FileUtils.createOrExistsDir(PEDESTAL_BIN_DIR);
            // The name joins uptime and a random int seeded from uptime, for example
            // 123456_-98765.bin, so repeated runs do not reuse the same copy name.
            newFilePath = PEDESTAL_BIN_DIR + SystemClock.elapsedRealtime()
                    + "_" + new Random(SystemClock.elapsedRealtime()).nextInt() + ".bin";
            FileUtils.copyFile(filePath, newFilePath);
            SecureStateManager.disableSecureState();
            BinSignatureChecker checker = new DriverVersionChecker();
            String fileName = FileUtils.getFileName(filePath);
            VfuupUpdateInfo updateInfo = new VfuupUpdateInfo();
            int code = updateVfuupItemBin(checker, newFilePath, fileName, updateInfo, callback);
            callback.onUpdateResult(code, new VfuupUpgradeInfo(updateInfo, new ArrayList<>(0)));
            callback.onProgress("", 100);
        } finally {
            // 删掉临时存储的bin文件
            if (!newFilePath.equals(filePath)) {
                // newFilePath is assigned before copyFile, so a failed copy still deletes any
                // partial file; if creating the directory throws, the path still equals the source
                // and the caller's file is left untouched.
                FileUtils.deleteFile(newFilePath);
            }
        }
    }

    /**
     * Upgrades one non-DX bin through the same checks and native path as package items, then
     * reports with an empty item list and progress 100.
     */
    private void upgradeBinFile(final String filePath, final OnVfuupUpdateCallback callback) {
        if (FileUtils.isFileExists(SECURE_CHIP_INI_PATH)) {
            // 只允许在secureChip.ini文件不存在的情况下单独更新单个bin文件
            notifyResult(callback, 109);
            return;
        }
        SignatureCheckChain checker = new SignatureCheckChain();
        // Directory and name are split because updateBinFile rebuilds the path by plain
        // concatenation.
        String binDir = FileUtils.getDirName(filePath);
        String binName = FileUtils.getFileName(filePath);
        VfuupUpdateInfo updateInfo = new VfuupUpdateInfo();
        int errorCode = updateBinFile(checker, binDir, binName, updateInfo, callback);
        callback.onUpdateResult(errorCode, new VfuupUpgradeInfo(updateInfo, new ArrayList<>(0)));
        callback.onProgress("", 100);
    }

    /**
     * Stops with a single code at the first failed package-level check; otherwise it tries every
     * listed item in order.
     */
    private void upgradeVfuupPackage(final Context context, final String filePath,
                                     final OnVfuupUpdateCallback callback) {

        // 检查vfuup文件的签名
        VfuupSignChecker vfuupSignChecker = new VfuupSignChecker();
        // A bad signature ends the run with 104 before anything is unpacked.
        boolean signResult = vfuupSignChecker.verifyVfuupFileSignature(filePath);
        if (!signResult) {
            // 签名不一致，不执行升级
            notifyResult(callback, 104);
            return;
        }

        // 对vfuup文件进行解压并解析
        final String securityDir = context.getCacheDir() + CACHE_DIR_SUFFIX;
        // Unpacks into the cache subdirectory that startUpdate clears in its finally block; a null
        // result means unpacking failed and gives 105.
        final String outputDir = GzipUtil.uncompress(filePath, securityDir);

        if (outputDir == null) {
            notifyResult(callback, 105);
            return;
        }

        VfuupConfigParser vfuupParser = new VfuupConfigParser();
        VfuupConfig vfuupConfig = vfuupParser.parseConfig(outputDir);
        if (vfuupConfig == null) {
            notifyResult(callback, 106);
            return;
        }

        // 验证spec中terminal type是否匹配
        boolean modelCorrect = matchTerminalModel(vfuupConfig.getModel(), true);
        if (modelCorrect) {
            notifyResult(callback, 107);
            return;
        }

        // 遍历分别升级bin文件
        final int binCount = vfuupConfig.getData().size();
        SignatureCheckChain checker = new SignatureCheckChain();
        VfuupUpdateInfo resultInfo = new VfuupUpdateInfo();
        ArrayList<VfuupItemBinRet> itemBinRetArray = new ArrayList<>(binCount);
        int lastResultCode = 0;
        // alreadyLive stays true only if every counted item returned 112, and a single 0 turns it
        // false; updateConfigIni becomes true once any item returns 0 or 112, and normalQuit goes
        // false only on a negative code.
        boolean alreadyLive = true;
        boolean updateConfigIni = false;
        boolean normalQuit = true;
        for (int index = 0; index < binCount; index++) {

            VfuupUpdateInfo binUpdateInfo = new VfuupUpdateInfo();
            VfuupItemBin itemBin = vfuupConfig.getData().get(index);
            Log.d(LOG_TAG, "try upgrade vfuup item >> " + itemBin.getFileName());
            // Progress before each item is index*100/binCount, so four items give 0, 25, 50 and
            // 75, and the final 100 is sent after the loop.
            callback.onProgress("", (double) index * 100 / binCount);

            // outputDir is the directory prefix, so each item's file name is resolved inside the
            // unpacked package.
            int itemBinResultCode = updateBinFile(checker, outputDir, itemBin.getFileName(), binUpdateInfo, callback);
            lastResultCode = itemBinResultCode;

            if (itemBinResultCode <= 0) {
                resultInfo.updateUpdateInfo(binUpdateInfo);
            }
            itemBinRetArray.add(new VfuupItemBinRet(itemBinResultCode, itemBin.getFileName(), binUpdateInfo));

            // Positive codes other than 112, such as 107 for a model mismatch, are recorded in
            // itemBinRetArray but neither stop the loop nor count toward writing the version.
            if (itemBinResultCode <= 0 || itemBinResultCode == 112) {
                // A negative code, from the native update or the -1 default, skips the remaining
                // items and discards earlier successes for the ini write.
                if (itemBinResultCode < 0) {
                    // 负数结果码时终止升级
                    normalQuit = false;
                    updateConfigIni = false;
                    break;
                }
                updateConfigIni = true;
                alreadyLive &= itemBinResultCode == 112;
            }
        }

        // Outcomes: if the ini is written, the result is 0, or 112 when every counted item
        // returned 112; a failed write gives 110; an abort gives the negative code with no item
        // list; no counted item at all, including an empty data list, gives 111.
        if (updateConfigIni) {
            JSONObject configObject = new JSONObject();
            try {
                // 记录新的vfuup文件的版本
                configObject.put("version", vfuupConfig.getVersion());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Overwrites the file rather than appending, storing only the version key in the
            // format getSecureChipVersion parses.
            boolean result = FileUtils.writeFileFromString(SECURE_CHIP_INI_PATH, configObject.toString(), false);

            if (!result) {
                notifyResult(callback, 110, itemBinRetArray, resultInfo);
            } else if (alreadyLive) {
                notifyResult(callback, 112, itemBinRetArray, resultInfo);
            } else {
                notifyResult(callback, 0, itemBinRetArray, resultInfo);
            }
        } else if (!normalQuit) {
            notifyResult(callback, lastResultCode);
        } else {
            notifyResult(callback, 111);
        }

        callback.onProgress("", 100);
    }

    /**
     * 升级单个bin文件
     *
     * @param checker   bin文件签名验证器
     * @param filePath  bin文件所在的目录
     * @param fileName  bin文件的文件名
     * @param notifyObj bin更新时返回的info对象
     * @param callback  回调
     * @return 返回错误码或成功码
     */
    private int updateBinFile(SignatureCheckChain checker, String filePath, final String fileName,
                              final VfuupUpdateInfo notifyObj, final OnVfuupUpdateCallback callback) {
        BinFileAnalyzer analyzer = new BinFileAnalyzer();
        // filePath is a directory prefix here, and filePath + fileName must form the full path, so
        // the directory needs a trailing separator.
        BinSignatureInfo signatureInfo = analyzer.analyze(filePath + fileName);
        if (signatureInfo == null) {
            Log.i(LOG_TAG, "analyze bin file signature failed");
            return 104;
        }

        // 验证bin文件spec中terminal type是否匹配
        if (matchTerminalModel(signatureInfo.getTerminalType(), false)) {
            Log.i(LOG_TAG, "matching terminal type failed");
            return 107;
        }

        // 校验安全芯片类型
        int checkResult = checker.verify(fileName, signatureInfo);
        if (checkResult != 0) {
            Log.i(LOG_TAG, "match secure chip type failed: " + checkResult);
            return checkResult;
        }

        // Stays -1 if updateBinWithRetry throws, which upgradeVfuupPackage treats as an abort.
        int code = -1;
        try {
            code = updateBinWithRetry(filePath + fileName,
                    new VfcUpdateCallBack() {
                        public void OnCallBack(float v, VfcUpdateInfo t) {
                            // At completion the native update info is copied into notifyObj;
                            // earlier callbacks only forward the percentage.
                            if (v >= 100) {
                                callback.onProgress(fileName, 100.0);
                                notifyObj.updateVfcUpdateInfo(t);
                            } else {
                                callback.onProgress(fileName, v);
                            }
                        }
                    },
                    1);
        } catch (SDKException e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * 调用vfc进行bin升级。
     * <p>
     * 升级失败时重试，直到retryCount达到3。
     *
     * @param filePath   文件类型须为bin文件
     * @param callback   升级过程回调
     * @param retryCount 当前尝试次数，首次调用传1
     */
    public int updateBinWithRetry(String filePath, VfcUpdateCallBack callback, int retryCount)
            throws SDKException {
        if (TextUtils.isEmpty(filePath)) {
            return -1;
        }

        Log.i(LOG_TAG, "start update bin >> " + filePath);
        // Each attempt reruns the full native update with the same callback, so listeners may see
        // progress start over on a retry.
        int errorCode = VfcApiNative.getInstance().UpdateBin(filePath, callback);
        Log.i(LOG_TAG, "end update bin >> " + errorCode + " >> " + filePath);

        // After a success the device info and dynamic library are refreshed; failures there are
        // ignored and the method still returns 0.
        if (errorCode == 0) {
            try {
                SdkApiHolder.getInstance().getTerminalManager().getDeviceInfo();
                SdkApiHolder.getInstance().getTerminalManager().loadDynamicLib();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return errorCode;
        }

        // retryCount starts at 1, so at most three attempts run: a file that fails with 5 each
        // time is tried with counts 1, 2 and 3, and 5 is returned.
        if (retryCount < 3) {
            return updateBinWithRetry(filePath, callback, ++retryCount);
        }

        return errorCode;
    }

    /**
     * 验证当前设备的型号与supportTerminalTypes字段规定的是否不匹配，不匹配时返回true。
     */
    private boolean matchTerminalModel(String supportTerminalTypes, boolean wildcard) {
        // Build.MODEL is mapped to a firmware product name; an empty rule or empty mapped name
        // returns false, which callers treat as a match, so the update continues.
        String actualTerminal = Utils.toFirmwareProductName(Build.MODEL);
        if (TextUtils.isEmpty(supportTerminalTypes)
                || TextUtils.isEmpty(actualTerminal)) {
            return false;
        }
        if (!wildcard) {
            Log.d("test", "match model real product name is " + actualTerminal + ", rule  is " + supportTerminalTypes);
            return !actualTerminal.equalsIgnoreCase(supportTerminalTypes);
        } else {
            Log.d("test", "match model real product name is " + actualTerminal + ", rule  is "
                    + supportTerminalTypes + ", wildcard rule match is " + Utils.wildcardRuleMatch(actualTerminal, supportTerminalTypes));
            return !Utils.wildcardRuleMatch(actualTerminal, supportTerminalTypes);
        }
    }

    private boolean isBinFile(String filePath) {
        // Case-insensitive suffix check, so "A.BIN" counts as a bin file.
        return filePath.toLowerCase().endsWith(BIN_EXTENSION);
    }

    private boolean isVfuupFile(String filePath) {
        return filePath.toLowerCase().endsWith(VFUUP_EXTENSION);
    }

    private void notifyResult(OnVfuupUpdateCallback callback, int code) {
        // The short form sends an empty item list and null info; it is used for early exits and
        // aborts.
        notifyResult(callback, code, new ArrayList<>(), null);
    }

    private void notifyResult(OnVfuupUpdateCallback callback, int code, List<VfuupItemBinRet> itemBinRetArray, VfuupUpdateInfo resultInfo) {
        callback.onUpdateResult(code, new VfuupUpgradeInfo(resultInfo, itemBinRetArray));
    }

    /**
     * 通过sdk升级单个bin文件，并记录升级前后的系统版本
     */
    private int updateVfuupItemBin(BinSignatureChecker checker, String filePath, final String fileName,
                                   final VfuupUpdateInfo notifyObj, final OnVfuupUpdateCallback callback) {
        // Unlike updateBinFile, filePath here is the full path, and there is no terminal type
        // check.
        BinFileAnalyzer analyzer = new BinFileAnalyzer();
        BinSignatureInfo signatureInfo = analyzer.analyze(filePath);
        if (signatureInfo == null) {
            Log.i(LOG_TAG, "analyze bin file signature failed");
            return 104;
        }

        // 校验安全芯片类型
        int checkResult = checker.verify(fileName, signatureInfo);
        if (checkResult != 0) {
            Log.i(LOG_TAG, "match secure chip type failed: " + checkResult);
            return checkResult;
        }

        // The old system version is read before flashing and the new one after, with a 5 second
        // timeout, so notifyObj shows both versions even when flashing failed.
        notifyObj.setOldSysVersion(VfusbManager.getInstance().readSystemVersion());
        // The upgrade-mode query result is only logged and never stops the update.
        if (FileUtils.isFileExists(USB_OTG_PATH)) {
            boolean success = VfusbManager.getInstance().isUpgradeMode();
            if (success) {
                Log.d(LOG_TAG, "Success for into upgrade mode!");
            } else {
                Log.e(LOG_TAG, "Failed for into upgrade mode!");
            }
        }
        int code = -1;
        try {
            callback.onProgress(fileName, 0);
            code = updateBinViaSdk(filePath,
                    new ProgressListener() {
                        @Override
                        public void onProgress(int progress) {
                            if (progress >= 100) {
                                callback.onProgress(fileName, 100.0);
                            } else {
                                Log.e(LOG_TAG, "percentage is " + progress);
                                callback.onProgress(fileName, progress);
                            }
                        }
                    },
                    1);
        } catch (SDKException e) {
            e.printStackTrace();
            // The error code string is parsed as hex and negated, so "07" becomes -7 and "1A"
            // becomes -26.
            code = -Integer.valueOf(e.getErrCode(), 16);
        }
        // A zero code is turned into 114 when VfusbManager reports no reboot in progress, so 0 is
        // returned only while it reports rebooting.
        boolean rebooting = VfusbManager.getInstance().isRebooting();
        notifyObj.setNewSysVersion(VfusbManager.getInstance().readSystemVersionTimeout(5 * 1000));
        if (code == 0 && !rebooting) {
            return 114;
        }
        return code;
    }

    /**
     * 调用sdk进行bin升级。
     * <p>
     * 升级失败时重试，直到retry达到3。
     *
     * @param filePath 文件类型须为bin文件
     * @param listener 升级过程监听器
     * @param retry    当前尝试次数，首次调用传1
     */
    public int updateBinViaSdk(String filePath, ProgressListener listener, int retry)
            throws SDKException {
        if (TextUtils.isEmpty(filePath)) {
            return -1;
        }

        Log.i(LOG_TAG, "start update bin >> " + filePath);
        // Each attempt uses a new TerminalImpl.
        int errorCode = new TerminalImpl().updateFirmware(filePath, listener);
        Log.i(LOG_TAG, "end update bin >> " + errorCode + " >> " + filePath);

        if (errorCode == 0) {
            return errorCode;
        }

        // Same three-attempt limit as updateBinWithRetry, but a success triggers no refresh step.
        if (retry < 3) {
            return updateBinViaSdk(filePath, listener, ++retry);
        }

        return errorCode;
    }

}
