/*
 * Rejects a package whose customer ID differs from the one in the installed configuration. It runs
 * only when both configurations exist and the installed one has a non-empty customer ID; otherwise
 * the session passes on unchanged.
 */
package com.solralio.smartpos.update.steps;

import android.text.TextUtils;
import android.util.Log;

import com.solralio.smartpos.install.InstallCallback;
import com.solralio.smartpos.install.InstallException;
import com.solralio.smartpos.install.InstallResult;
import com.solralio.smartpos.install.InstallSession;
import com.solralio.smartpos.install.model.ManifestConfig;
import com.solralio.smartpos.validation.step.BaseStep;

/**
 * 客户ID比对
 */
public class CustomerIdStep extends BaseStep<InstallSession> {

    @Override
    protected boolean accepts(InstallSession session) {
        return session.getManifestConfig() != null
                && session.getSubManifestConfig() != null
                && !TextUtils.isEmpty(session.getSubManifestConfig().getCustomId());
    }

    @Override
    protected void execute2(InstallSession session, InstallCallback<InstallSession> callback)
            throws InstallException {
        ManifestConfig currentConfig = session.getManifestConfig();
        ManifestConfig existingConfig = session.getSubManifestConfig();

        // The comparison is exact, case-sensitive and untrimmed, so "ABC" against "abc " counts as
        // a mismatch. The chain then stops before callback.next.
        if (!currentConfig.getCustomId().equals(existingConfig.getCustomId())) {
            Log.e(logTag, "客户ID不匹配 >> " + currentConfig.getCustomId() + " >> "
                    + existingConfig.getCustomId());
            throw new InstallException(InstallResult.CUSTOMER_ID_MISMATCH);
        }

        callback.next(session);
    }
}
