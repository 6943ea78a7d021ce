/*
 * Stops a non-bulking package from installing over the same or a newer version, when the installed
 * configuration has a customer ID and a version. compareUnderscoreVersions compares the new and
 * installed versions, and each result code maps to a failure. -1 means too low, anything below -1
 * means the comparison failed, and 0 means already installed. Only a positive result lets the
 * chain continue.
 */
package com.solralio.smartpos.update.steps;

import android.text.TextUtils;
import android.util.Log;

import com.solralio.smartpos.install.InstallCallback;
import com.solralio.smartpos.install.InstallException;
import com.solralio.smartpos.install.InstallResult;
import com.solralio.smartpos.install.InstallSession;
import com.solralio.smartpos.install.model.ManifestConfig;
import com.solralio.smartpos.oem.version.VersionComparator;
import com.solralio.smartpos.validation.step.BaseStep;

/**
 * 防降级检查
 */
public class VersionDowngradeStep extends BaseStep<InstallSession> {

    private static final String DEBUG_SUFFIX = " DEBUG";

    @Override
    protected boolean accepts(InstallSession session) {
        return session.getManifestConfig() != null
                && session.getSubManifestConfig() != null
                && !TextUtils.isEmpty(session.getSubManifestConfig().getCustomId())
                && session.getSubManifestConfig().getVersionInfo() != null
                && !TextUtils.isEmpty(session.getSubManifestConfig().getVersionInfo().getVersion())
                && !session.getManifestConfig().isCustomBulking();
    }

    @Override
    protected void execute2(InstallSession session, InstallCallback<InstallSession> callback)
            throws InstallException {
        ManifestConfig existingConfig = session.getSubManifestConfig();
        ManifestConfig currentConfig = session.getManifestConfig();

        String oldVersion = existingConfig.getVersionInfo().getVersion();
        String newVersion = currentConfig.getVersionInfo().getVersion();

        Log.d(logTag, "旧版本号： " + oldVersion + ", 新版本号： " + newVersion);

        int result = VersionComparator.compareUnderscoreVersions(newVersion, oldVersion);
        // 去掉 DEBUG 后缀再比较
        if (result < -1 && oldVersion.toUpperCase().endsWith(DEBUG_SUFFIX)) {
            result = VersionComparator.compareUnderscoreVersions(newVersion,
                    oldVersion.substring(0, oldVersion.length() - DEBUG_SUFFIX.length()));
        }

        if (result == -1) {
            throw new InstallException(InstallResult.INSTALL_VERSION_TOO_LOW);
        } else if (result < -1) {
            throw new InstallException(InstallResult.VERSION_COMPARE_FAILED);
        } else if (result == 0) {
            throw new InstallException(InstallResult.ALREADY_LATEST);
        }

        callback.next(session);
    }
}
