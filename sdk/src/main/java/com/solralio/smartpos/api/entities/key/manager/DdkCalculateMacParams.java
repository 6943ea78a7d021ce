/*
 * Holds six byte settings and one data array for a MAC request as independent mutable fields.
 * Plain accessors store and return each value with no checks, and unset fields keep Java defaults.
 */
package com.solralio.smartpos.api.entities.key.manager;

public class DdkCalculateMacParams {
    private byte keySystem;
    private byte keyIndex;
    private byte algorithmMode;
    private byte algorithmType;
    private byte dispersionType;
    /**
     * The length is a signed byte. A caller passing (byte) 200 reads back -56, and nothing here
     * converts it to an unsigned value.
     */
    private byte macLen;
    /**
     * The array is kept by reference and may be null. Its length is not compared with macLen or
     * any other field.
     */
    private byte[] data;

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

    public byte getAlgorithmMode() {
        return algorithmMode;
    }

    public void setAlgorithmMode(byte algorithmMode) {
        this.algorithmMode = algorithmMode;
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

    public byte getMacLen() {
        return macLen;
    }

    public void setMacLen(byte macLen) {
        this.macLen = macLen;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
