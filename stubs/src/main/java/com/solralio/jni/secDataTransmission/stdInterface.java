package com.solralio.jni.secDataTransmission;

/**
 * Stand-in for the terminal's JNI callback type (not part of the SDK): how the native layer moves
 * bytes over the app's transfer. a(byte[]) sends, a() receives, b() clears.
 */
public interface stdInterface {

    int a(byte[] data);

    byte[] a();

    void b();
}
