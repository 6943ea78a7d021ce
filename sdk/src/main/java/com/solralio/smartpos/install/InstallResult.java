/*
 * Fixed ResultCode constants, each pairing a numeric code with a display message. Install steps
 * raise them through InstallException, and CustomerInstaller passes their code and message to the
 * listener callback.
 */
package com.solralio.smartpos.install;

public class InstallResult {

    /**
     * CustomerInstaller reports this code 0 when the chain returns without an exception.
     */
    public static final ResultCode SUCCESS = new ResultCode(0, "安装成功");
    public static final ResultCode UNZIP_FAILED = new ResultCode(1, "解压失败");
    public static final ResultCode PARSE_FAILED = new ResultCode(2, "解析失败");
    public static final ResultCode PACKAGE_INCOMPLETE = new ResultCode(3, "包内文件不完整");
    public static final ResultCode SYSTEM_UNSUPPORTED = new ResultCode(4, "系统不支持");
    public static final ResultCode ILLEGAL_TAMPER = new ResultCode(5, "非法篡改");
    public static final ResultCode CUSTOMER_ID_MISMATCH = new ResultCode(6, "客户ID不匹配");
    public static final ResultCode INSTALL_VERSION_TOO_LOW = new ResultCode(7, "安装版本号过低");
    public static final ResultCode VERSION_COMPARE_FAILED = new ResultCode(8, "版本号对比失败");
    public static final ResultCode ALREADY_LATEST = new ResultCode(9, "当前已是最新版本");
    public static final ResultCode INVALID_SIGNATURE = new ResultCode(10, "非法签名");
    public static final ResultCode UNINSTALL_OLD_FAILED = new ResultCode(11, "卸载旧客制包失败");
    public static final ResultCode UPGRADE_NOT_ALLOWED = new ResultCode(12, "升级不允许");
    public static final ResultCode WRITE_CONFIG_FAILED = new ResultCode(13, "写入配置包/预装软件包失败");
    public static final ResultCode CONFIG_UNRECOGNIZED = new ResultCode(13, "配置包未能识别");

    /**
     * CustomerInstaller reports this for any failure that is not an InstallException.
     */
    public static final ResultCode CUSTOMER_INSTALL_FAILED = new ResultCode(100, "客制包安装失败");

    /**
     * Immutable pair of a code and a message. Instances compare by identity, since equals is not
     * overridden.
     */
    public static class ResultCode {
        private final int code;
        private final String message;

        public ResultCode(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
