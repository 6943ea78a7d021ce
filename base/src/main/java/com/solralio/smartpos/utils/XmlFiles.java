package com.solralio.smartpos.utils;

/**
 * One {@code <file>} entry of an OEM XML: its type, source path and destination path.
 */
public class XmlFiles {

    private String type;
    private String path;
    private String destPath;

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
}
