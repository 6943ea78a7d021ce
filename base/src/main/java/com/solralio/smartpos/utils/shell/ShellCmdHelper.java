/*
 * Wraps device shell commands such as copying, mounting, permission changes, time setting and
 * package install or uninstall as calls that return a boolean. Most wrappers that take arguments
 * reject null or empty ones, wrap each argument with shellQuote, and pass one string or an array
 * of strings to executeCmd. executeCmd delegates to the shared Shellmoniter and treats a result of
 * 0 as success; any other result, an exception or empty input is logged and gives false. The
 * instance is a lazily created singleton from getInstance. Two methods skip the Shellmoniter:
 * getRecognizedUsbDeviceID probes block device paths, and doCmdCheckTouchScreen runs getevent
 * itself and stops it with a timer.
 */
package com.solralio.smartpos.utils.shell;

import com.solralio.smartpos.utils.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Timer;
import java.util.TimerTask;

/**
 * pos机shell命令协助类，使用单例模式。
 */
public class ShellCmdHelper {
    private final String TAG = "ShellCmdHelper";
    /**
     * Set by getInstance and cleared by executeCmd when no Shellmoniter is held, so the next
     * getInstance builds a new instance.
     */
    private static ShellCmdHelper helper;// 单例

    public static final int TIMEOUT = 60000; // 最长1分钟

    /**
     * Both executeCmd overloads delegate to this ShellmoniterImp; doCmdCheckTouchScreen does not
     * use it.
     */
    private Shellmoniter shellMoniter = new ShellmoniterImp();

    public static ShellCmdHelper getInstance() {
        if (helper == null) {
            helper = new ShellCmdHelper();
        }
        return helper;
    }

    /**
     * 执行单条shell命令，返回值为0视为成功
     *
     * @param cmd 格式如/system/xbin/busybox ls
     * @return
     */
    public boolean executeCmd(String cmd) {
        // Discarding the singleton here makes the next getInstance construct a replacement that
        // holds a new ShellmoniterImp.
        if (shellMoniter == null) {
            helper = null;
            Log.e(TAG, "执行命令失败，shellMoniter句柄是空值");
            return false;
        }

        // Only null and "" are rejected before anything runs; a string of spaces passes and is
        // handed to the shell.
        if (isEmptyString(cmd)) {
            Log.e(TAG, "执行命令失败，参数cmd是空值");
            return false;
        }

        try {
            // Any exception from the Shellmoniter is caught below, so callers only ever see true
            // or false.
            int ret = shellMoniter.excuteCmd(cmd);
            Log.d(TAG, "执行命令结果：" + ret);
            // Only an exit code of exactly 0 counts as success; for example 1 or -1 falls through
            // to the failure log.
            if (ret == 0) {
                return true;
            }

        } catch (Exception e) {
            Log.e(TAG, cmd + "命令执行发生异常", e);
        }

        Log.e(TAG, cmd + "命令执行失败");
        return false;
    }

    /**
     * 执行一组shell命令，返回值为0视为成功
     */
    public boolean executeCmd(String[] cmd) {
        if (shellMoniter == null) {
            helper = null;
            Log.e(TAG, "执行命令失败，shellMoniter句柄是空值");
            return false;
        }

        // A null or zero-length array is rejected; null elements inside the array are not checked
        // here.
        if (cmd == null || cmd.length == 0) {
            Log.e(TAG, "执行命令失败，参数cmd是空值");
            return false;
        }

        for (int i = 0; i < cmd.length; i++) {
            Log.d(TAG, "执行命令:" + cmd[i]);
        }

        try {
            // The whole array goes to the Shellmoniter in one call, so a single result code
            // decides success for every command in it.
            int ret = shellMoniter.excuteCmd(cmd);
            Log.d(TAG, "执行命令结果-result：" + ret);

            if (ret == 0) {
                return true;
            }
            Log.e(TAG, cmd + "命令执行失败");

        } catch (Exception e) {
            Log.e(TAG, cmd + "命令执行发生异常", e);
        }

        Log.e(TAG, cmd + "命令执行失败");
        return false;
    }


    public boolean reboot() {
        boolean result = executeCmd("reboot");
        Log.d(TAG, "执行reboot命令，结果：" + result);
        return result;
    }

    /**
     * 修改时间命令，时区设置为GMT
     *
     * @param datetime 传给date -s的时间参数
     * @return boolean
     */
    public boolean modidyTime(String datetime) {
        // The timezone command is placed before date -s in the array, and the pair is judged by
        // the one result of executeCmd(String[]).
        String[] cmds = new String[2];
        cmds[0] = "setprop persist.sys.timezone GMT";
        // datetime is not checked for null, so a null value makes shellQuote throw a
        // NullPointerException before executeCmd is reached.
        cmds[1] = "/system/bin/date -s " + shellQuote(datetime);
        boolean result = executeCmd(cmds);
        Log.d(TAG, "执行修改命令，结果：" + result);
        return result;
    }

    /**
     * sync命令，将缓存数据写入存储
     * @return boolean
     */
    public boolean sync() {
        boolean result = executeCmd("sync");
        Log.d(TAG, "执行sync命令，结果：" + result);
        return result;
    }

    /**
     * cp命令，拷贝文件
     * @return boolean
     */
    public boolean cp(String srcPath, String dstPath) {
        if (isEmptyString(srcPath)) {
            Log.e(TAG, "执行cp命令失败，参数srcPath是空值");
            return false;
        }
        if (isEmptyString(dstPath)) {
            Log.e(TAG, "执行cp命令失败，参数dstPath是空值");
            return false;
        }
        boolean result = executeCmd("busybox cp " + shellQuote(srcPath) + " " + shellQuote(dstPath));
        Log.d(TAG, "执行busybox cp " + srcPath + " " + dstPath + "命令，结果：" + result);
        return result;
    }

    /***
     * mount命令，devID设备名称，mPoint挂载点
     * @return boolean
     */
    public boolean mount(String devID, String mPoint) {
        // “-t vfat”限定被mount磁盘格式为FAT32
        // “-o iocharset=utf8”参数是指明文件名编码类型，否则会出现乱码
        if (isEmptyString(devID)) {
            Log.e(TAG, "执行mount命令失败，参数devID是空值");
            return false;
        }
        if (isEmptyString(mPoint)) {
            Log.e(TAG, "执行mount命令失败，参数mPoint是空值");
            return false;
        }
        boolean result = executeCmd("mount -t vfat -o iocharset=utf8 " + shellQuote(devID) + " " + shellQuote(mPoint));
        Log.d(TAG, "执行mount -t vfat -o iocharset=utf8命令，参数devID的值：" + devID + "，参数mPoint的值："
                + mPoint + "，结果：" + result);
        return result;
    }

    /***
     * umount命令 卸载挂载点命令
     * @return boolean
     */
    public boolean umount(String mPoint) {
        if (isEmptyString(mPoint)) {
            Log.e(TAG, "执行umount命令失败，参数mPoint是空值");
            return false;
        }
        boolean result = executeCmd("umount " + shellQuote(mPoint));
        Log.d(TAG, "执行umount命令，参数mPoint的值：" + mPoint + "，结果：" + result);
        return result;
    }

    /***
     * chmod命令，参数permission权限
     *
     * @param permission
     * @param path
     * @return
     */
    public boolean chmod(String permission, String path) {
        //修改权限 参数path文件或文件夹路径
        // “-R”代表递归修改，如果文件路径为文件夹的话，会修改其内文件及其子文件的权限
        if (isEmptyString(permission)) {
            Log.e(TAG, "执行chmod命令失败，参数permission是空值");
            return false;
        }
        if (isEmptyString(path)) {
            Log.e(TAG, "执行chmod命令失败，参数path是空值");
            return false;
        }
        // permission is quoted as well, so a mode such as 755 reaches chmod as the single literal
        // argument '755'.
        boolean result = executeCmd("chmod -R " + shellQuote(permission) + " " + shellQuote(path));
        Log.d(TAG, "执行chmod -R命令，参数permission的值：" + permission + "，参数path的值："
                + path + "，结果：" + result);
        return result;
    }

    /***
     * chmod777 递归修改权限为rwx 4(read)+2(write)+1(execute)
     * @return
     */
    public boolean chmod777(String path) {
        if (isEmptyString(path)) {
            Log.e(TAG, "执行chmod命令失败，参数path是空值");
            return false;
        }
        boolean result = executeCmd("chmod -R 777 " + shellQuote(path));
        Log.d(TAG, "执行chmod777 -R命令，参数path的值：" + path + "，结果：" + result);
        return result;
    }

    /**** 通过pm命令操作应用 ****/

    /****
     * pm install命令安装APK
     * @param apkPath APK文件路径
     * @return
     */
    public boolean installApk(String apkPath) {
        // “-r”用于重新安装（假如之前有安装过相同包名的应用）
        if (isEmptyString(apkPath)) {
            Log.e(TAG, "执行pm install -r 命令失败，参数apkPath是空值");
            return false;
        }

        File file = new File(apkPath);
        if (!file.exists() || !file.isFile() || !file.canRead()) {
            Log.e(TAG, "执行pm install -r 命令失败，参数apkPath对应的APK文件不可访问，参数apkPath的值：" + apkPath);
        }
        boolean result = executeCmd("pm install -r " + shellQuote(apkPath));
        Log.d(TAG, "执行pm install -r命令，参数apkPath的值：" + apkPath + "，结果：" + result);
        return result;
    }

    /****
     * pm uninstall命令卸载应用
     * @param pkgName 应用包名
     * @return
     */
    public boolean uninstallApk(String pkgName) {
        if (isEmptyString(pkgName)) {
            Log.e(TAG, "执行pm uninstall命令失败，参数pkgName是空值，参数pkgName的值：" + pkgName);
            return false;
        }
        boolean result = executeCmd("pm uninstall " + shellQuote(pkgName));
        Log.d(TAG, "执行pm uninstall命令，应用包名：" + pkgName + "，结果：" + result);
        return result;
    }

    /**
     * 获取已经识别的usb存储这个设备
     *
     * @return 未找到时返回null
     */
    public String getRecognizedUsbDeviceID() {
        // 遍历检测这个USB设备
        // /dev/block/sda1，/dev/block/sda2，/dev/block/sda3...代表USB存储这个设备
        for (int index = 1; index < 10; index++) {
            // Probes sda1 through sda9 in order and returns the first path that exists, e.g. sda2
            // when sda1 is absent; sda10 and above are not checked, and null means none of the
            // nine exist.
            String devID = "/dev/block/sda" + index;
            File usbFile = new File(devID);
            if (usbFile.exists()) {
                Log.d(TAG, "USB存储设备的设备号：" + devID);
                return devID;
            }
        }
        return null;
    }

    /**
     * 判断是否为空
     *
     * @param str
     * @return
     */
    public boolean isEmptyString(String str) {
        // Only null and "" count as empty; " " returns false.
        if (null != str && !"".equals(str)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 将参数用单引号包裹，作为shell的单个字面参数
     */
    private static String shellQuote(String arg) {
        // Each embedded single quote closes the quoted span, adds an escaped quote and reopens it:
        // it's becomes 'it'\''s', which the shell reads as the one word it's. A null arg throws
        // NullPointerException.
        return "'" + arg.replace("'", "'\\''") + "'";
    }

    /**
     * 通过getevent读取触摸屏事件
     *
     * @return
     */
    public boolean doCmdCheckTouchScreen() {
        Process process = null;
        int result = -1;
        DataOutputStream os = null;
        BufferedReader reader = null;
        try {
            String command = "getevent";
            // Runs getevent through Runtime.exec rather than the Shellmoniter, so its standard
            // output can be read here while it streams.
            process = Runtime.getRuntime().exec(command);
            // getevent never ends by itself, so it is stopped after TIMEOUT, which ends the loop.
            final Process reading = process;
            // The Timer runs on a daemon thread, and its task is not cancelled when reading ends
            // early, so destroy is still called once TIMEOUT elapses.
            new Timer(true).schedule(new TimerTask() {
                @Override
                public void run() {
                    reading.destroy();
                }
            }, TIMEOUT);
            String line = null;
            InputStream is = process.getInputStream();
            reader = new BufferedReader(new InputStreamReader(is));
            // readLine returns null only once getevent closes its output or is stopped.
            while ((line = reader.readLine()) != null) {
                Log.i(TAG, "---得到的触摸屏数据:" + line);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failure to start getevent or any exception while reading gives false; the finally
            // block still closes the reader and destroys the process.
            return false;
        } finally {
            Log.i(TAG, "doCmdCheckTouchScreen over--------------");
            try {
                if (os != null) {
                    os.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Stops getevent on every exit path, including an exception raised before the timer
            // fires.
            if (process != null) {
                process.destroy();
            }
        }
        // true means getevent started and its output was read until the stream ended; the lines
        // are only logged, so no touch data is needed for success.
        return true;
    }
}
