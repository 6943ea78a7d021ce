/*
 * Collects the inputs of a PIN block calculation: the key index and type, the PAN with its flag,
 * the password and random bytes, the algorithm and dispersion type, and whether the KSN is
 * increased. Fields start at 0, null or false and are set one by one through the setters.
 */
package com.solralio.smartpos.api.entities.key.manager;

/**
 * Parameters for calculating a PIN block.
 */
public class CalcPinParams {
    /**
     * The accessors for this field are named getmKeyIndex and setmKeyIndex, after the field, not
     * getKeyIndex.
     */
    private byte mKeyIndex;
    private byte keysType;
    private byte panFlag;
    private byte[] pan;
    /**
     * password, pan and random are kept as the caller's own arrays, so wiping the caller's
     * password array also wipes it here.
     */
    private byte[] password;
    private byte[] random;
    private byte algorithmType;
    private byte dispersionType;
    /**
     * increaseKsn is false until it is set to true.
     */
    private boolean increaseKsn;

    public byte getmKeyIndex() {
        return mKeyIndex;
    }

    public void setmKeyIndex(byte mKeyIndex) {
        this.mKeyIndex = mKeyIndex;
    }

    public byte getKeysType() {
        return keysType;
    }

    public void setKeysType(byte keysType) {
        this.keysType = keysType;
    }

    public byte getPanFlag() {
        return panFlag;
    }

    public void setPanFlag(byte panFlag) {
        this.panFlag = panFlag;
    }

    public byte[] getPan() {
        return pan;
    }

    public void setPan(byte[] pan) {
        this.pan = pan;
    }

    public byte[] getPassword() {
        return password;
    }

    public void setPassword(byte[] password) {
        this.password = password;
    }

    public byte[] getRandom() {
        return random;
    }

    public void setRandom(byte[] random) {
        this.random = random;
    }

    public byte getAlgorithmType() {
        return algorithmType;
    }

    public void setAlgorithmType(byte algorithmType) {
        this.algorithmType = algorithmType;
    }

    public byte getDispersionType() {
        return dispersionType;
    }

    public void setDispersionType(byte dispersionType) {
        this.dispersionType = dispersionType;
    }

    public boolean isIncreaseKsn() {
        return increaseKsn;
    }

    public void setIncreaseKsn(boolean increaseKsn) {
        this.increaseKsn = increaseKsn;
    }
}
