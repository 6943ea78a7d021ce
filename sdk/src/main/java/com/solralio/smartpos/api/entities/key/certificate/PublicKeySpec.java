package com.solralio.smartpos.api.entities.key.certificate;

import com.solralio.smartpos.utils.StringUtil;

/**
 * PublicKeySpec
 */
public class PublicKeySpec {

    /**
     * public key Exponent
     */
    private byte[] publicKeyExponent;

    /**
     * public key modulus   length
     */
    private byte[] modulusLength;

    /**
     * public key
     */
    private byte[] publicKey;

    /**
     * Certificate ID key signature data
     */
    private byte[] publicKeySignData;

    /**
     * get publickey Exponent
     * @return the pubic key exponent
     */
    public byte[] getPublicKeyExponent() {
        // Returns the stored array itself rather than a copy, so callers can change the key
        // material held here.
        return publicKeyExponent;
    }

    /**
     * set publickey Exponent
     * @param publicKeyExponent
     */
    public void setPublicKeyExponent(byte[] publicKeyExponent) {
        this.publicKeyExponent = publicKeyExponent;
    }

    /**
     * get public key length
     * @return public key length
     */
    public byte[] getModulusLength() {
        return modulusLength;
    }

    /**
     * set public key length
     * @param modulusLength
     */
    public void setModulusLength(byte[] modulusLength) {
        // The modulus length is kept as raw bytes, not as a number, so callers must decode its
        // byte order themselves.
        this.modulusLength = modulusLength;
    }

    /**
     * get public key
     * @return public key
     */
    public byte[] getPublicKey() {
        return publicKey;
    }

    /**
     * set  public key
     * @param publicKey
     */
    public void setPublicKey(byte[] publicKey) {
        this.publicKey = publicKey;
    }

    /**
     * set Certificate ID key signature data
     * @param publicKeySignData
     */
    public void setPublicKeySignData(byte[] publicKeySignData) {
        // No getter exists for the signature data, so it is written only and never read by this
        // class.
        this.publicKeySignData = publicKeySignData;
    }

    @Override
    public String toString() {
        // The signature data is left out of this text, and the hex form of each field comes from
        // StringUtil.
        return "PublicKeySpec{" +
                "\npublicKeyExponent:" + StringUtil.byte2HexStr(publicKeyExponent) +
                "\nmodulusLength:" + StringUtil.byte2HexStr(modulusLength) +
                "\npublicKey:" + StringUtil.byte2HexStr(publicKey) +
                "\n}";
    }
}
