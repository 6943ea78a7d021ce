package com.solralio.jni.vfc;

/**
 * Stand-in for the terminal's JNI data holder (not part of the SDK): one key payload and how its import went.
 */
public class VfcKeyStorePayload {
    private VfcKeyStoreKeyInfo keyInfo;
    private EM_PAYLOAD_RESULT result;

    public VfcKeyStoreKeyInfo getKeyInfo() {
        return keyInfo;
    }

    public void setKeyInfo(VfcKeyStoreKeyInfo keyInfo) {
        this.keyInfo = keyInfo;
    }

    public EM_PAYLOAD_RESULT getResult() {
        return result;
    }

    public void setResult(EM_PAYLOAD_RESULT result) {
        this.result = result;
    }

    public enum EM_PAYLOAD_RESULT {
        EM_PAYLOAD_SUCCESS,
        EM_PAYLOAD_FAIL
    }
}
