/*
 * Keeps one shared instance that stores the Android Context and, in init, passes it to the
 * transfer, transfer-controller and usage-record singletons, resets
 * ProtocolSelector.protocolVersion and sets the same command indicator on both native layers.
 * getContext returns null until init has run.
 */
package com.solralio.smartpos.impl;

import android.content.Context;

import com.solralio.db.usagerecord.UsageRecordManager;
import com.solralio.jni.vfc.VfcApiNative;
import com.solralio.jni.vfc.VfcL1Native;
import com.solralio.protocol.ProtocolSelector;
import com.solralio.smartpos.api.IDeviceMaster;
import com.solralio.transfer.SoSDKTransfer;
import com.solralio.transfer.TransferController;

public class DeviceMaster implements IDeviceMaster {

    private static DeviceMaster instance = null;
    private Context context = null;

    public static DeviceMaster getInstance() {
        if (instance == null) {
            synchronized (DeviceMaster.class) {
                if (instance == null) {
                    instance = new DeviceMaster();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean init(Context context) {
        this.context = context;
        SoSDKTransfer.getInstance().init(context);
        TransferController.getInstance().setContext(context);
        UsageRecordManager.getInstance().setContext(context);
        ProtocolSelector.protocolVersion = "";
        VfcApiNative.getInstance().SetCmdIndicator((byte) 111);
        VfcL1Native.getInstance().SetCmdIndicator((byte) 111);
        // Returns true unconditionally; no step above is checked for success.
        return true;
    }

    @Override
    public Context getContext() {
        return context;
    }
}
