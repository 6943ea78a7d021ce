/*
 * Carries the inputs of a private-key operation as plain fields with no checks: the three
 * selectors are single bytes, and the key file name and the data are raw byte arrays.
 */
package com.solralio.smartpos.api.entities.key.certificate;

/**
 * Parameters for an operation with a private key held by the secure processor.
 */
public class PrivateKeyOperationParam {
    /**
     * Byte fields hold -128..127, so a selector above 127 is set as a negative byte; for example,
     * (byte) 0x81 is -127.
     */
    private byte algorithmIdentifier;
    private byte paddingType;
    private byte hashAlgorithm;
    /**
     * fileName is bytes, so the caller picks its encoding; both arrays are stored and returned by
     * reference, not copied.
     */
    private byte[] fileName;
    private byte[] data;

    public byte getAlgorithmIdentifier() {
        return algorithmIdentifier;
    }

    public void setAlgorithmIdentifier(byte algorithmIdentifier) {
        this.algorithmIdentifier = algorithmIdentifier;
    }

    public byte getPaddingType() {
        return paddingType;
    }

    public void setPaddingType(byte paddingType) {
        this.paddingType = paddingType;
    }

    public byte getHashAlgorithm() {
        return hashAlgorithm;
    }

    public void setHashAlgorithm(byte hashAlgorithm) {
        this.hashAlgorithm = hashAlgorithm;
    }

    public byte[] getFileName() {
        return fileName;
    }

    public void setFileName(byte[] fileName) {
        this.fileName = fileName;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
