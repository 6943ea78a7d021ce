/*
 * A settable record of a DUKPT key load: the KEK mode and key index, the KSN, the key data with
 * its check value, a second index and the dispersion type. Nothing is checked here; a fresh object
 * reads 0 for each byte and null for each array.
 */
package com.solralio.smartpos.api.entities.key.keyload.dukpt;

/**
 * Parameters for loading a DUKPT initial key. kekMode is one of DukptConst.KeKMode and dispersionType one of DukptConst.DispersionType.
 */
public class DukptKeyParams {
    private byte kekMode;
    private byte keyIndex;
    private byte[] ksn;
    private byte[] keyData;
    /**
     * decIndex is a separate index from keyIndex; both are single bytes.
     */
    private byte decIndex;
    /**
     * The KSN, key data and KCV arrays are kept by reference, so clearing the caller's keyData
     * array also clears it here.
     */
    private byte[] kcv;
    private byte dispersionType;

    public byte getKekMode() {
        return kekMode;
    }

    public void setKekMode(byte kekMode) {
        this.kekMode = kekMode;
    }

    public byte getKeyIndex() {
        return keyIndex;
    }

    public void setKeyIndex(byte keyIndex) {
        this.keyIndex = keyIndex;
    }

    public byte[] getKsn() {
        return ksn;
    }

    public void setKsn(byte[] ksn) {
        this.ksn = ksn;
    }

    public byte[] getKeyData() {
        return keyData;
    }

    public void setKeyData(byte[] keyData) {
        this.keyData = keyData;
    }

    public byte getDecIndex() {
        return decIndex;
    }

    public void setDecIndex(byte decIndex) {
        this.decIndex = decIndex;
    }

    public byte[] getKcv() {
        return kcv;
    }

    public void setKcv(byte[] kcv) {
        this.kcv = kcv;
    }

    public byte getDispersionType() {
        return dispersionType;
    }

    public void setDispersionType(byte dispersionType) {
        this.dispersionType = dispersionType;
    }
}
