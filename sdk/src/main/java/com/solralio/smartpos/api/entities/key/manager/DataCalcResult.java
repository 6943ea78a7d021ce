package com.solralio.smartpos.api.entities.key.manager;

/**
 * Result of a data encryption or decryption: the status code, the data, the KSN used (DUKPT) and the CBC vector to chain the next block with.
 */
public class DataCalcResult {
    /**
     * code is a raw byte with no meaning decoded here; data, ksn and cbcVector stay null until
     * set.
     */
    private byte code;
    private byte[] ksn;
    private byte[] data;
    private byte[] cbcVector;

    public byte getCode() {
        return code;
    }

    public void setCode(byte code) {
        this.code = code;
    }

    public byte[] getKsn() {
        return ksn;
    }

    public void setKsn(byte[] ksn) {
        this.ksn = ksn;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    /**
     * Returns the stored array, not a copy.
     */
    public byte[] getCbcVector() {
        return cbcVector;
    }

    public void setCbcVector(byte[] cbcVector) {
        this.cbcVector = cbcVector;
    }
}
