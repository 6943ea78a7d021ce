/*
 * Keeps each setting in a field and returns it unchanged. The firmware, hardware, IMEI and MEID
 * getters always return the same fixed strings, where a real device reports its own values.
 */
package com.evretec;

import android.os.RemoteException;

import com.evretec.aidl.command.CommandTransfer;

/**
 * Stand-in for the terminal's vendor system service "SoSDKService" (not part of the SDK). It keeps
 * the states it is told (keys, status bar, network, camera, ...) and returns them, and its command
 * link answers through the secure-processor stand-in. Tests and the example register it with
 * Robolectric's ShadowContextImpl.setSystemService("SoSDKService", ...).
 */
public class SoSDKManager {

    private String soSDKApiVersion = "1.1.0";
    private final CommandTransfer commandService = new K21CommandService();

    private boolean keyBackState = true;
    private int keyBackFullState = 1;
    private boolean keyRecentState = true;
    private boolean keyHomeState = true;
    private boolean keyPowerState = true;
    private boolean statusbarState = true;
    private boolean statusbarStatePersistent = true;
    private boolean multiNetwork;
    private String multiNetworkPrefer = "";
    private int timerRebootTime;
    private String defaultTimeZone;
    private String newLogo;
    private boolean cameraDisabled;
    private boolean k21UsingTP;

    public String getSoSDKApiVersion() throws RemoteException {
        return soSDKApiVersion;
    }

    /** The API version the service reports from now on. */
    public void setSoSDKApiVersion(String version) {
        soSDKApiVersion = version;
    }

    public CommandTransfer getK21CommandService() throws RemoteException {
        return commandService;
    }

    public String getFirmwareVersion() throws RemoteException {
        return "FW-STANDIN-1.0";
    }

    public String getHardwareVersion() throws RemoteException {
        return "HW-STANDIN-1.0";
    }

    public String getIMEI() throws RemoteException {
        return "860000000000001";
    }

    public String getMEID() throws RemoteException {
        return "A0000000000001";
    }

    public boolean getKeyBackState() throws RemoteException {
        return keyBackState;
    }

    public void setKeyBackState(boolean state) throws RemoteException {
        keyBackState = state;
    }

    public void setKeyBackFullState(int state) throws RemoteException {
        keyBackFullState = state;
    }

    /** What setKeyBackFullState was told last. */
    public int getKeyBackFullState() {
        return keyBackFullState;
    }

    public boolean getKeyRecentState() throws RemoteException {
        return keyRecentState;
    }

    public void setKeyRecentState(boolean state) throws RemoteException {
        keyRecentState = state;
    }

    public boolean getKeyHomeState() throws RemoteException {
        return keyHomeState;
    }

    public void setKeyHomeState(boolean state) throws RemoteException {
        keyHomeState = state;
    }

    public boolean getKeyPowerState() throws RemoteException {
        return keyPowerState;
    }

    public void setKeyPowerState(boolean state) throws RemoteException {
        keyPowerState = state;
    }

    public boolean getStatusbarState() throws RemoteException {
        return statusbarState;
    }

    public void setStatusbarState(boolean state) throws RemoteException {
        statusbarState = state;
    }

    /** The state kept across reboots when persistent is set, else the current one. */
    public boolean getStatusbarStatePersistent(boolean persistent) throws RemoteException {
        return persistent ? statusbarStatePersistent : statusbarState;
    }

    public void setStatusbarStatePersistent(boolean state, boolean persistent) throws RemoteException {
        statusbarState = state;
        if (persistent) {
            statusbarStatePersistent = state;
        }
    }

    public boolean isMultiNetwork() throws RemoteException {
        return multiNetwork;
    }

    public void setMultiNetwork(boolean enable) throws RemoteException {
        multiNetwork = enable;
    }

    public String getMultiNetworkPrefer() throws RemoteException {
        return multiNetworkPrefer;
    }

    public boolean setMultiNetworkPrefer(String prefer) throws RemoteException {
        multiNetworkPrefer = prefer;
        return true;
    }

    public int getTimerRebootTime() throws RemoteException {
        return timerRebootTime;
    }

    public boolean setTimerRebootTime(int time) throws RemoteException {
        timerRebootTime = time;
        return true;
    }

    public boolean setDefaultTimeZone(String timeZoneId) throws RemoteException {
        defaultTimeZone = timeZoneId;
        return true;
    }

    /** What setDefaultTimeZone was told last. */
    public String getDefaultTimeZone() {
        return defaultTimeZone;
    }

    public void setNewLogo(String path) throws RemoteException {
        newLogo = path;
    }

    /** What setNewLogo was told last. */
    public String getNewLogo() {
        return newLogo;
    }

    public boolean getCameraState() throws RemoteException {
        return !cameraDisabled;
    }

    public void setDisableCamera(boolean disable) throws RemoteException {
        cameraDisabled = disable;
    }

    public void setK21UsingTP(boolean using) throws RemoteException {
        k21UsingTP = using;
    }

    public boolean getK21UsingTPState() throws RemoteException {
        return k21UsingTP;
    }
}
