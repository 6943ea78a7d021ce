package com.solralio.smartpos.api.entities.key.certificate;

import com.solralio.smartpos.utils.StringUtil;

/**
 * This class holds the private key and its CRT parts as raw byte arrays, each stored by reference
 * and possibly null.
 */
public class RSAPrivateCrtKeySpec {
    /**
     * private key
     */
    private byte[] privateKey;

    /**
     * modulus length
     */
    private byte[] modulusLength;

    /**
     * privateKeyModulus
     */
    private byte[] privateKeyModulus;

    /**
     * publicKeyExponent
     */
    private byte[] publicKeyExponent;

    /**
     * The first number
     */
    private byte[] privateKeyFactor1;

    /**
     * The second number
     */
    private byte[] privateKeyFactor2;

    /**
     * The first index power
     */
    private byte[] privateKeyExponent1;

    /**
     *The second index power
     */
    private byte[] privateKeyExponent2;

    /**
     * crt Coefficient
     */
    private byte[] crtCoefficient;

    /**
     * private key
     * @return
     */
    public byte[] getPrivateKey() {
        return privateKey;
    }

    /**
     * private key
     * @param privateKey
     */
    public void setPrivateKey(byte[] privateKey) {
        this.privateKey = privateKey;
    }

    /**
     * modulus length
     * @return
     */
    public byte[] getModulusLength() {
        return modulusLength;
    }

    /**
     * modulus length
     * @param modulusLength
     */
    public void setModulusLength(byte[] modulusLength) {
        this.modulusLength = modulusLength;
    }

    /**
     * privateKeyModulus
     * @return
     */
    public byte[] getPrivateKeyModulus() {
        return privateKeyModulus;
    }

    /**
     * privateKeyModulus
     * @param privateKeyModulus
     */
    public void setPrivateKeyModulus(byte[] privateKeyModulus) {
        // The modulus is stored on its own, and nothing checks it against modulusLength or the
        // other CRT values.
        this.privateKeyModulus = privateKeyModulus;
    }

    /**
     * publicKeyExponent
     * @return
     */
    public byte[] getPublicKeyExponent() {
        return publicKeyExponent;
    }


    /**
     * publicKeyExponent
     * @param publicKeyExponent
     */
    public void setPublicKeyExponent(byte[] publicKeyExponent) {
        this.publicKeyExponent = publicKeyExponent;
    }

    /**
     *Private Key Factor1
     * @return
     */
    public byte[] getPrivateKeyFactor1() {
        return privateKeyFactor1;
    }

    /**
     *private key factor 1
     * @param privateKeyFactor1
     */
    public void setPrivateKeyFactor1(byte[] privateKeyFactor1) {
        // The two factors, the two exponents and the coefficient are set separately, so nothing
        // enforces that all five are present together.
        this.privateKeyFactor1 = privateKeyFactor1;
    }

    /**
     *private key factor 2
     * @return
     */
    public byte[] getPrivateKeyFactor2() {
        return privateKeyFactor2;
    }

    /**
     *private key factor 2
     * @param privateKeyFactor2
     */
    public void setPrivateKeyFactor2(byte[] privateKeyFactor2) {
        this.privateKeyFactor2 = privateKeyFactor2;
    }

    /**
     * private key Exponent1
     * @return
     */
    public byte[] getPrivateKeyExponent1() {
        return privateKeyExponent1;
    }

    /**
     *private key Exponent 1
     * @param privateKeyExponent1
     */
    public void setPrivateKeyExponent1(byte[] privateKeyExponent1) {
        this.privateKeyExponent1 = privateKeyExponent1;
    }

    /**
     * private key Exponent 2
     * @return
     */
    public byte[] getPrivateKeyExponent2() {
        return privateKeyExponent2;
    }

    /**
     * private key Exponent 2
     * @param privateKeyExponent2
     */
    public void setPrivateKeyExponent2(byte[] privateKeyExponent2) {
        this.privateKeyExponent2 = privateKeyExponent2;
    }

    /**
     * crtCoefficient
     * @return
     */
    public byte[] getCrtCoefficient() {
        return crtCoefficient;
    }

    /**
     * crtCoefficient
     * @param crtCoefficient
     */
    public void setCrtCoefficient(byte[] crtCoefficient) {
        // Any array is accepted, and nothing checks that it matches the two factors.
        this.crtCoefficient = crtCoefficient;
    }

    @Override
    public String toString() {
        // Every field goes into this text as hex, including privateKey and the CRT parts, so any
        // log of this object holds the full private key.
        return "RSAPrivateCrtKeySpec:{" +
                "\nprivateKey:" + StringUtil.byte2HexStr(privateKey) +
                "\nmodulusLength:" + StringUtil.byte2HexStr(modulusLength) +
                "\nprivateKeyModulus:" + StringUtil.byte2HexStr(privateKeyModulus) +
                "\npublicKeyExponent:" + StringUtil.byte2HexStr(publicKeyExponent) +
                "\nprivateKeyFactor1:" + StringUtil.byte2HexStr(privateKeyFactor1) +
                "\nprivateKeyFactor2:" + StringUtil.byte2HexStr(privateKeyFactor2) +
                "\nprivateKeyExponent1:" + StringUtil.byte2HexStr(privateKeyExponent1) +
                "\nprivateKeyExponent2:" + StringUtil.byte2HexStr(privateKeyExponent2) +
                "\ncrtCoefficient:" + StringUtil.byte2HexStr(crtCoefficient) +
                "\n}";
    }
}
