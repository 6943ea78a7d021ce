package com.solralio.jni.secDataTransmission;

/**
 * Stand-in for the secure-transmission library's JNI output holder (not part of the SDK): the
 * same holder as the terminal library's, under this library's package.
 */
public class VfcOutByteArray extends com.solralio.jni.vfc.VfcOutByteArray {
}
