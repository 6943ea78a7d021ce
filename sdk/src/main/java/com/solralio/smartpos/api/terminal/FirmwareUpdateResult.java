/*
 * Integer result codes for a firmware update: 0 means success, and each failure has its own code
 * from 100 to 114, so any nonzero value signals an error.
 */
package com.solralio.smartpos.api.terminal;

public class FirmwareUpdateResult {
    public FirmwareUpdateResult() {
    }

    public static final String FILE_NAME_GLOBAL = "";
    public static final int SUCCESS = 0;
    /**
     * Failure codes run consecutively from this value up to 114, so a code outside 0 and 100 to
     * 114 matches no constant here.
     */
    public static final int ERR_UNKNOWN = 100;
    public static final int ERR_FILE_NOT_EXISTS = 101;
    public static final int ERR_ILLEGAL_FILE_SUFFIX = 102;
    public static final int ERR_BUSY = 103;
    public static final int ERR_ILLEGAL_SIGNATURE = 104;
    public static final int ERR_UNCOMPRESS = 105;
    public static final int ERR_NOT_COMPLETENESS = 106;
    public static final int ERR_MATCH_MODEL = 107;
    public static final int ERR_NO_MATCHED_SECURE_TYPE = 108;
    public static final int ERR_INSTEAD_VFUUP = 109;
    public static final int ERR_WRITE_SECURE_CHIP = 110;
    public static final int ERR_NO_UPGRADE_ITEM = 111;
    public static final int ERR_EQUALS_VERSION = 112;
    public static final int ERR_PART_FAILURE = 113;
    public static final int ERR_REBOOT = 114;
}
