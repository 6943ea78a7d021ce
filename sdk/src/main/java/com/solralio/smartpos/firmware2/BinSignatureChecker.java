/*
 * Decides whether a signed firmware bin fits this terminal and returns a result code, passing the
 * decision along a chain of checkers. verify loads the terminal's app, system and RAM version
 * strings. It then asks the subclass's matchesChipModel and then acceptsDevice. If both pass, it
 * compares the bin version with the version string for the bin's firmware name; otherwise
 * nextChecker gets the same arguments. The versions are cached in fields and setVersions copies
 * them down the chain, so the head's fetch serves every later link.
 */
package com.solralio.smartpos.firmware2;

import android.util.Log;

import com.solralio.smartpos.api.entities.terminal.DeviceInfo;
import com.solralio.smartpos.deviceinfo.TerminalManagerImpl;
import com.solralio.smartpos.deviceinfo.TerminalMessageImpl;
import com.solralio.smartpos.utils.vfuup.BinSignatureInfo;
import com.solralio.smartpos.vfuup.SecureStateManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 检查bin是否符合终端的机型和芯片型号, 不匹配时交给下一个检查器
 *
 */
public abstract class BinSignatureChecker implements SignatureChecker {
    protected static final String logTag = "vfuup";

    /**
     * These fields are null until fetched or set; after a failed fetch they hold an empty string,
     * which still counts as set and stops refetching.
     */
    protected String sysVersion;

    protected String appVersion;

    protected String ramVersion;

    private BinSignatureChecker nextChecker = null;

    /**
     * 子类只需要实现 {@link BinSignatureChecker#matchesChipModel(BinSignatureInfo)} 即可
     *
     * @param firmwareName 机型名称
     * @param binSignatureInfo bin签名信息
     * @return 校验结果码
     */
    @Override
    public int verify(String firmwareName, BinSignatureInfo binSignatureInfo) {
        // Codes by branch: 112 when chip, device and version match; 0 when chip and device match
        // but the version differs; 108 when no link matched; 100 when anything here throws.
        try {
            // 第一步:获取系统版本号和APP版本号
            fetchDeviceVersions();

            // 第二步:通过子类进行判断bin签名信息和芯片是否匹配
            // succeed the chip part of check, keep going
            if (matchesChipModel(binSignatureInfo) && acceptsDevice(firmwareName, binSignatureInfo)) {
                // 第三步:判断bin版本与当前固件版本是否一致
                if (checkFirmwareVersion(binSignatureInfo)) {
                    return 112;
                } else {
                    return 0;
                }
            }

            // acceptsDevice only ran if matchesChipModel was true; a nested verify catches its own
            // exceptions, and its code is returned unchanged.
            return nextChecker == null
                    ? 108
                    : nextChecker.verify(firmwareName, binSignatureInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 100;
    }

    /**
     * 判断是否接受此终端升级
     *
     * @param firmwareName 机型名称
     * @param binSignatureInfo bin文件信息
     * @return 校验结果
     */
    protected boolean acceptsDevice(String firmwareName, BinSignatureInfo binSignatureInfo) {
        return true;
    }

    protected void fetchDeviceVersions() {
        // Any single null field triggers a refetch of all three.
        if (sysVersion == null || appVersion == null || ramVersion == null) {
            String ramVersionLocal = "";
            String appVersionLocal = "";
            String sysVersionLocal = "";
            try {
                // Without secure state, the IllegalStateException sends control to the boot
                // fallback, the same path taken when the device info read fails.
                if (SecureStateManager.isSecureStateEnabled()) {
                    Log.i(logTag, "try fetch device version");
                    DeviceInfo deviceInfo = TerminalManagerImpl.getInstance().getDeviceInfo();
                    sysVersionLocal = deviceInfo.getFirmwareVersion();
                    appVersionLocal = deviceInfo.getAppVersion();
                    try {
                        ramVersionLocal = TerminalManagerImpl.getInstance().getRamVersion();
                    } catch (Exception ignored) {
                        ramVersionLocal = "";
                    }
                } else {
                    throw new IllegalStateException();
                }
            } catch (Exception ignored) {
                // The boot path never yields a RAM version, and a failed read or an unknown format
                // leaves all three as empty strings.
                try {
                    Log.i(logTag, "try fetch device version from boot");
                    String bootVersion = TerminalMessageImpl.getInstance().getBootVersion();
                    Log.i(logTag, "fetched device version from boot >> " + bootVersion);
                    // 根据Boot版本推断固件版本
                    if (bootVersion.startsWith("Boot.Kinetis.")) {
                        // These match K21SignatureChecker's X...F_V and X...-V shapes; the MH1902
                        // pair below ends its first parts in M.
                        appVersionLocal = "X990-V0.0.0";
                        sysVersionLocal = "X990F_V0.0";
                    } else if (bootVersion.startsWith("Boot.MH1902.")) {
                        appVersionLocal = "X990M-V0.0.0";
                        sysVersionLocal = "X990M_V0.0";
                    } else if (bootVersion.split("-").length == 4) {
                        // For a boot version A-B-C-D, app becomes A-B-P-0A.0.0 and system
                        // A-B-S-0A.0.0, keeping the second segment that matchesChipType reads.
                        String[] bootVersionSplit = bootVersion.split("-");
                        appVersionLocal = bootVersionSplit[0] + "-" + bootVersionSplit[1] + "-P-0A.0.0";
                        sysVersionLocal = bootVersionSplit[0] + "-" + bootVersionSplit[1] + "-S-0A.0.0";
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            setVersions(appVersionLocal, sysVersionLocal, ramVersionLocal);
            Log.d(logTag, "sysVersion = " + sysVersion + ", appVersion = " + appVersion + ", ramVersion = " + ramVersionLocal);
        }
    }

    /**
     * 判断bin签名信息和芯片是否匹配
     *
     * @param binSignatureInfo bin信息
     * @return true - matches, false - mismatch
     */
    protected abstract boolean matchesChipModel(BinSignatureInfo binSignatureInfo);

    /**
     * check the firmware if match the firmware version
     *
     * @param binSignatureInfo signature info
     * @return true - matches, false - mismatch
     */
    protected boolean checkFirmwareVersion(BinSignatureInfo binSignatureInfo) {
        // CORE is checked against appVersion, DRIVER against sysVersion and DLL against
        // ramVersion; any other name fails.
        if ("CORE".equalsIgnoreCase(binSignatureInfo.getFirmwareName())) {
            return matchesVersion(appVersion, binSignatureInfo);
        } else if ("DRIVER".equalsIgnoreCase(binSignatureInfo.getFirmwareName())) {
            return matchesVersion(sysVersion, binSignatureInfo);
        } else if ("DLL".equalsIgnoreCase(binSignatureInfo.getFirmwareName())) {
            return matchesVersion(ramVersion, binSignatureInfo);
        } else {
            return false;
        }
    }

    /**
     * 判别签名中的版本号和系统的是否匹配
     *
     * @param projectVersion 项目版本
     * @param binSignatureInfo signature info
     * @return true - matches, false - mismatch
     */
    private boolean matchesVersion(String projectVersion, BinSignatureInfo binSignatureInfo) {
        // Takes the first version-like token: from X990F_V0.0 it finds 0.0, and from A-B-S-0A.0.0
        // it finds 0A.0.0. The bin version must equal it ignoring case, with or without a leading
        // V.
        Pattern pattern = Pattern.compile("[0-9]{1,}[A-Z]{0,1}\\.[0-9]{1,}\\.{0,1}[0-9]{0,}\\.{0,1}[A-Za-z]{0,}");
        Matcher matcher = pattern.matcher(projectVersion);
        String versionCode;
        if (matcher.find()) {
            versionCode = matcher.group();
            Log.d(logTag, "versionCode = " + versionCode + ", signature bin version = " + binSignatureInfo.getBinVersion());
            if (binSignatureInfo.getBinVersion().equalsIgnoreCase(versionCode) || binSignatureInfo.getBinVersion().equalsIgnoreCase("V" + versionCode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Recurses forward only, so links after this one get the values and earlier ones do not.
     */
    protected void setVersions(String appVersion, String sysVersion, String ramVersion) {
        this.sysVersion = sysVersion;
        this.appVersion = appVersion;
        this.ramVersion = ramVersion;
        if (nextChecker != null) {
            nextChecker.setVersions(appVersion, sysVersion, ramVersion);
        }
    }

    void setNextChecker(BinSignatureChecker nextChecker) {
        this.nextChecker = nextChecker;
    }
}
