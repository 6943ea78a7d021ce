/*
 * Checks that the product version held by the secure chip agrees with the local OEM version
 * digest, then runs the rest of the chain, then calls writeOemVersion once that chain returns
 * normally. The step runs only when hasProductVersion reports true.
 */
package com.solralio.smartpos.update.steps;

import android.text.TextUtils;
import android.util.Log;

import com.solralio.smartpos.install.InstallCallback;
import com.solralio.smartpos.install.InstallException;
import com.solralio.smartpos.install.InstallResult;
import com.solralio.smartpos.install.InstallSession;
import com.solralio.smartpos.install.model.ManifestConfig;
import com.solralio.smartpos.oem.version.OemVersionChecker;
import com.solralio.smartpos.validation.step.BaseStep;

/**
 * 安全芯片与本地OEM版本一致性检查
 */
public class SecureChipStep extends BaseStep<InstallSession> {

    @Override
    protected boolean accepts(InstallSession session) {
        return OemVersionChecker.hasProductVersion();
    }

    @Override
    protected void execute2(InstallSession session, InstallCallback<InstallSession> callback)
            throws InstallException {
        String oemVersion = OemVersionChecker.getOemVersionDigest();
        String productVersion = OemVersionChecker.getProductVersion();
        ManifestConfig existingConfig = session.getSubManifestConfig();

        // A non-empty chip value must equal the local digest exactly.
        if (!TextUtils.isEmpty(productVersion) && !productVersion.equals(oemVersion)) {
            Log.e(logTag, "本地： [" + OemVersionChecker.getOemVersionDigest() + "], 安全芯片: ["
                    + OemVersionChecker.getProductVersion() + "]");
            throw new InstallException(InstallResult.ILLEGAL_TAMPER);
        }

        // An empty chip value is accepted only when there is no installed configuration or it has
        // no customer ID.
        if (TextUtils.isEmpty(productVersion) && existingConfig != null
                && !TextUtils.isEmpty(existingConfig.getCustomId())) {
            Log.e(logTag, "本地： [" + OemVersionChecker.getOemVersionDigest() + "], 安全芯片: ["
                    + OemVersionChecker.getProductVersion() + "]");
            throw new InstallException(InstallResult.ILLEGAL_TAMPER);
        }

        callback.next(session);

        // Runs after callback.next, so an exception thrown by any later step skips this write.
        OemVersionChecker.writeOemVersion();
    }
}
