/*
 * Matches bins whose security chip type contains MH1902 and whose custom name is VFC, by the shape
 * of the terminal's versions: DRIVER needs a system version like X990M_V0.0, and CORE an app
 * version like X990M-V0.0.0.
 */
package com.solralio.smartpos.firmware2;

import com.solralio.smartpos.utils.vfuup.BinSignatureInfo;

public class MH1902SignatureChecker extends BinSignatureChecker {

    @Override
    protected boolean matchesChipModel(BinSignatureInfo binSignatureInfo) {

        if (!binSignatureInfo.getSecurityChipType().toUpperCase().contains("MH1902")) {
            return false;
        }

        boolean matched = false;
        if ("CORE".equalsIgnoreCase(binSignatureInfo.getFirmwareName())) {
            matched = matchesMH1902CoreVersion();
        } else if ("DRIVER".equalsIgnoreCase(binSignatureInfo.getFirmwareName())) {
            matched = matchesMH1902DriverVersion();
        }

        // A matching version shape still fails unless the custom name is VFC, ignoring case; DLL
        // never matches.
        if (matched && "VFC".equalsIgnoreCase(binSignatureInfo.getCustomName())) {
            return true;
        }
        return false;
    }

    private boolean matchesMH1902DriverVersion() {
        String[] versionSplit = sysVersion.split("_");
        if (versionSplit.length != 2) {
            return false;
        }
        if (versionSplit[0].toUpperCase().startsWith("X")
                && versionSplit[0].toUpperCase().endsWith("M")
                && versionSplit[1].toUpperCase().startsWith("V")) {
            return true;
        }
        return false;
    }

    private boolean matchesMH1902CoreVersion() {
        String[] versionSplit = appVersion.split("-");
        if (versionSplit.length != 2) {
            return false;
        }
        // A first part of exactly X970 passes whatever the second part is, e.g. X970-1.0;
        // otherwise both the X...M shape and a leading V are needed.
        if (versionSplit[0].equalsIgnoreCase("X970")
                || (versionSplit[0].toUpperCase().startsWith("X")
                && versionSplit[0].toUpperCase().endsWith("M")
                && versionSplit[1].toUpperCase().startsWith("V"))) {
            return true;
        }
        return false;
    }
}
