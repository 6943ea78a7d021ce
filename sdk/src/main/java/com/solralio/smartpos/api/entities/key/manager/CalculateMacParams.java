/*
 * Holds byte flags, byte-array inputs and one boolean for a MAC request as independent mutable
 * fields. Each accessor only reads or writes its own field, with no checks and no cross-field
 * rules, so the setters can be called in any order. Fields never set keep Java defaults: 0 for
 * bytes, null for arrays, false for the boolean.
 */
package com.solralio.smartpos.api.entities.key.manager;

public class CalculateMacParams {
    private byte macIndex;
    private byte keySystem;
    private byte macMode;
    private byte keyType;
    private byte desType;
    private byte blockFlag;
    private byte dukptDispersionType;
    /**
     * The data, cbcInitVector and random arrays are kept by reference rather than copied. Changing
     * the caller's array after calling setData changes what getData returns, and null passes
     * through unchanged.
     */
    private byte[] data;
    private byte[] cbcInitVector;
    private byte[] random;
    private byte keyUsage;
    /**
     * The accessors for this boolean are named isIncreaseKsn and setIncreaseKsn rather than
     * getIsIncreaseKsn. Bean-style tools that go by those names see a property called increaseKsn.
     */
    private boolean isIncreaseKsn;

    public byte getMacIndex() {
        return macIndex;
    }

    public void setMacIndex(byte macIndex) {
        this.macIndex = macIndex;
    }

    public byte getKeySystem() {
        return keySystem;
    }

    public void setKeySystem(byte keySystem) {
        this.keySystem = keySystem;
    }

    public byte getMacMode() {
        return macMode;
    }

    public void setMacMode(byte macMode) {
        this.macMode = macMode;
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

    public byte[] getCbcInitVector() {
        return cbcInitVector;
    }

    public void setCbcInitVector(byte[] cbcInitVector) {
        this.cbcInitVector = cbcInitVector;
    }

    public byte[] getRandom() {
        return random;
    }

    public void setRandom(byte[] random) {
        this.random = random;
    }

    public byte getBlockFlag() {
        return blockFlag;
    }

    public void setBlockFlag(byte blockFlag) {
        this.blockFlag = blockFlag;
    }

    public byte getDesType() {
        return desType;
    }

    public void setDesType(byte desType) {
        this.desType = desType;
    }

    public byte getKeyType() {
        return keyType;
    }

    public void setKeyType(byte keyType) {
        this.keyType = keyType;
    }

    public byte getKeyUsage() {
        return this.keyUsage;
    }

    public void setKeyUsage(byte keyUsage) {
        this.keyUsage = keyUsage;
    }

    /**
     * Returns false until setIncreaseKsn(true) is called, because the field starts at the Java
     * default.
     */
    public boolean isIncreaseKsn() {
        return isIncreaseKsn;
    }

    public void setIncreaseKsn(boolean increaseKsn) {
        isIncreaseKsn = increaseKsn;
    }
}
