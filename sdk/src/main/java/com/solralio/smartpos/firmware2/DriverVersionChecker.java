/*
 * Checks DRIVER bins using only the system version, read through VfusbManager instead of the base
 * class's sources, and accepts the terminal only when that version starts with the bin's terminal
 * type.
 */
package com.solralio.smartpos.firmware2;

import android.util.Log;

import com.solralio.smartpos.utils.vfuup.BinSignatureInfo;
import com.solralio.smartpos.vfusb.VfusbManager;

public class DriverVersionChecker extends SecureChipChecker {

    @Override
    protected boolean acceptsDevice(String firmwareName, BinSignatureInfo binSignatureInfo) {
        // 以机型名匹配driver bin文件
        if (sysVersion.startsWith(binSignatureInfo.getTerminalType())) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean matchesChipModel(BinSignatureInfo binSignatureInfo) {
        // Other firmware falls through to the next link; for DRIVER, the chip type must appear in
        // the second dash-separated segment of sysVersion.
        if (!"DRIVER".equalsIgnoreCase(binSignatureInfo.getFirmwareName())) {
            return false;
        }
        return matchesChipType(sysVersion, binSignatureInfo);
    }

    @Override
    protected void fetchDeviceVersions() {
        if (sysVersion == null) {
            try {
                Log.i(logTag, "try fetch device version");
                sysVersion = VfusbManager.getInstance().readSystemVersion();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // readSystemVersion returns an empty string on timeout, so emptiness, not just null,
            // triggers the boot fallback.
            if (sysVersion == null || sysVersion.isEmpty()) {
                try {
                    Log.i(logTag, "system version is empty, try fetch device version from boot");
                    String bootVersion = VfusbManager.getInstance().readBootVersion();
                    // A boot version A-B-... gives A-B-S-0A.0.0; fewer than two segments throws
                    // and is caught.
                    String[] bootVersionSplit = bootVersion.split("-");
                    sysVersion = bootVersionSplit[0] + "-" + bootVersionSplit[1] + "-S-0A.0.0";
                    Log.i(logTag, "fetched device version from boot >> " + bootVersion);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // App and RAM versions pass through unchanged.
            setVersions(appVersion, sysVersion, ramVersion);

            Log.d(logTag, "sysVersion = " + sysVersion);
        }
    }
}
