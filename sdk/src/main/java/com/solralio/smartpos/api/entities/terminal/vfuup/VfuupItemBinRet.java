/*
 * Immutable result for one bin file, pairing an int result code and the file name with the version
 * details gathered for that file.
 */
package com.solralio.smartpos.api.entities.terminal.vfuup;

public class VfuupItemBinRet {
    private final int resultCode;
    private final String fileName;
    private final VfuupUpdateInfo updateInfo;

    /**
     * Arguments are stored as given; a null fileName or updateInfo is kept and printed as "null"
     * by toString.
     */
    public VfuupItemBinRet(int resultCode, final String fileName, final VfuupUpdateInfo updateInfo) {

        this.resultCode = resultCode;
        this.fileName = fileName;
        this.updateInfo = updateInfo;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getFileName() {
        return fileName;
    }

    public VfuupUpdateInfo getUpdateInfo() {
        return updateInfo;
    }

    @Override
    public String toString() {
        return "VfuupItemBinRet{" +
                "resultCode=" + resultCode +
                ", fileName='" + fileName + '\'' +
                ", updateInfo=" + updateInfo +
                '}';
    }
}
