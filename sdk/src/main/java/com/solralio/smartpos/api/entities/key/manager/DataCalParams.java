/*
 * Holds the inputs for a data calculation as mutable fields with plain getters and setters and no
 * validation. Its fields mirror CalculateMacParams except that the index is keyIndex, the mode is
 * mode, the vector is cbcInitialVector, and there is no blockFlag. Callers moving values between
 * the two classes must map those names by hand.
 */
package com.solralio.smartpos.api.entities.key.manager;

public class DataCalParams {
    private byte keySystem;
    private byte keyIndex;
    private byte keyType;
    private byte mode;
    private byte desType;
    private byte dukptDispersionType;
    /**
     * The three array fields are stored and returned as the same reference, so the caller and this
     * object share one array. A null array is kept as null.
     */
    private byte[] data;
    private byte[] cbcInitialVector;
    private byte[] random;
    private byte keyUsage;
    /**
     * Starts as false. It is read through isIncreaseKsn and written through setIncreaseKsn, so the
     * bean property name is increaseKsn.
     */
    private boolean isIncreaseKsn;

    public byte getKeySystem() {
        return keySystem;
    }

    public void setKeySystem(byte keySystem) {
        this.keySystem = keySystem;
    }

    public byte getKeyIndex() {
        return keyIndex;
    }

    public void setKeyIndex(byte keyIndex) {
        this.keyIndex = keyIndex;
    }

    public byte getKeyType() {
        return keyType;
    }

    public void setKeyType(byte keyType) {
        this.keyType = keyType;
    }

    public byte getMode() {
        return mode;
    }

    public void setMode(byte mode) {
        this.mode = mode;
    }

    public byte getDukptDispersionType() {
        return dukptDispersionType;
    }

    public void setDukptDispersionType(byte dukptDispersionType) {
        this.dukptDispersionType = dukptDispersionType;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getCbcInitialVector() {
        return cbcInitialVector;
    }

    public void setCbcInitialVector(byte[] cbcInitialVector) {
        this.cbcInitialVector = cbcInitialVector;
    }

    public byte[] getRandom() {
        return random;
    }

    public void setRandom(byte[] random) {
        this.random = random;
    }

    public byte getDesType() {
        return desType;
    }

    public void setDesType(byte desType) {
        this.desType = desType;
    }

    public byte getKeyUsage() {
        return this.keyUsage;
    }

    public void setKeyUsage(byte keyUsage) {
        this.keyUsage = keyUsage;
    }

    public boolean isIncreaseKsn() {
        return isIncreaseKsn;
    }

    public void setIncreaseKsn(boolean increaseKsn) {
        isIncreaseKsn = increaseKsn;
    }
}
