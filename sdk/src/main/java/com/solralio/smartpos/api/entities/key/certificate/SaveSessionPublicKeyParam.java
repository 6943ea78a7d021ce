/*
 * Gathers what saving a session public key needs: the algorithm selector, the file name, the
 * exponent, the length and the key itself, with no validation between them.
 */
package com.solralio.smartpos.api.entities.key.certificate;

/**
 * Parameters for saving the public key of a session.
 */
public class SaveSessionPublicKeyParam {
    private byte algorithmIdentifier;
    private byte[] fileName;
    private byte[] keyExponent;
    /**
     * keyLength is an array rather than a number, so its width and byte order are whatever the
     * caller encodes; nothing here compares it with the length of publicKey.
     */
    private byte[] keyLength;
    private byte[] publicKey;

    public byte getAlgorithmIdentifier() {
        return algorithmIdentifier;
    }

    public void setAlgorithmIdentifier(byte algorithmIdentifier) {
        this.algorithmIdentifier = algorithmIdentifier;
    }

    public byte[] getFileName() {
        return fileName;
    }

    public void setFileName(byte[] fileName) {
        this.fileName = fileName;
    }

    public byte[] getKeyExponent() {
        return keyExponent;
    }

    public void setKeyExponent(byte[] keyExponent) {
        this.keyExponent = keyExponent;
    }

    public byte[] getKeyLength() {
        return keyLength;
    }

    public void setKeyLength(byte[] keyLength) {
        this.keyLength = keyLength;
    }

    public byte[] getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(byte[] publicKey) {
        this.publicKey = publicKey;
    }
}
