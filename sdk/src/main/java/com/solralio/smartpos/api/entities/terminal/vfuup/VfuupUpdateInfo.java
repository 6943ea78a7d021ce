/*
 * Tracks old and new system, app and RAM versions around a firmware upgrade. The constructor reads
 * the current RAM version as the old one; updateVfcUpdateInfo copies non-empty versions from a
 * native VfcUpdateInfo and reads the RAM version again as the new one. updateUpdateInfo merges
 * several such objects into one aggregate: only the first merge supplies the old versions, while
 * every merge may overwrite the new ones.
 */
package com.solralio.smartpos.api.entities.terminal.vfuup;

import android.text.TextUtils;
import android.util.Log;

import com.solralio.exception.SDKException;
import com.solralio.jni.vfc.VfcUpdateInfo;
import com.solralio.smartpos.deviceinfo.TerminalManagerImpl;
import com.solralio.smartpos.vfuup.SecureStateManager;

public class VfuupUpdateInfo {
    private String oldSysVersion;
    private String newSysVersion;
    private String oldAppVersion;
    private String newAppVersion;
    private String oldRamVersion;
    private String newRamVersion;
    /**
     * Stays true until the first updateUpdateInfo call, so only that call fills the old versions.
     */
    private volatile boolean isFirst = true;

    public VfuupUpdateInfo() {
        // The RAM version read here is kept as the old value, to compare with the one read later
        // in updateVfcUpdateInfo.
        setRamVersion(false);
    }

    /**
     * VFUUP - set old system version
     * @param oldSysVersion old system version
     */
    public void setOldSysVersion(String oldSysVersion) {
        this.oldSysVersion = oldSysVersion;
    }

    public String getOldSysVersion() {
        return oldSysVersion;
    }

    /**
     * VFUUP - set new system version
     * @param newSysVersion new system version
     */
    public void setNewSysVersion(String newSysVersion) {
        this.newSysVersion = newSysVersion;
    }

    public String getNewSysVersion() {
        return newSysVersion;
    }

    public String getOldAppVersion() {
        return oldAppVersion;
    }


    public String getNewAppVersion() {
        return newAppVersion;
    }

    public String getOldRamVersion() {
        return oldRamVersion;
    }

    public String getNewRamVersion() {
        return newRamVersion;
    }

    public void updateVfcUpdateInfo(VfcUpdateInfo vfcUpdateInfo) {
        // TextUtils.isEmpty is true for null or "", so such values are skipped and any earlier
        // value is kept.
        if (!TextUtils.isEmpty(vfcUpdateInfo.getOldAppVer())) {
            oldAppVersion = vfcUpdateInfo.getOldAppVer();
        }
        if (!TextUtils.isEmpty(vfcUpdateInfo.getOldSysVer())) {
            oldSysVersion = vfcUpdateInfo.getOldSysVer();
        }
        if (!TextUtils.isEmpty(vfcUpdateInfo.getNewAppVer())) {
            newAppVersion = vfcUpdateInfo.getNewAppVer();
        }
        if (!TextUtils.isEmpty(vfcUpdateInfo.getNewSysVer())) {
            newSysVersion = vfcUpdateInfo.getNewSysVer();
        }

        setRamVersion(true);
    }

    /**
     * When secure state is disabled the chosen field becomes "", not null; updateUpdateInfo later
     * skips an empty new RAM version.
     */
    private void setRamVersion(boolean isNew) {
        try {
            if (isNew) {
                newRamVersion =  SecureStateManager.isSecureStateEnabled()?TerminalManagerImpl.getInstance().getRamVersion():"";
            } else {
                oldRamVersion =  SecureStateManager.isSecureStateEnabled()?TerminalManagerImpl.getInstance().getRamVersion():"";
            }
        } catch (SDKException e) {
            Log.i("vfuup", "Instruction code not support >> ram version");
            // The field keeps its earlier value, null if never set; only error code "07" disables
            // secure state, other codes leave it as is.
            if ("07".equalsIgnoreCase(e.getErrCode())) {
                SecureStateManager.disableSecureState();
            }
        }
    }

    /**
     * Synchronized so isFirst is read and cleared under the object's lock. Old values are copied
     * even when null or empty, unlike new ones. Example: merging A with newApp "1.2" and then B
     * with newApp "" leaves newApp "1.2" and the old versions from A.
     */
    public synchronized void updateUpdateInfo(VfuupUpdateInfo uppdateInfo) {
        if (isFirst) {
            oldSysVersion = uppdateInfo.getOldSysVersion();
        }
        if (isFirst) {
            oldAppVersion = uppdateInfo.getOldAppVersion();
        }
        if (isFirst) {
            oldRamVersion = uppdateInfo.getOldRamVersion();
        }
        isFirst = false;
        if (!TextUtils.isEmpty(uppdateInfo.getNewAppVersion())) {
            newAppVersion = uppdateInfo.getNewAppVersion();
        }
        if (!TextUtils.isEmpty(uppdateInfo.getNewSysVersion())) {
            newSysVersion = uppdateInfo.getNewSysVersion();
        }
        if (!TextUtils.isEmpty(uppdateInfo.getNewRamVersion())) {
            newRamVersion = uppdateInfo.getNewRamVersion();
        }
    }

    @Override
    public String toString() {
        return "{" +
                "oldSysVersion='" + oldSysVersion + '\'' + '\n' +
                ", newSysVersion='" + newSysVersion + '\'' + '\n' +
                ", oldAppVersion='" + oldAppVersion + '\'' + '\n' +
                ", newAppVersion='" + newAppVersion + '\'' + '\n' +
                ", oldRamVersion='" + oldRamVersion + '\'' + '\n' +
                ", newRamVersion='" + newRamVersion + '\'' + '\n' +
                '}';
    }
}
