/*
 * Handles devices whose installed configuration has no customer ID. A non-bulking package may
 * continue only on models reported as X950 or X990FR, and the session is first marked as having no
 * sub-manifest. Every other case fails with a customer ID mismatch.
 */
package com.solralio.smartpos.update.steps;

import android.os.Build;
import android.text.TextUtils;

import com.solralio.smartpos.install.InstallCallback;
import com.solralio.smartpos.install.InstallException;
import com.solralio.smartpos.install.InstallResult;
import com.solralio.smartpos.install.InstallSession;
import com.solralio.smartpos.validation.step.BaseStep;

/**
 * 已安装配置中没有customId时，仅允许 X950 / X990FR 机型继续
 */
public class OemModelStep extends BaseStep<InstallSession> {

    @Override
    protected boolean accepts(InstallSession session) {
        return session.getSubManifestConfig() != null
                && TextUtils.isEmpty(session.getSubManifestConfig().getCustomId());
    }

    @Override
    protected void execute2(InstallSession session, InstallCallback<InstallSession> callback)
            throws InstallException {
        if (!session.getManifestConfig().isCustomBulking()) {
            if ("X950".equals(currentModel()) || "X990FR".equals(currentModel())) {
                session.setHasSubManifest(false);
                callback.next(session);
                return;
            }
        }

        throw new InstallException(InstallResult.CUSTOMER_ID_MISMATCH);
    }

    private static String currentModel() {
        // Upper-cased so that a model reported as "x950" still matches.
        return Build.MODEL.toUpperCase();
    }
}
