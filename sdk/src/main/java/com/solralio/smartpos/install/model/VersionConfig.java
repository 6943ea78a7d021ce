/*
 * Version description of a package: type, minimum system version, customer name and id, and a list
 * of VersionInfo entries.
 */
package com.solralio.smartpos.install.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VersionConfig {
    private String packageType;
    private String minSystemVersion;
    private String customName;
    private String customId;
    private List<VersionInfo> versionList = new ArrayList<>();

    public String getPackageType() {
        return packageType;
    }

    public void setPackageType(String packageType) {
        this.packageType = packageType;
    }

    public String getMinSystemVersion() {
        return minSystemVersion;
    }

    public void setMinSystemVersion(String minSystemVersion) {
        this.minSystemVersion = minSystemVersion;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public String getCustomId() {
        return customId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    /**
     * Replaces the backing list itself. If the new list is unmodifiable or fixed-size, addVersion
     * throws; if it is null, addVersion throws NullPointerException.
     */
    public void setVersionList(List<VersionInfo> versionList) {
        this.versionList = versionList;
    }

    public void addVersion(VersionInfo versionInfo) {
        this.versionList.add(versionInfo);
    }

    /**
     * Read-only view: callers see later additions but cannot modify the list through it.
     */
    public List<VersionInfo> getVersionList() {
        return Collections.unmodifiableList(versionList);
    }

    @Override
    public String toString() {
        return "VersionConfig{" +
                "packageType='" + packageType + '\'' +
                ", minSystemVersion='" + minSystemVersion + '\'' +
                ", customName='" + customName + '\'' +
                ", customId='" + customId + '\'' +
                ", versionList=" + versionList +
                '}';
    }
}
