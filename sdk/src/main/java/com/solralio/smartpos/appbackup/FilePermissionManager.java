/*
 * Temporarily opens a file under /data/data/ to all users with a shell chmod and later restores
 * its old mode. grantWritePermission validates and records the path, sets persist.sys.root_access
 * to 1, reads the current mode from ls -l and runs chmod 777. restorePermission reapplies the
 * recorded mode, sets the property back to 0 and clears the record. The record lives in the shared
 * instance, so grants and restores must alternate, because a second grant overwrites what the
 * first recorded.
 */
package com.solralio.smartpos.appbackup;

import android.text.TextUtils;

import com.solralio.smartpos.utils.Log;
import com.solralio.smartpos.utils.StringUtil;
import com.solralio.smartpos.utils.SysProp;

/**
 * 操作文件授权，需要Root，可将指定的文件路径的所有权限授权给系统用户进行读写
 */

public class FilePermissionManager {

    private static final String TAG = FilePermissionManager.class.getSimpleName();
    public static FilePermissionManager instance;
    /**
     * Set by grantWritePermission once validation passes and emptied by restorePermission; empty
     * values mean there is nothing to restore.
     */
    private String parentPath = "";
    private String fileName = "";
    private String originalPermission = "";

    public static final int CODE_SUCCESS = 0; // 授权成功
    public static final int CODE_PARAM_ERROR = -1; // 授权参数错误
    public static final int CODE_FAILED = -2; // 授权失败
    public static final int CODE_EXCEPTION = -4; // 授权失败

    public static FilePermissionManager getInstance() {
        if (instance == null) {
            instance = new FilePermissionManager();
        }
        return instance;
    }

    /**
     * 更改指定的文件夹路径字节点文件给所有权限
     * <p> parentPath数据/data/data/com.example.app/files/config.txt的
     * parentPath:/data/data/com.example.app/files
     * fileName:config.txt
     * @param parentPath 目标文件的父级路径
     * @param fileName   文件名，用于授权之后还原权限时，使用
     */
    public int grantWritePermission(String parentPath, String fileName) {
        Log.d(TAG, "authorFile() parentPath:" + parentPath + "  fileName:" + fileName);
        if (TextUtils.isEmpty(parentPath) || TextUtils.isEmpty(fileName)) {
            Log.e(TAG, "传入的文件参数有无");
            return CODE_PARAM_ERROR;
        }

        // The leading slash is added before the prefix check, so "data/data/x" passes as
        // "/data/data/x".
        if (!parentPath.startsWith("/")) {
            parentPath = "/" + parentPath;
        }

        if (!parentPath.startsWith("/data/data/")) {
            Log.e(TAG, "parentPath路径不合法：" + parentPath + ",请确定路径以‘/data/data/’开头");
            return CODE_PARAM_ERROR;
        }

        // Needed in addition to the prefix test, since "/data/data/../x" starts with the prefix
        // yet contains a ".." segment.
        if (hasParentSegment(parentPath) || hasParentSegment(fileName)) {
            Log.e(TAG, "路径不能包含‘..’：" + parentPath + "/" + fileName);
            return CODE_PARAM_ERROR;
        }

        // Recorded before the chmod, so restorePermission can still act after a failed grant.
        this.parentPath = parentPath;
        this.fileName = fileName;

        try {
            // No grant path resets this property, including failures and exceptions. Only
            // restorePermission sets it back to 0, so call it whatever the grant returned.
            SysProp.set("persist.sys.root_access", "1");
            // Read before chmod 777 so that restore reapplies the pre-grant mode; null when no
            // listing line matches or the command throws.
            String permission = readPermission(parentPath, fileName);
            originalPermission = permission;
            Log.d(TAG, "get oriPermission:" + permission);

            String cmd = "chmod 777 " + shellQuote(parentPath + "/" + fileName) + "\n";
            boolean chResult = ShellExecutor.execute(cmd);
            Log.d(TAG, cmd + " 结果：" + chResult);

            if (chResult) {
                return CODE_SUCCESS;
            } else {
                return CODE_FAILED;
            }

        } catch (Exception e) {
            Log.e(TAG, "author failed:" + e.toString());
            e.printStackTrace();
            return CODE_EXCEPTION;
        }

    }

    /**
     * 还原权限
     * <p>根据调用{@link #grantWritePermission(String, String)}之后记录的parentPath与filePath，与赋予的权限
     * oriPermission，更改目标文件
     */
    public boolean restorePermission() {
        Log.d(TAG, "restAuthor() temOriPermission:" + originalPermission + "  tempParentPath:" + parentPath +
                "  tempFileName:" + fileName);
        boolean isSuccess = false;
        try {
            if (!StringUtil.isEmpty(originalPermission)
                    && !StringUtil.isEmpty(parentPath)
                    && !StringUtil.isEmpty(fileName)) {
                // Runs only when mode, path and name are all recorded; otherwise isSuccess stays
                // false while the reset below still happens.
                String cmd = "chmod " + originalPermission + " " + shellQuote(parentPath + "/" + fileName) + "\n";
                isSuccess = ShellExecutor.execute(cmd);
                Log.d(TAG, cmd + " 结果：" + isSuccess);
                if (!isSuccess) {
                    isSuccess = false;
                } else {
                    isSuccess = true;
                }
            }
            Log.d(TAG, "还原权限");
            // Reached whether or not the chmod ran or succeeded, unless an exception was thrown
            // earlier.
            SysProp.set("persist.sys.root_access", "0");
            originalPermission = "";
            parentPath = "";
            fileName = "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSuccess;

    }

    /**
     * 读取文件权限
     */
    private String readPermission(String path, String fileName) {
        String permission = null;
        try {
            String chCmd = "cd " + shellQuote(path) + " && ls -l";
            String fileInfo = ShellExecutor.executeForOutput(chCmd);
            String[] permissions = fileInfo.split("\n");
            if (permissions == null || permissions.length == 0) return null;
            for (int i = 0; i < permissions.length; i++) {
                String message = permissions[i];
                // Takes the first listing line that contains fileName anywhere. substring(1, 10)
                // skips the file-type character and keeps the nine mode characters: "-rw-r-----"
                // gives "rw-r-----", then "640".
                if (message.contains(fileName)) {
                    Log.d(TAG, "contains fileName:" + fileName);
                    permission = message.substring(1, 10);
                    permission = toNumericMode(permission);
                    break;
                }

            }
            if (permission == null) {
                Log.e(TAG, "file==  parentPath:" + path + " fileName:" + fileName + "  not found!!!");
            }
        } catch (Exception e) {
            Log.e(TAG, "getFilePermission error:" + e.toString());
            e.printStackTrace();
        }
        return permission;
    }

    /**
     * 将权限字符集（eg,"rwxrwxrwx"）转换成指定权限参数（eg,"777"）
     */
    private String toNumericMode(String input) {
        // Input shorter than nine characters gives null; otherwise each three-character group
        // becomes one octal digit.
        if (StringUtil.isEmpty(input) || input.length() < 9) {
            return null;
        }
        String result = "";
        String num1 = input.substring(0, 3);
        num1 = parseTriplet(num1);
        String num2 = input.substring(3, 6);
        num2 = parseTriplet(num2);
        String num3 = input.substring(6, 9);
        num3 = parseTriplet(num3);
        result = num1 + num2 + num3;
        return result;
    }

    /**
     * 针对查分后的字符串，来判断对应的权限
     *
     * @param tempStr 3个字符
     */
    private String parseTriplet(String tempStr) {
        // Any character other than '-' sets its bit, so "rws" gives 7 and "r-T" gives 5; setuid,
        // setgid and sticky bits are not carried into the result.
        int value = 0;
        String firt = tempStr.substring(0, 1);
        if (!"-".equals(firt)) {
            value += 4;
        }
        String second = tempStr.substring(1, 2);
        if (!"-".equals(second)) {
            value += 2;
        }
        String third = tempStr.substring(2, 3);
        if (!"-".equals(third)) {
            value += 1;
        }
        return value + "";

    }

    // 以单引号包裹路径，避免在shell命令中被解释
    private static String shellQuote(String value) {
        // Each embedded quote becomes '\'' (close, escaped quote, reopen), so a'b turns into
        // 'a'\''b' and the shell sees one literal argument.
        return "'" + value.replace("'", "'\\''") + "'";
    }

    // 判断路径中是否含有上级目录（..）
    private static boolean hasParentSegment(String path) {
        // Segments are trimmed, so " .. " counts, while "..." and "a.." do not.
        for (String segment : path.split("/")) {
            if ("..".equals(segment.trim())) {
                return true;
            }
        }
        return false;
    }


}
