/*
 * Runs a fixed sequence of thirteen install steps on one InstallSession and acts as the callback
 * each step calls to continue. Control passes by nesting: next runs one step, that step calls next
 * again, and so on. The calls stack up and unwind in reverse order once the last step returns. An
 * exception thrown anywhere stops the remaining steps and propagates out of the first next call.
 */
package com.solralio.smartpos.install.chain;

import android.util.Log;

import com.solralio.smartpos.install.InstallCallback;
import com.solralio.smartpos.install.InstallException;
import com.solralio.smartpos.install.InstallSession;
import com.solralio.smartpos.install.InstallStep;
import com.solralio.smartpos.update.steps.BootAnimationStep;
import com.solralio.smartpos.update.steps.CustomerIdStep;
import com.solralio.smartpos.update.steps.CustomerPackageStep;
import com.solralio.smartpos.update.steps.OemModelStep;
import com.solralio.smartpos.update.steps.OemVersionStep;
import com.solralio.smartpos.update.steps.PackageInstallStep;
import com.solralio.smartpos.update.steps.PackageUninstallStep;
import com.solralio.smartpos.update.steps.PostInstallStep;
import com.solralio.smartpos.update.steps.RomVersionStep;
import com.solralio.smartpos.update.steps.SecureChipStep;
import com.solralio.smartpos.update.steps.SignatureStep;
import com.solralio.smartpos.update.steps.SubCustomIdCheckStep;
import com.solralio.smartpos.update.steps.VersionDowngradeStep;

import java.util.ArrayList;
import java.util.List;

public class InstallChain implements InstallCallback<InstallSession> {

    private static final String TAG = "Customer_Chain";
    private final List<InstallStep<InstallSession>> steps = new ArrayList<>();
    private final int stepCount;
    /**
     * Index of the next step to run. It only grows, so an instance runs the list once, and each
     * install needs a fresh chain.
     */
    private int currentIndex = 0;

    public InstallChain() {
        steps.add(new PostInstallStep());
        steps.add(new CustomerPackageStep());
        steps.add(new RomVersionStep());
        steps.add(new OemVersionStep());
        steps.add(new SecureChipStep());
        steps.add(new OemModelStep());
        steps.add(new CustomerIdStep());
        steps.add(new SubCustomIdCheckStep());
        steps.add(new VersionDowngradeStep());
        steps.add(new SignatureStep());
        steps.add(new PackageUninstallStep());
        steps.add(new BootAnimationStep());
        steps.add(new PackageInstallStep());
        stepCount = steps.size();
    }

    @Override
    public void next(InstallSession context) throws InstallException {
        if (currentIndex < stepCount) {
            // The index is incremented before execute, so the step's nested next call picks the
            // step after it. The log is 1-based, so the first step prints (1/13).
            InstallStep<InstallSession> step = steps.get(currentIndex++);
            Log.d(TAG, "current execute step(" + currentIndex + "/" + stepCount + ") is " + step.getClass().getSimpleName());
            step.execute(context, this);
        } else {
            Log.d(TAG, "install step chain finish");
        }
    }
}
