package com.solralio.jni.vfc;

/**
 * Stand-in for the terminal's JNI data holder (not part of the SDK): the keys of the key store.
 */
public class VfcKeyStoreKeyList {
}
