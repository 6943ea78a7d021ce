/*
 * Groups the settings that go with a TR-31 payload into mutable fields, each with a plain getter
 * and setter that adds no checks and derives nothing. Callers fill an instance through the setters
 * and read it back through the getters. No accessor depends on another, so the fields can be set
 * in any order. Unset byte fields read as 0 and unset arrays as null, except keyDecryptType.
 */
package com.solralio.smartpos.api.entities.key.keyload.tr31;

public class TR31KeyParam {
    private byte keySystem;
    private byte keyIndex;
    private byte keyDispersionType;
    private byte keyAlgorithm;
    /**
     * This is the only field with a non-zero initial value, so an instance whose setter is never
     * called reports 0x40. Calling setKeyDecryptType replaces that value, including with 0.
     */
    private byte keyDecryptType = 0x40;
    /**
     * The setters store array fields as the same reference, and the getters return it. Later edits
     * to the caller's array therefore show up through getKsn, getTr31Data and getKeyGoalIndex, and
     * null is accepted.
     */
    private byte[] ksn;
    private byte extentsType;
    private byte tr31Format;
    private byte[] tr31Data;
    private byte[] keyGoalIndex;
    private byte keyDecryptIndex;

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

    public byte getKeyDispersionType() {
        return keyDispersionType;
    }

    public void setKeyDispersionType(byte keyDispersionType) {
        this.keyDispersionType = keyDispersionType;
    }

    public byte getKeyAlgorithm() {
        return keyAlgorithm;
    }

    public void setKeyAlgorithm(byte keyAlgorithm) {
        this.keyAlgorithm = keyAlgorithm;
    }

    public byte getKeyDecryptType() {
        return keyDecryptType;
    }

    public void setKeyDecryptType(byte keyDecryptType) {
        this.keyDecryptType = keyDecryptType;
    }

    public byte[] getKsn() {
        return ksn;
    }

    public void setKsn(byte[] ksn) {
        this.ksn = ksn;
    }

    public byte getExtentsType() {
        return extentsType;
    }

    public void setExtentsType(byte extentsType) {
        this.extentsType = extentsType;
    }

    public byte getTr31Format() {
        return tr31Format;
    }

    public void setTr31Format(byte tr31Format) {
        this.tr31Format = tr31Format;
    }

    public byte[] getTr31Data() {
        return tr31Data;
    }

    public void setTr31Data(byte[] tr31Data) {
        this.tr31Data = tr31Data;
    }

    public byte[] getKeyGoalIndex() {
        return keyGoalIndex;
    }

    public void setKeyGoalIndex(byte[] keyGoalIndex) {
        this.keyGoalIndex = keyGoalIndex;
    }

    public byte getKeyDecryptIndex() {
        return keyDecryptIndex;
    }

    public void setKeyDecryptIndex(byte keyDecryptIndex) {
        this.keyDecryptIndex = keyDecryptIndex;
    }
}
