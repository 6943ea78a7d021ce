/*
 * Describes one file listed in a manifest: a type, a source path, a destination path and an
 * expected SHA-256 digest, all held as plain settable strings.
 */
package com.solralio.smartpos.install.model;

public class FileInfo {
    private String type;
    private String path;
    private String destPath;
    private String sha256Digest;

    /**
     * Leaves every field null until a setter fills it.
     */
    public FileInfo() {}

    public FileInfo(String type, String path, String destPath, String sha256Digest) {
        this.type = type;
        this.path = path;
        this.destPath = destPath;
        this.sha256Digest = sha256Digest;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDestPath() {
        return destPath;
    }

    public void setDestPath(String destPath) {
        this.destPath = destPath;
    }

    public String getSha256Digest() {
        return sha256Digest;
    }

    public void setSha256Digest(String sha256Digest) {
        this.sha256Digest = sha256Digest;
    }

    /**
     * Prints every field, digest included, so logging an instance shows the full entry.
     */
    @Override
    public String toString() {
        return "FileInfo{" +
                "type='" + type + '\'' +
                ", path='" + path + '\'' +
                ", destPath='" + destPath + '\'' +
                ", sha256Digest='" + sha256Digest + '\'' +
                '}';
    }
}
