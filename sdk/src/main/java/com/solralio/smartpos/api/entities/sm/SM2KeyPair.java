package com.solralio.smartpos.api.entities.sm;

/**
 * An SM2 key pair: the 64-byte public key and the 32-byte private key.
 */
public class SM2KeyPair {
    /**
     * The 64- and 32-byte lengths are not checked. The getters return the stored array itself, so
     * callers can change it in place.
     */
    private byte[] publicKey;
    private byte[] privateKey;

    public byte[] getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(byte[] publicKey) {
        this.publicKey = publicKey;
    }

    public byte[] getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(byte[] privateKey) {
        this.privateKey = privateKey;
    }
}
