/*
 * Holds the fields of one key-loading request as mutable state, each field set and read through
 * its own setter and getter, with no checks and no copying of arrays.
 */
package com.solralio.smartpos.api.entities.key.keyload.mksk;

/**
 * No constructor is declared, so a new instance has every byte field at 0 and every array field
 * null until its setter runs.
 */
public class MasterKeyParams {
    private byte kekMode;
    private byte keyIndex;
    private byte decryptionKeyIndex;
    private byte tmsType;
    private byte keyType;
    private byte[] keyData;
    private byte[] kcv;
    private byte[] cbcInitialValue;
    private byte kcvCalMode;
    public void setKeyType(byte keyType) {
        this.keyType = keyType;
    }

    public void setDecryptionKeyIndex(byte decryptionKeyIndex) {
        this.decryptionKeyIndex = decryptionKeyIndex;
    }

    public void setKeyIndex(byte keyIndex) {
        this.keyIndex = keyIndex;
    }

    /**
     * Keeps the caller's array itself, so later writes to that array change what getKeyData
     * returns.
     */
    public void setKeyData(byte[] keyData) {
        this.keyData = keyData;
    }

    public void setKcv(byte[] kcv) {
        this.kcv = kcv;
    }

    public void setCbcInitialValue(byte[] cbcInitialValue) {
        this.cbcInitialValue = cbcInitialValue;
    }

    public void setKekMode(byte kekMode) {
        this.kekMode = kekMode;
    }

    public byte getTmsType() {
        return tmsType;
    }

    public void setTmsType(byte tmsType) {
        this.tmsType = tmsType;
    }

    public byte getKekMode() {
        return kekMode;
    }

    public byte[] getCbcInitialValue() {
        return cbcInitialValue;
    }

    public byte[] getKcv() {
        return kcv;
    }

    public byte getDecryptionKeyIndex() {
        return decryptionKeyIndex;
    }

    public byte getKeyIndex() {
        return keyIndex;
    }

    /**
     * Returns the stored array, not a copy; writing into it changes this object's key data.
     */
    public byte[] getKeyData() {
        return keyData;
    }

    public byte getKeyType() {
        return keyType;
    }

    public byte getKcvCalMode() {
        return kcvCalMode;
    }

    public void setKcvCalMode(byte kcvCalMode) {
        this.kcvCalMode = kcvCalMode;
    }
}
