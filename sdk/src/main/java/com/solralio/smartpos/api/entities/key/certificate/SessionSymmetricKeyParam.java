/*
 * Holds the choices for generating a symmetric session key: the index it goes to, the algorithm,
 * the key type and length, and the file name. Every field but the name is a single byte.
 */
package com.solralio.smartpos.api.entities.key.certificate;

/**
 * Parameters for generating a symmetric session key.
 */
public class SessionSymmetricKeyParam {
    private byte keyIndex;
    private byte algorithmIdentifier;
    private byte keyType;
    /**
     * Unlike SaveSessionPublicKeyParam, the length here is one byte, so a length of 128 must be
     * set as (byte) 128, which reads back as -128.
     */
    private byte keyLength;
    private byte[] fileName;

    public byte getKeyIndex() {
        return keyIndex;
    }

    public void setKeyIndex(byte keyIndex) {
        this.keyIndex = keyIndex;
    }

    public byte getAlgorithmIdentifier() {
        return algorithmIdentifier;
    }

    public void setAlgorithmIdentifier(byte algorithmIdentifier) {
        this.algorithmIdentifier = algorithmIdentifier;
    }

    public byte getKeyType() {
        return keyType;
    }

    public void setKeyType(byte keyType) {
        this.keyType = keyType;
    }

    public byte getKeyLength() {
        return keyLength;
    }

    public void setKeyLength(byte keyLength) {
        this.keyLength = keyLength;
    }

    public byte[] getFileName() {
        return fileName;
    }

    public void setFileName(byte[] fileName) {
        this.fileName = fileName;
    }
}
