/*
 * Plain holder for a DES calculation request: which key, by type and index, the algorithm type and
 * mode, the data and an optional CBC vector. It has no checks and no defaults beyond Java's.
 */
package com.solralio.smartpos.api.entities.key.manager;

/**
 * Parameters for a DES calculation in the UMS mode.
 */
public class CalcDesUMSParams {
    /**
     * keyType and keyIndex together pick the key; each is a single byte.
     */
    private byte keyType;
    private byte keyIndex;
    private byte algorithmType;
    private byte algorithmMode;
    private byte[] data;
    /**
     * cbcVector stays null unless it is set; like data, it is stored and returned as the same
     * array, not a copy.
     */
    private byte[] cbcVector;

    public byte getKeyType() {
        return keyType;
    }

    public void setKeyType(byte keyType) {
        this.keyType = keyType;
    }

    public byte getKeyIndex() {
        return keyIndex;
    }

    public void setKeyIndex(byte keyIndex) {
        this.keyIndex = keyIndex;
    }

    public byte getAlgorithmType() {
        return algorithmType;
    }

    public void setAlgorithmType(byte algorithmType) {
        this.algorithmType = algorithmType;
    }

    public byte getAlgorithmMode() {
        return algorithmMode;
    }

    public void setAlgorithmMode(byte algorithmMode) {
        this.algorithmMode = algorithmMode;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getCbcVector() {
        return cbcVector;
    }

    public void setCbcVector(byte[] cbcVector) {
        this.cbcVector = cbcVector;
    }
}
