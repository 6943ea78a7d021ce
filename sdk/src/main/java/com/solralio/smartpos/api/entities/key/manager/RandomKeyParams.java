/*
 * Carries five parameters as mutable fields with plain getters and setters and no validation.
 * Values are stored and returned exactly as given.
 */
package com.solralio.smartpos.api.entities.key.manager;

public class RandomKeyParams {
    private byte algorithmType;
    private byte keyIndex;
    private byte sessionKeyType;
    /**
     * This is a signed byte, so lengths above 127 read back as negative. For example, (byte) 128
     * becomes -128.
     */
    private byte sessionKeyLength;
    /**
     * The file name is held as raw bytes, not a String, so no character encoding or terminator is
     * applied here. The array is shared by reference with the caller.
     */
    private byte[] fileName;

    public byte getAlgorithmType() {
        return algorithmType;
    }

    public void setAlgorithmType(byte algorithmType) {
        this.algorithmType = algorithmType;
    }

    public byte getKeyIndex() {
        return keyIndex;
    }

    public void setKeyIndex(byte keyIndex) {
        this.keyIndex = keyIndex;
    }

    public byte getSessionKeyType() {
        return sessionKeyType;
    }

    public void setSessionKeyType(byte sessionKeyType) {
        this.sessionKeyType = sessionKeyType;
    }

    public byte getSessionKeyLength() {
        return sessionKeyLength;
    }

    public void setSessionKeyLength(byte sessionKeyLength) {
        this.sessionKeyLength = sessionKeyLength;
    }

    public byte[] getFileName() {
        return fileName;
    }

    public void setFileName(byte[] fileName) {
        this.fileName = fileName;
    }
}
