package com.solralio.jni.vfc;

/**
 * Stand-in for the terminal's JNI data holder (not part of the SDK): the answer of a VCL request.
 */
public class VfcVclOutparam {
}
