/*
 * Imports a network whitelist, a zip whose only non-META-INF entry is the file
 * system.allowed_list. importAllowedList checks that layout on the caller's thread. Then, inside a
 * Runnable given to ThreadUtils.executeMore, it verifies the signature, unpacks the zip into the
 * cache, checks every entry, copies the zip to ALLOWED_LIST_PATH and can reboot. The listener gets
 * one code: 0 success, -1 exception, -2 layout, -4 signature, -5 copy, -6 unpack, -7 content.
 */
package com.solralio.smartpos.appbackup;

import android.content.Context;
import android.text.TextUtils;

import com.solralio.smartpos.api.system.NetworkWhitelistingListener;
import com.solralio.smartpos.utils.DomainNameUtil;
import com.solralio.smartpos.utils.FileUtils;
import com.solralio.smartpos.utils.GzipUtil;
import com.solralio.smartpos.utils.Log;
import com.solralio.smartpos.utils.ThreadUtils;
import com.solralio.smartpos.utils.shell.ShellCmdHelper;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 网络白名单zip包相关操作工具类
 */
public class NetworkWhitelistUtil {

    private static final String TAG = "NetworkWhitelistingUtil";
    private static final String META_INF_PREFIX = "META-INF/";
    private static final String ALLOWED_LIST_ENTRY = "system.allowed_list";
    private static final String ALLOWED_LIST_PATH = "/data/Socsiconfig/allowed_list.zip";

    private static final String WHITELIST_DIR = "/network-whitelisting/";

    /**
     * 校验zip文件合法性
     * 白名单zip包必须包含system.allowed_list见条目, 其他条目只能以META-INF/开头
     *
     * @param zipPath 待校验的zip文件路径
     * @return true=合法, false=非法
     */
    public static boolean isValidZip(String zipPath) {
        // findOtherItem never resets: once an entry that is neither under META-INF/ nor the
        // system.allowed_list file is seen, the zip stays invalid.
        boolean findOtherItem = false;
        boolean findAllowedListEntry = false;
        boolean isValid = false;
        if (TextUtils.isEmpty(zipPath) || zipPath.trim().isEmpty()) {
            return false;
        }

        ZipFile zipFile = null;

        try {
            zipFile = new ZipFile(zipPath);

            Enumeration<?> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = (ZipEntry) entries.nextElement();
                Log.i("file = " + zipEntry.getName() +
                        ", isDirectory = " + zipEntry.isDirectory());
                String fileName = zipEntry.getName();

                if (!findAllowedListEntry) {
                    findAllowedListEntry = ALLOWED_LIST_ENTRY.equals(fileName) && !zipEntry.isDirectory();
                }

                if (!findOtherItem) {
                    if (!TextUtils.isEmpty(fileName) && fileName.startsWith(META_INF_PREFIX)) {
                        // 跳过META-INF/开头的
                        continue;
                    }
                    findOtherItem = !(ALLOWED_LIST_ENTRY.equals(fileName) && !zipEntry.isDirectory());
                }
            }

            // 合法zip包:
            // 含有system.allowed_list文件,且不含有除system.allowed_list和META-INF/以外的条目
            isValid = findAllowedListEntry && !findOtherItem;
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        return isValid;
    }

    /**
     * 导入白名单zip包
     *
     * @param context    context
     * @param zipPath    白名单zip包路径
     * @param reboot     命令是否重启
     * @param onResultCb 导入结果回调
     */
    public static void importAllowedList(final Context context, final String zipPath,
                                         final boolean reboot,
                                         final NetworkWhitelistingListener onResultCb) {
        // This rejection reaches the listener on the caller's thread before anything is queued;
        // all later results come from the Runnable. onResultCb must be non-null.
        if (!isValidZip(zipPath)) {
            onResultCb.onDownloadResult(-2);
            return;
        }

        ThreadUtils.executeMore(new Runnable() {
            @Override
            public void run() {
                try {
                    // 验证apk签名
                    boolean verifyResult = ApkSignVerifier.verifyWithMiddleware(context, zipPath);
                    if (!verifyResult) {
                        verifyResult = ApkSignVerifier.verifyWithVfApk(context, zipPath);
                    }

                    if (!verifyResult) {
                        onResultCb.onDownloadResult(-4);
                        return;
                    }

                    int parseResult = parseAllowedList(context, zipPath);
                    if (parseResult != 0) {
                        onResultCb.onDownloadResult(parseResult);
                        return;
                    }

                    Log.d(NetworkWhitelistUtil.TAG,
                            "从[" + zipPath + "]拷贝到: "
                                    + ALLOWED_LIST_PATH);

                    FileUtils.deleteFile(ALLOWED_LIST_PATH);
                    boolean isCopied = FileUtils.copyFile(zipPath, ALLOWED_LIST_PATH);
                    // The listener hears the result before the reboot, and a reboot is requested
                    // only after a successful copy.
                    onResultCb.onDownloadResult(isCopied ? 0 : -5);
                    if (isCopied && reboot) {
                        ShellCmdHelper.getInstance().reboot();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    onResultCb.onDownloadResult(-1);
                }

            }
        });

    }

    private static int parseAllowedList(Context context, String zipPath) {
        String uncompressDir = null;
        //先解压
        try {
            // The list path below is built by plain concatenation, so the returned directory is
            // expected to end with a separator; an empty result means -6.
            uncompressDir = GzipUtil.uncompress(zipPath, context.getCacheDir() + WHITELIST_DIR);
            if (TextUtils.isEmpty(uncompressDir)) {
                return -6;
            }

            String ipRegex = "^(\\d+\\.?)+(/\\d+)?$"; // 匹配ip或子网掩码规则
            // Entries are pairs of lines: a header such as [uses-ip-3] directly followed by an ip=
            // line.
            String indexReg = "^\\[uses-ip-\\d+]$";

            final List<String> lines = FileUtils.readFile2List(uncompressDir + ALLOWED_LIST_ENTRY, "utf-8");
            // index advances inside the body. Blank lines are skipped only where a header is
            // expected, so a blank line after a header fails the ip= test.
            for (int index = 0; index < lines.size(); ) {
                final String index_line = lines.get(index++).trim();
                if (TextUtils.isEmpty(index_line)) {
                    continue;
                }

                if (!index_line.matches(indexReg)) {
                    Log.d("[" + index_line + "] Ip配置引导不正确");
                    return -7;
                }

                // A header on the last line makes this get throw; the exception passes through
                // finally to importAllowedList, which reports -1.
                final String ip_config = lines.get(index++).trim();

                if (!ip_config.startsWith("ip=")) {
                    Log.d("[" + ip_config + "]不以ip=开头");
                    return -7;
                }

                String ip_config_value = ip_config.replaceFirst("ip=", "");

                if (!ip_config_value.matches(ipRegex)) {
                    if (ip_config_value.startsWith("http://")) {
                        ip_config_value = ip_config_value.replaceFirst("http://", "");

                    } else if (ip_config_value.startsWith("https://")) {
                        ip_config_value = ip_config_value.replaceFirst("https://", "");
                    }

                    if (!DomainNameUtil.isValidDomainAddress(ip_config_value)) {
                        Log.d("[" + ip_config_value + "] 域名不合法");
                        return -7;
                    }

                } else {
                    if (ip_config_value.contains("/")) {
                        String[] subStr = ip_config_value.split("/");
                        int maskSize = Integer.parseInt(subStr[1]);
                        if (maskSize <= 0 || maskSize > 32 || !isNumericIp(subStr[0])) {
                            Log.d("[" + ip_config_value + "] 子掩码范围错或ip不合法");
                            return -7;
                        }
                    } else if (!isNumericIp(ip_config_value)) {
                        Log.d("[" + ip_config_value + "] ip不合法");
                        return -7;
                    }
                }
            }
        } finally {
            // The unpacked directory is removed on every outcome, including -7 returns and thrown
            // exceptions.
            if (!TextUtils.isEmpty(uncompressDir)) {
                FileUtils.deleteDir(uncompressDir);
            }
        }
        return 0;
    }

    /**
     * Delegates to the static InetAddress.isNumeric through reflection. If the lookup or call
     * fails it returns false, and every numeric entry is then rejected with -7.
     */
    private static boolean isNumericIp(String ip) {
        try {
            Class classz = InetAddress.class;
            Method method = classz.getDeclaredMethod("isNumeric", new Class[]{String.class});
            method.setAccessible(true);
            return (Boolean) method.invoke(null, ip);

        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return false;
    }
}
