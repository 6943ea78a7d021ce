/*
 * Closes the install run and accepts every session. It passes the session on via callback.next
 * first, then lets an AbstractCustomerConfigListener, when the session's listener is one, decide
 * whether the restart may happen; any other listener leaves that permission at true. An update
 * over an existing local package sets persist.sys.preinstalled to recovery and reboots, while a
 * first install broadcasts a factory reset.
 */
package com.solralio.smartpos.update.steps;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.solralio.smartpos.api.terminal.OnCustomerConfigurationUpdateListener;
import com.solralio.smartpos.config.listener.AbstractCustomerConfigListener;
import com.solralio.smartpos.install.InstallCallback;
import com.solralio.smartpos.install.InstallContext;
import com.solralio.smartpos.install.InstallException;
import com.solralio.smartpos.install.InstallSession;
import com.solralio.smartpos.validation.step.BaseStep;
import com.solralio.smartpos.utils.SysProp;
import com.solralio.smartpos.utils.shell.ShellCmdHelper;

public class PostInstallStep extends BaseStep {

    protected boolean alwaysApplies(InstallSession context) {
        return true;
    }


    protected void finishInstall(InstallSession context, InstallCallback<InstallSession> callback) throws InstallException {
        callback.next(context);

        boolean hasPermission = true;

        OnCustomerConfigurationUpdateListener listener = context.getListener();
        if (listener instanceof AbstractCustomerConfigListener) {
            // The listener is told whether a sub-manifest existed, and its return value gates the
            // reboot or reset. The property below is set either way.
            hasPermission = ((AbstractCustomerConfigListener) listener).handleCustomerConfig(context.isHasSubManifest());
        }

        if (context.isHasSubManifest()) {
            SysProp.set("persist.sys.preinstalled", "recovery");

            Log.i(logTag, "客制包升级完成，重启系统");

            if(hasPermission){
                ShellCmdHelper.getInstance().reboot();
            }
        } else {
            Log.i(logTag, "客制包安装完成，恢复出厂设置");

            if (hasPermission) {
                factoryReset(context.getContext());
            }
        }
    }


    private static void factoryReset(Context context){
        Intent intent = null;
        // Below Android O the reset broadcast uses MASTER_CLEAR. From O on it uses FACTORY_RESET,
        // restricted to the android package.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            intent = new Intent("android.intent.action.MASTER_CLEAR");
        } else {
            intent = new Intent("android.intent.action.FACTORY_RESET");
            intent.setPackage("android");
        }

        context.sendBroadcast(intent);
    }


    @Override
    protected void execute2(InstallContext data, InstallCallback callback) throws InstallException {
        finishInstall((InstallSession) data, callback);
    }

    @Override
    protected boolean accepts(InstallContext data) {
        return alwaysApplies((InstallSession) data);
    }
}
