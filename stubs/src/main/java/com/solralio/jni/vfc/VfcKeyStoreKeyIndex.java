package com.solralio.jni.vfc;

/**
 * Stand-in for the terminal's JNI data holder (not part of the SDK): which key to remove.
 */
public class VfcKeyStoreKeyIndex {
}
