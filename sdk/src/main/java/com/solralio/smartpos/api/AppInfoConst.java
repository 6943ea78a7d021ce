/*
 * Shared constants: a login type, status codes, notification ids, package and service names, log
 * file locations, and firmware driver names.
 */
package com.solralio.smartpos.api;

/**
 * 用来配置应用信息.
 */

public class AppInfoConst {
    /**
     * 登录类型为MTMS.
     */
    public static final String TYPE_MTMS = "0";
    /**
     * 提示信息:正常状态.
     */
    // Notice
    public static final String STATUS_NOMOR = "1";
    /**
     * 提示信息:不允许状态.
     */
    // Disabled
    public static final String STATUS_FORBI = "2";

    /**
     * 提示信息:卸载状态.
     */
    public static final String STATUS_DELETE = "3";

    public static final int tipNotificationId = 10000;
    public static final int errorNotificationId_updateFail = 10002;

    public static final String MTMS = "mtms";

    public static final String MTMS_PKGNAME = "com.evretec.mtms";

    public static final String MTMS_DAEMON_PKGNAME = "com.evretec.mtms.daemon";

    public static final String LOG_PATH_DIR = "/mnt/sdcard/mtms_log/";

    /**
     * The file path is built from LOG_PATH_DIR, so changing the directory also moves the file. The
     * directory ends with a slash, which lets plain concatenation work.
     */
    public static final String LOG_PATH = LOG_PATH_DIR + "mtms.log";

    public static final String MTMS_SERVICE="com.evretec.service.MtmsBootService";


    //固件主驱动
    public static final String K21APP_DRIVER = "K21APP";
    public static final String K21SYS_DRIVER = "K21SYS";
    public static final String ROM_DRIVER = "ROM";
    public static final String OEM_DRIVER = "OEM";
}
