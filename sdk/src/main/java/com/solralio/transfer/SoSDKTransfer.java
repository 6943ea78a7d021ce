/*
 * Forwards transfers, writes, baud changes and connection requests to a command service reached
 * through the "SoSDKService" system service. init must run first: it stores the context, fetches
 * the manager and sets isSupported from the service API version and the driver package's version
 * code. getCommandService returns null unless isSupported is true, and each operation checks for
 * that first. In transfer and transferForEcho, a missing service yields -10004 in the
 * TransferResult and a failing remote call yields -10003.
 */
package com.solralio.transfer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.RemoteException;

import com.evretec.SoSDKManager;
import com.evretec.aidl.command.CommandTransfer;
import com.evretec.aidl.command.TransferResult;
import com.solralio.exception.SDKException;
import com.solralio.smartpos.utils.AppUtils;
import com.solralio.smartpos.utils.Log;

public class SoSDKTransfer implements TransferDriver {

    private final String tag = "JavaTransfer";

    private SoSDKManager sdkManager = null;
    private Context context = null;
    private static final String SERVICE_NAME = "SoSDKService";

    /**
     * Becomes true only when init finds a three-part API version of at least 0.9.5 and a driver
     * version code other than 5 or 6.
     */
    private boolean isSupported = false;

    private static final String DRIVER_PACKAGE = "com.evretec.smartposcommanddriver";

    private static final int MIN_DRIVER_VERSION = 534;
    /**
     * Stays 0 if init returns before reading it, for example when the API version does not have
     * three parts.
     */
    private int versionCode;

    private SoSDKTransfer(){}

    private static SoSDKTransfer instance = null;
    /**
     * Creates the single instance lazily, checking for null again under the class lock.
     */
    public static SoSDKTransfer getInstance() {
        if (instance == null) {
            synchronized (SoSDKTransfer.class) {
                if (instance == null) {
                    instance = new SoSDKTransfer();
                }
            }
        }
        return instance;
    }

    public Context getContext() {
        return this.context;
    }

    @SuppressLint("WrongConstant")
    public void init(Context context) {
        this.context = context;
        try {
            if (context == null) {
                return;
            }
            sdkManager = (SoSDKManager)context.getSystemService(SERVICE_NAME);
            if (sdkManager == null) return;

            String version = sdkManager.getSoSDKApiVersion();
            int[] requestV = {0, 9, 5};
            String[] realV = version.split("\\.");
            if (realV.length != requestV.length) {
                return;
            }
            versionCode = AppUtils.getVersionCode(context, DRIVER_PACKAGE);
            Log.d(tag, "versionCode =" + versionCode);
            // Driver version codes 5 and 6 are rejected whatever the API version.
            if (versionCode == 5 || versionCode == 6) {
                this.isSupported = false;
                return;
            }

            this.isSupported = false;
            // Compares the parts from left to right against 0.9.5: the first part that is higher
            // means supported and the first part that is lower means not. An exact match such as
            // "0.9.5" means supported, and so does "0.10.0", because its first part is equal and
            // its second part, 10, is higher than 9. A part that is not a number throws and is
            // caught below.
            for (int i = 0; i < realV.length; i++) {
                int system = Integer.valueOf(realV[i]);
                int target = requestV[i];

                if (system > target) {
                    this.isSupported = true;
                    break;
                }

                if (system == target) {
                    if (i == realV.length - 1) {
                        this.isSupported = true;
                    }
                    continue;
                } else if (system < target) {
                    this.isSupported = false;
                    break;
                }
            }
            Log.d(tag, "isSupport " + DRIVER_PACKAGE + ":" + this.isSupported);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized TransferResult transfer(byte[] send, byte[] reserved, int timeOut, int reservedInt) throws SDKException {
        return transfer(send, reserved, timeOut, reservedInt, true);
    }

    @Override
    public synchronized TransferResult transfer(byte[] send, byte[] reserved, int timeOut, int reservedInt, boolean reserved2) throws SDKException {
        TransferResult transResult = null;
        if (getCommandService() != null) {
            Log.d("use CommandTransfer: " + getCommandService());
            try {
                transResult = getCommandService().translate(send, reserved, timeOut, reservedInt);
            } catch (Exception e) {
                e.printStackTrace();
                transResult = new TransferResult();
                transResult.setExecuteId(-10003);
            }
        } else {
            transResult = new TransferResult();
            transResult.setExecuteId(-10004);
        }
        return transResult;
    }

    @Override
    public void setCustomBaudrate() {
        if (getCommandService() != null) {
            try {
                getCommandService().setCustomBaudrateModel();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setNormalBaudrate() {
        if (getCommandService() != null) {
            try {
                getCommandService().setNormalBaudrateModel();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean connect(int baud) {
        boolean connected = false;
        if (getCommandService() != null) {
            try {
                connected = getCommandService().connectK21(baud);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return connected;
    }

    @Override
    public boolean write3(byte[] data) {
        // Same as write2 with close set to true; write2 ignores close.
        return write2(data, true);
    }

    @Override
    public boolean write2(byte[] data, boolean close) {
        if (getCommandService() != null) {
            try {
                getCommandService().write(data);
                return true;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * On a RemoteException it fetches the manager again from the context and retries once; if that
     * also throws, it returns null.
     */
    public CommandTransfer getCommandService() {
        if (isSupported) {
            try {
                return sdkManager.getK21CommandService();
            } catch (RemoteException e) {
                e.printStackTrace();
                try {
                    sdkManager = (SoSDKManager) context.getSystemService(SERVICE_NAME);
                    return sdkManager.getK21CommandService();
                } catch (RemoteException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return null;
    }

    @Override
    public synchronized TransferResult transferForEcho(byte[] send, byte[] recv, int timeout) throws SDKException {
        TransferResult transResult = null;
        if (getCommandService() != null) {
            try {
                transResult = getCommandService().translateForEcho(send, recv, timeout);
            } catch (RemoteException e) {
                e.printStackTrace();
                transResult = new TransferResult();
                transResult.setExecuteId(-10003);
            }
        } else {
            transResult = new TransferResult();
            transResult.setExecuteId(-10004);
        }
        return transResult;
    }

    public int getVersionCode() {
        return this.versionCode;
    }

}
