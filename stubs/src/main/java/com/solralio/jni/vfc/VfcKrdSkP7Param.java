package com.solralio.jni.vfc;

/**
 * Stand-in for the terminal's JNI data holder (not part of the SDK): the request for a session key.
 */
public class VfcKrdSkP7Param {
}
