/*
 * Shared constants for the MTMS agent: an app type and status codes held as strings, the agent and
 * daemon package names, log locations on external storage, driver tags naming each update target,
 * and notification ids.
 */
package com.solralio;

public class AppInfoConst {
    public static final String TYPE_MTMS = "0";
    public static final String STATUS_NOMOR = "1";
    public static final String STATUS_FORBI = "2";
    public static final String STATUS_DELETE = "3";

    public static final String MTMS = "mtms";
    //MTMS AGENT
    public static final String MTMS_PKGNAME = "com.evretec.mtms";
    //MTMS DAEMON
    public static final String MTMS_DAEMON_PKGNAME = "com.evretec.mtms.daemon";
    public static final String LOG_PATH_DIR = "/mnt/sdcard/mtms_log/";
    /**
     * Must stay inside LOG_PATH_DIR; the two are separate literals, so changing the directory
     * means changing both.
     */
    public static final String LOG_PATH = "/mnt/sdcard/mtms_log/mtms.log";
    public static final String MTMS_SERVICE = "com.evretec.service.MtmsBootService";
    //AGENT -> K21APP
    public static final String K21APP_DRIVER = "K21APP";
    //AGENT -> K21SYS
    public static final String K21SYS_DRIVER = "K21SYS";
    //AGENT -> rom disk
    public static final String ROM_DRIVER = "ROM";
    //AGENT or daemon -> oem disk
    public static final String OEM_DRIVER = "OEM";

    //全局错误提示
    public static final int tipNotificationId = 10000;
    /**
     * Distinct from tipNotificationId; notifications posted with the same id replace one another.
     */
    public static final int errorNotificationId_updateFail = 10002;
}
