/*
 * Unpacks the customer package into the app cache, parses its version manifest into the session,
 * and checks the manifest's required fields and listed files before continuing the chain. The
 * extraction directory is stored in the session. It is cleared in the finally block, which runs
 * only after callback.next returns. Later steps can therefore still read the extracted files, and
 * the directory is cleared whether the chain finishes or throws.
 */
package com.solralio.smartpos.update.steps;

import android.text.TextUtils;
import android.util.Log;

import com.solralio.smartpos.install.InstallCallback;
import com.solralio.smartpos.install.InstallException;
import com.solralio.smartpos.install.InstallResult;
import com.solralio.smartpos.install.InstallSession;
import com.solralio.smartpos.install.model.FileInfo;
import com.solralio.smartpos.install.model.ManifestConfig;
import com.solralio.smartpos.oem.version.OemManifestParser;
import com.solralio.smartpos.utils.FileUtils;
import com.solralio.smartpos.utils.GzipUtil;
import com.solralio.smartpos.validation.step.BaseStep;

import java.io.File;

/**
 * 解压客制化包 + 读取配置 + 验证完整性
 */
public class CustomerPackageStep extends BaseStep<InstallSession> {

    private static final String CUSTOMER_DIR = "/customer-configurable/";
    private static final String VERSION_FILE = "Version/OemVersion.xml";
    private static final String OEM_VERSION_FILE = "oem/OemVersion.xml";

    @Override
    protected boolean accepts(InstallSession session) {
        return session.getContext() != null && !TextUtils.isEmpty(session.getPackagePath());
    }

    @Override
    protected void execute2(InstallSession session, InstallCallback<InstallSession> callback)
            throws InstallException {
        String customerDir = null;
        try {
            String cacheDir = session.getContext().getCacheDir() + CUSTOMER_DIR;
            // A null result is treated as an unzip failure. The session receives the value before
            // the null check, so a failed unzip leaves null there.
            customerDir = GzipUtil.uncompress(session.getPackagePath(), cacheDir);
            session.setCustomerDir(customerDir);

            if (customerDir == null) {
                Log.e(logTag, "客制包解压失败 >> " + cacheDir);
                throw new InstallException(InstallResult.UNZIP_FAILED);
            }

            // 读取 oem/OemVersion.xml 或 Version/OemVersion.xml
            String xmlPath = customerDir + VERSION_FILE;
            File oemFile = new File(customerDir + OEM_VERSION_FILE);
            if (oemFile.exists() && oemFile.isFile()) {
                xmlPath = customerDir + OEM_VERSION_FILE;
            }
            // The chosen manifest path is also recorded as the session's pending message.
            session.setPendingMessage(xmlPath);

            session.setManifestConfig(OemManifestParser.parseManifest(xmlPath));

            if (session.getManifestConfig() == null) {
                Log.e(logTag, "解析配置文件失败");
                throw new InstallException(InstallResult.PARSE_FAILED);
            }

            if (!verifyContents(customerDir, session.getManifestConfig())) {
                Log.e(logTag, "包内文件不完整");
                throw new InstallException(InstallResult.PACKAGE_INCOMPLETE);
            }

            callback.next(session);
        } finally {
            if (!TextUtils.isEmpty(customerDir)) {
                GzipUtil.clearDirChildFile(new File(customerDir), true);
            }
        }
    }

    /**
     * Returns false at the first rule that fails instead of throwing; the caller turns any false
     * into PACKAGE_INCOMPLETE.
     */
    private boolean verifyContents(String pkgDir, ManifestConfig config) {
        // CustomId为空则配置包错误
        if (TextUtils.isEmpty(config.getCustomId()) || config.getCustomId().trim().isEmpty()) {
            Log.e(logTag, "配置包错误，CustomId为空： " + config.getCustomId());
            return false;
        }
        String customId = config.getCustomId().trim();

        // ROM最低要求版本号不能为空
        if (config.getMinRomVersion() == null || TextUtils.isEmpty(config.getMinRomVersion().trim())) {
            Log.e(logTag, "配置包错误,ROM最低要求版本号不匹配： " + config.getMinRomVersion() + ", CustomId = " + customId);
            return false;
        }

        // 子客户ID存在时不能为空
        if (config.getSubCustomId() != null && TextUtils.isEmpty(config.getSubCustomId())) {
            return false;
        }
        // 判断版本字段的版本是否以customId结尾
        String version = config.getVersionInfo().getVersion();
        // Custom bulking packages skip the suffix rule. Otherwise a customId of "C01" requires a
        // version ending in "C01", such as "1.0_C01".
        if (!config.isCustomBulking()) {
            if (TextUtils.isEmpty(version) || !version.endsWith(customId)) {
                Log.e(logTag, "OEM版本为空或者不以customId结尾： " + version + ", CustomId = " + customId);
                return false;
            }
        }

        // An empty file list passes without touching the filesystem.
        if (config.getFileInfoList().isEmpty()) {
            return true;
        }

        for (FileInfo fileInfo : config.getFileInfoList()) {
            // Each listed path is appended directly to the extraction directory, the same way the
            // manifest path is built above.
            if (!FileUtils.isFileExists(pkgDir + fileInfo.getPath())) {
                Log.e(logTag, "配置文件缺失： " + fileInfo.getPath());
                return false;
            }
        }

        return true;
    }


}
