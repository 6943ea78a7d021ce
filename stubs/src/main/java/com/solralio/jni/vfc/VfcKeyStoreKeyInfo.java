package com.solralio.jni.vfc;

/**
 * Stand-in for the terminal's JNI data holder (not part of the SDK): what the key store says of one key.
 */
public class VfcKeyStoreKeyInfo {
    private EM_SEC_KEY_MGMT_TYPE keyMamtType;
    private EM_SEC_KEY_ALGO keyAlgo;
    private int keyIndex;

    public EM_SEC_KEY_MGMT_TYPE getKeyMamtType() {
        return keyMamtType;
    }

    public void setKeyMamtType(EM_SEC_KEY_MGMT_TYPE keyMamtType) {
        this.keyMamtType = keyMamtType;
    }

    public EM_SEC_KEY_ALGO getKeyAlgo() {
        return keyAlgo;
    }

    public void setKeyAlgo(EM_SEC_KEY_ALGO keyAlgo) {
        this.keyAlgo = keyAlgo;
    }

    public int getKeyIndex() {
        return keyIndex;
    }

    public void setKeyIndex(int keyIndex) {
        this.keyIndex = keyIndex;
    }

    public enum EM_SEC_KEY_MGMT_TYPE {
        EM_SEC_KEY_MGMT_MKSK,
        EM_SEC_KEY_MGMT_DUKPT
    }

    public enum EM_SEC_KEY_ALGO {
        EM_SEC_KEY_ALGO_DES,
        EM_SEC_KEY_ALGO_AES,
        EM_SEC_KEY_ALGO_SM4
    }
}
