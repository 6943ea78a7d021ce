/*
 * Generic chip check: picks the app, system or RAM version by firmware name and requires the bin's
 * chip type in the second dash-separated segment; DriverVersionChecker reuses matchesChipType.
 */
package com.solralio.smartpos.firmware2;

import com.solralio.smartpos.utils.vfuup.BinSignatureInfo;

public class SecureChipChecker extends BinSignatureChecker {

    /**
     * 芯片类型校验
     *
     * @param binSignatureInfo bin信息
     * @return true - pass, false - error
     */
    @Override
    protected boolean matchesChipModel(BinSignatureInfo binSignatureInfo) {
        if ("CORE".equalsIgnoreCase(binSignatureInfo.getFirmwareName())) {
            return matchesChipType(appVersion, binSignatureInfo);
        } else if ("DRIVER".equalsIgnoreCase(binSignatureInfo.getFirmwareName())) {
            return matchesChipType(sysVersion, binSignatureInfo);
        } else if ("DLL".equalsIgnoreCase(binSignatureInfo.getFirmwareName())) {
            return matchesChipType(ramVersion, binSignatureInfo);
        } else {
            // Unknown firmware names let verify move on to the next link, if any.
            return false;
        }

    }

    /**
     * 版本号第二段是否包含签名中的芯片类型
     *
     * @param projectVersion project version
     * @param binSignatureInfo signature info
     * @return true - matches, false - mismatch
     */
    protected boolean matchesChipType(String projectVersion, BinSignatureInfo binSignatureInfo) {
        // 版本号按"-"分为4段, 第二段包含芯片类型
        String[] appVersionSplit = projectVersion.split("-");
        // T1-ABC-S-0A.0.0 with chip type abc passes, since ABC contains the upper-cased ABC; the
        // segment itself is not upper-cased, so T1-abc-... fails. Other segment counts fail.
        if (appVersionSplit.length != 4) {
            return false;
        }
        return appVersionSplit[1] != null && appVersionSplit[1].contains(binSignatureInfo.getSecurityChipType().toUpperCase());
    }
}
