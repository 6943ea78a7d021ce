/*
 * Pair of a name and a version string, used in ManifestConfig and in VersionConfig's list. The
 * version is kept as text and is not parsed here.
 */
package com.solralio.smartpos.install.model;

public class VersionInfo {
    private String name;
    private String version;

    /**
     * Both fields stay null until set.
     */
    public VersionInfo() {}

    public VersionInfo(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "VersionInfo{" +
                "name='" + name + '\'' +
                ", version='" + version + '\'' +
                '}';
    }
}
