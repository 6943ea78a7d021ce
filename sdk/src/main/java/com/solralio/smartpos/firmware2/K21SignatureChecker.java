/*
 * Matches bins whose security chip type contains K21, ignoring case, by the shape of the
 * terminal's versions: CORE needs an app version like X990-V0.0.0, and DRIVER a system version
 * like X990F_V0.0.
 */
package com.solralio.smartpos.firmware2;

import com.solralio.smartpos.utils.vfuup.BinSignatureInfo;

public class K21SignatureChecker extends BinSignatureChecker {

    @Override
    protected boolean matchesChipModel(BinSignatureInfo binSignatureInfo) {
        if (!binSignatureInfo.getSecurityChipType().toUpperCase().contains("K21")) {
            return false;
        }
        if ("CORE".equalsIgnoreCase(binSignatureInfo.getFirmwareName())) {
            return matchesK21CoreVersion();
        } else if ("DRIVER".equalsIgnoreCase(binSignatureInfo.getFirmwareName())) {
            return matchesK21DriverVersion();
        }
        // DLL and other firmware names never match here.
        return false;
    }

    private boolean matchesK21DriverVersion() {
        String[] versionSplit = sysVersion.split("_");
        // Requires exactly one underscore; X990F_V0.0 splits into X990F and V0.0.
        if (versionSplit.length != 2) {
            return false;
        }
        if (versionSplit[0].toUpperCase().startsWith("X")
                && versionSplit[0].toUpperCase().endsWith("F")
                && versionSplit[1].toUpperCase().startsWith("V")) {
            return true;
        }
        return false;
    }

    private boolean matchesK21CoreVersion() {
        String[] versionSplit = appVersion.split("-");
        if (versionSplit.length != 2) {
            return false;
        }
        // Any first part not ending in M passes, so X990-V1.0 is accepted while X990M-V1.0 is left
        // to MH1902SignatureChecker.
        if (versionSplit[0].toUpperCase().startsWith("X")
                && !versionSplit[0].toUpperCase().endsWith("M")
                && versionSplit[1].toUpperCase().startsWith("V")) {
            return true;
        }
        return false;
    }
}
