/*
 * Checks that an incoming package belongs to the same sub-customer as the local configuration and
 * its installed increments, and passes the session on only when the check holds. A mismatch throws
 * CUSTOMER_ID_MISMATCH before callback.next is reached.
 */
package com.solralio.smartpos.update.steps;

import android.text.TextUtils;

import com.solralio.smartpos.install.InstallCallback;
import com.solralio.smartpos.install.InstallContext;
import com.solralio.smartpos.install.InstallException;
import com.solralio.smartpos.install.InstallResult;
import com.solralio.smartpos.install.InstallSession;
import com.solralio.smartpos.install.model.PathConfigPair;
import com.solralio.smartpos.validation.step.BaseStep;
import com.solralio.smartpos.utils.Log;

import java.util.List;

/**
 * 增量包 Customer Id 校验步骤
 */
public class SubCustomIdCheckStep extends BaseStep {

    protected boolean hasLocalConfig(InstallSession session) {
        return session.getSubManifestConfig() != null;
    }

    /**
     * Requires a local sub-manifest (see accepts). A non-empty local sub custom id must equal
     * the installing package's; otherwise every installed increment with a non-empty id must match
     * it. Empty ids on either side are skipped, so a package with no ids passes.
     */
    protected void checkSubCustomId(InstallSession context, InstallCallback<InstallSession> callback) throws InstallException {
        String localSubCustomId = context.getSubManifestConfig().getSubCustomId();
        String installSubCustomId = context.getManifestConfig().getSubCustomId();

        Log.d(logTag, "local sub custom id is " + localSubCustomId + ", install sub custom id is " + installSubCustomId);

        if (!TextUtils.isEmpty(localSubCustomId)) {
            // equals is called on the non-empty local id, so a null or empty install id counts as
            // a mismatch.
            if (!localSubCustomId.equals(installSubCustomId)) {
                throw new InstallException(InstallResult.CUSTOMER_ID_MISMATCH);
            }
        }
        else {
            // Reached only when the local id is empty, and each increment is then compared on its
            // own. With increments A and an empty one, installing A passes while installing B
            // throws.
            List<PathConfigPair> pathConfigs = context.getPathConfigs();
            for (PathConfigPair pair : pathConfigs) {
                String bulkingSubCustomId = pair.getConfig().getSubCustomId();
                if (!TextUtils.isEmpty(bulkingSubCustomId)) {
                    if (!bulkingSubCustomId.equals(installSubCustomId)) {
                        Log.d(logTag, "bulking sub custom id is " + bulkingSubCustomId + ", install sub custom id is " + installSubCustomId);
                        throw new InstallException(InstallResult.CUSTOMER_ID_MISMATCH);
                    }
                }
            }

        }

        callback.next(context);
    }

    @Override
    protected void execute2(InstallContext data, InstallCallback callback) throws InstallException {
        checkSubCustomId((InstallSession) data, callback);
    }

    @Override
    protected boolean accepts(InstallContext data) {
        return hasLocalConfig((InstallSession) data);
    }
}
