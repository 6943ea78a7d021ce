package com.solralio.jni.vfc;

/**
 * Stand-in for the terminal's JNI data holder (not part of the SDK): the versions before and after
 * a firmware update.
 */
public class VfcUpdateInfo {
    private String oldAppVer;
    private String oldSysVer;
    private String newAppVer;
    private String newSysVer;

    public String getOldAppVer() {
        return oldAppVer;
    }

    public void setOldAppVer(String oldAppVer) {
        this.oldAppVer = oldAppVer;
    }

    public String getOldSysVer() {
        return oldSysVer;
    }

    public void setOldSysVer(String oldSysVer) {
        this.oldSysVer = oldSysVer;
    }

    public String getNewAppVer() {
        return newAppVer;
    }

    public void setNewAppVer(String newAppVer) {
        this.newAppVer = newAppVer;
    }

    public String getNewSysVer() {
        return newSysVer;
    }

    public void setNewSysVer(String newSysVer) {
        this.newSysVer = newSysVer;
    }
}
