/*
 * Blocks installation when the device's Build.DISPLAY string is lower than the package's minimum
 * ROM version. It runs only when the manifest has a minimum ROM version. An empty display string
 * fails at once. A too-low result is retried after stripping a debug marker, and the step fails
 * with SYSTEM_UNSUPPORTED only if it is still too low.
 */
package com.solralio.smartpos.update.steps;

import android.os.Build;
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
 * ROM 版本检查
 */
public class RomVersionStep extends BaseStep<InstallSession> {

    // Debug版本兼容处理
    private static final String DEBUG_SUFFIX = " DEBUG";
    /**
     * Covers a debug marker inside a closing parenthesis; the marker is removed and the
     * parenthesis is put back.
     */
    private static final String DEBUG_SUFFIX_PAREN = " DEBUG)";

    @Override
    protected boolean accepts(InstallSession session) {
        return session.getManifestConfig() != null
                && !TextUtils.isEmpty(session.getManifestConfig().getMinRomVersion());
    }

    @Override
    protected void execute2(InstallSession session, InstallCallback<InstallSession> callback)
            throws InstallException {
        ManifestConfig config = session.getManifestConfig();
        String currentRom = Build.DISPLAY;

        if (TextUtils.isEmpty(currentRom)) {
            Log.e(logTag, "ROM版本号不满足, 最低要求: " + config.getMinRomVersion() + "， 当前版本： " + currentRom);
            throw new InstallException(InstallResult.SYSTEM_UNSUPPORTED);
        }

        String minRomVersion = config.getMinRomVersion();
        int result = VersionComparator.compareFullVersions(currentRom, minRomVersion);

        // 兼容 Debug 后缀版本重新计算
        if (result < 0) {
            if (currentRom.toUpperCase().endsWith(DEBUG_SUFFIX)) {
                // For example, "V1.2.3 debug" becomes "V1.2.3". The suffix match ignores case, and
                // the characters before it keep their original form.
                currentRom = currentRom.substring(0, currentRom.length() - DEBUG_SUFFIX.length());
                result = VersionComparator.compareFullVersions(currentRom, minRomVersion);
            }
            if (currentRom.toUpperCase().endsWith(DEBUG_SUFFIX_PAREN)) {
                // For example, "V1.2 (Build 5 DEBUG)" becomes "V1.2 (Build 5)" before it is
                // compared again.
                currentRom = currentRom.substring(0,
                        currentRom.length() - DEBUG_SUFFIX_PAREN.length()) + ")";
                result = VersionComparator.compareFullVersions(currentRom, minRomVersion);
            }

            if (result < 0) {
                Log.e(logTag, "ROM版本号不满足, 最低要求: " + config.getMinRomVersion()
                        + "， 当前版本： " + Build.DISPLAY);
                throw new InstallException(InstallResult.SYSTEM_UNSUPPORTED);
            }
        }

        callback.next(session);
    }
}
