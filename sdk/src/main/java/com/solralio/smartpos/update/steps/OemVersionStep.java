/*
 * Loads /oem/OemVersion.xml into the session as the installed sub-manifest. For each bulking entry
 * listed there, it checks that the entry's version file exists, matches the recorded digest and
 * parses as a custom-bulking manifest, then pairs the entry with that manifest in the session. Any
 * failure ends the chain with ILLEGAL_TAMPER. When the file is absent the step is skipped and no
 * sub-manifest is set.
 */
package com.solralio.smartpos.update.steps;

import android.util.Log;

import com.solralio.smartpos.install.InstallCallback;
import com.solralio.smartpos.install.InstallException;
import com.solralio.smartpos.install.InstallResult;
import com.solralio.smartpos.install.InstallSession;
import com.solralio.smartpos.install.model.BulkingInfo;
import com.solralio.smartpos.install.model.ManifestConfig;
import com.solralio.smartpos.install.model.PathConfigPair;
import com.solralio.smartpos.oem.version.OemManifestParser;
import com.solralio.smartpos.oem.version.OemVersionChecker;
import com.solralio.smartpos.utils.FileUtils;
import com.solralio.smartpos.validation.step.BaseStep;

import java.util.List;

/**
 * 加载 /oem/OemVersion.xml + 加载子配置
 */
public class OemVersionStep extends BaseStep<InstallSession> {

    private static final String OEM_VERSION_PATH = "/oem/OemVersion.xml";

    @Override
    protected boolean accepts(InstallSession session) {
        return FileUtils.isFileExists(OEM_VERSION_PATH);
    }

    @Override
    protected void execute2(InstallSession session, InstallCallback<InstallSession> callback)
            throws InstallException {
        session.setSubManifestConfig(OemManifestParser.parseManifest(OEM_VERSION_PATH));

        // 解析失败视为非法篡改
        if (session.getSubManifestConfig() == null) {
            throw new InstallException(InstallResult.ILLEGAL_TAMPER);
        }

        // 遍历客制化包，加载子配置
        List<BulkingInfo> list = session.getSubManifestConfig().getBulkingInfoList();
        // Pairs are added in list order; an empty list leaves the session's path configs as they
        // were.
        if (!list.isEmpty()) {
            for (BulkingInfo bulking : list) {
                ManifestConfig subConfig = parseOemEntry(bulking);
                session.addPathConfig(new PathConfigPair(bulking, subConfig));
            }
        }

        callback.next(session);
    }

    private ManifestConfig parseOemEntry(BulkingInfo bulking) {
        String xmlPath = bulking.versionFilePath();
        if (!FileUtils.isFileExists(xmlPath)) {
            Log.e(logTag, "配置文件不存在，非法篡改 >> " + xmlPath);
            throw new InstallException(InstallResult.ILLEGAL_TAMPER);
        }

        // The file's MD5 must equal the value the installed manifest stores in the entry's source
        // dir field. The string comparison is exact, so the letter case of the hex digest matters.
        String hash = OemVersionChecker.computeFileMd5(xmlPath);
        if (!hash.equals(bulking.getSourceDir())) {
            Log.e(logTag, "摘要不匹配，非法篡改 >> " + OemVersionChecker.computeFileMd5(xmlPath) + " >> "
                    + bulking.getSourceDir());
            throw new InstallException(InstallResult.ILLEGAL_TAMPER);
        }

        ManifestConfig config = OemManifestParser.parseManifest(xmlPath);
        // A file that parses but is not marked as custom bulking is treated the same as a parse
        // failure.
        if (config != null && config.isCustomBulking()) {
            return config;
        }

        Log.e(logTag, "解析失败，非法篡改");
        throw new InstallException(InstallResult.ILLEGAL_TAMPER);
    }
}
