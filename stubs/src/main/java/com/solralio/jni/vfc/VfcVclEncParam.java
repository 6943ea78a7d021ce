package com.solralio.jni.vfc;

/**
 * Stand-in for the terminal's JNI data holder (not part of the SDK): a VCL encryption request.
 */
public class VfcVclEncParam {
}
