/*
 * Subclasses supply accepts and execute2, and execute picks between them. A subclass that wants
 * the chain to continue must call callback.next itself inside execute2.
 */
package com.solralio.smartpos.validation.step;

import android.util.Log;

import com.solralio.smartpos.install.InstallCallback;
import com.solralio.smartpos.install.InstallContext;
import com.solralio.smartpos.install.InstallException;
import com.solralio.smartpos.install.InstallStep;

/**
 * Base step: runs only when the context is accepted, otherwise passes it on to the next step.
 */
public abstract class BaseStep<T extends InstallContext> implements InstallStep<T> {

    /**
     * Built from the runtime class, so each subclass logs under its own tag, such as
     * Step_RomVersionStep.
     */
    protected final String logTag = "Step_" + getClass().getSimpleName();

    protected abstract boolean accepts(T t);

    protected abstract void execute2(T t, InstallCallback<T> callback) throws InstallException;

    @Override
    public void execute(T t, InstallCallback<T> callback) throws InstallException {
        if (accepts(t)) {
            execute2(t, callback);
        } else {
            Log.d(logTag, "不支持判断条件，跳过");
            callback.next(t);
        }
    }


}
