/*
 * Holds a custom directory name and a source directory for one bulk entry. Derives signing paths
 * under /oem/PkgSig from the directory name.
 */
package com.solralio.smartpos.install.model;

import java.io.File;

public class BulkingInfo {
    private static final String PKG_SIG_DIR = "/oem/PkgSig/";
    private static final String OEM_VERSION_FILE = "OemVersion.xml";
    private static final String META_INF_DIR = "META-INF/";

    private String customDir;
    private String sourceDir;

    public String versionFilePath() {
        return this.pkgSigDirectory() + OEM_VERSION_FILE;
    }

    public String metaInfoPath() {
        return this.pkgSigDirectory() + META_INF_DIR;
    }

    /**
     * With customDir "abc" this gives "/oem/PkgSig/abc/", using Android's "/" separator; a null
     * customDir gives "/oem/PkgSig/null/". versionFilePath and metaInfoPath append to this result.
     */
    public String pkgSigDirectory() {
        return PKG_SIG_DIR + this.customDir + File.separator;
    }

    public String getCustomDir() {
        return customDir;
    }

    public void setCustomDir(String customDir) {
        this.customDir = customDir;
    }

    public String getSourceDir() {
        return sourceDir;
    }

    public void setSourceDir(String sourceDir) {
        this.sourceDir = sourceDir;
    }
}
