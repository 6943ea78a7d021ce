package com.solralio.jni.secDataTransmission;

/**
 * Stand-in for the secure-transmission library's JNI output holder (not part of the SDK): the
 * bytes a native call hands back.
 */
public class VfcOutByteArray {

    private byte[] outByteArray = new byte[0];

    public byte[] getOutByteArray() {
        return outByteArray;
    }

    public void setOutByteArray(byte[] outByteArray) {
        this.outByteArray = outByteArray;
    }
}
