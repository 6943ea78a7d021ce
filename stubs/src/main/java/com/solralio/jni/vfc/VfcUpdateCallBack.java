package com.solralio.jni.vfc;

/**
 * Stand-in for the terminal's JNI callback type (not part of the SDK): the progress of a firmware
 * update, in percent, with the versions once it reaches 100.
 */
public interface VfcUpdateCallBack {

    void OnCallBack(float percent, VfcUpdateInfo info);
}
