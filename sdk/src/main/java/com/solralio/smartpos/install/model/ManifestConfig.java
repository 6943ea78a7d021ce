/*
 * Parsed contents of one manifest: version info, minimum ROM version, customer and sub-customer
 * ids, a package type, and lists of file and bulk entries. InstallSession keeps a main instance
 * and an optional sub instance, and PathConfigPair ties an instance to a BulkingInfo.
 */
package com.solralio.smartpos.install.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ManifestConfig {
    private VersionInfo versionInfo;
    private String minRomVersion;
    private String customId;
    private String subCustomId;
    private String packageType;

    private final List<FileInfo> fileInfoList = new ArrayList<>();
    private final List<BulkingInfo> bulkingInfoList = new ArrayList<>();

    public ManifestConfig() {
    }

    /**
     * The match ignores case, so "custombulking" also counts. A null packageType gives false
     * rather than throwing, because the literal is the receiver.
     */
    public boolean isCustomBulking() {
        return "CustomBulking".equalsIgnoreCase(packageType);
    }

    public VersionInfo getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(VersionInfo versionInfo) {
        this.versionInfo = versionInfo;
    }

    public String getMinRomVersion() {
        return minRomVersion;
    }

    public void setMinRomVersion(String minRomVersion) {
        this.minRomVersion = minRomVersion;
    }

    public String getCustomId() {
        return customId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public String getSubCustomId() {
        return subCustomId;
    }

    public void setSubCustomId(String subCustomId) {
        this.subCustomId = subCustomId;
    }

    public String getPackageType() {
        return packageType;
    }

    public void setPackageType(String packageType) {
        this.packageType = packageType;
    }

    public void addFileInfo(FileInfo fileInfo) {
        this.fileInfoList.add(fileInfo);
    }

    /**
     * Returns a read-only view over the live list. It shows later addFileInfo calls, but add or
     * remove on it throws UnsupportedOperationException.
     */
    public List<FileInfo> getFileInfoList() {
        return Collections.unmodifiableList(fileInfoList);
    }

    public void addBulkingInfo(BulkingInfo bulkingInfo) {
        this.bulkingInfoList.add(bulkingInfo);
    }

    /**
     * Unlike getFileInfoList, this returns the list itself, so callers can change it directly.
     */
    public List<BulkingInfo> getBulkingInfoList() {
        return bulkingInfoList;
    }

    @Override
    public String toString() {
        return "ManifestConfig{" +
                "versionInfo=" + versionInfo +
                ", minRomVersion='" + minRomVersion + '\'' +
                ", customId='" + customId + '\'' +
                ", subCustomId='" + subCustomId + '\'' +
                ", packageType='" + packageType + '\'' +
                ", fileInfoList=" + fileInfoList +
                ", bulkingInfoList=" + bulkingInfoList +
                '}';
    }
}
