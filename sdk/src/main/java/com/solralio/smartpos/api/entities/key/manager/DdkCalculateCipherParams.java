/*
 * Carries byte settings and five byte-array inputs as mutable fields with plain getters and
 * setters. No accessor validates, copies or combines values, so the arrays may be null, empty or
 * of any length, and unset bytes read as 0.
 */
package com.solralio.smartpos.api.entities.key.manager;

public class DdkCalculateCipherParams {
    private byte keySystem;
    private byte keyIndex;
    private byte dispersionType;
    private byte mode;
    private byte algorithmMode;
    /**
     * The setters store ddkAjustValue, calcBase, ajuestBase, cbcInitValue and data by reference.
     * Editing any of those arrays after setting it changes what the matching getter returns.
     */
    private byte[] ddkAjustValue;
    private byte[] calcBase;
    /**
     * The spelling ajuestBase is part of the public accessor names getAjuestBase and
     * setAjuestBase. Renaming the field alone leaves the accessors unchanged, but renaming the
     * accessors breaks callers.
     */
    private byte[] ajuestBase;
    private byte[] cbcInitValue;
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

    public byte getDispersionType() {
        return dispersionType;
    }

    public void setDispersionType(byte dispersionType) {
        this.dispersionType = dispersionType;
    }

    public byte getMode() {
        return mode;
    }

    public void setMode(byte mode) {
        this.mode = mode;
    }

    public byte getAlgorithmMode() {
        return algorithmMode;
    }

    public void setAlgorithmMode(byte algorithmMode) {
        this.algorithmMode = algorithmMode;
    }

    public byte[] getDdkAjustValue() {
        return ddkAjustValue;
    }

    public void setDdkAjustValue(byte[] ddkAjustValue) {
        this.ddkAjustValue = ddkAjustValue;
    }

    public byte[] getCalcBase() {
        return calcBase;
    }

    public void setCalcBase(byte[] calcBase) {
        this.calcBase = calcBase;
    }

    public byte[] getAjuestBase() {
        return ajuestBase;
    }

    public void setAjuestBase(byte[] ajuestBase) {
        this.ajuestBase = ajuestBase;
    }

    public byte[] getCbcInitValue() {
        return cbcInitValue;
    }

    public void setCbcInitValue(byte[] cbcInitValue) {
        this.cbcInitValue = cbcInitValue;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
