package com.solralio.smartpos.api.entities.sm;

import java.util.Arrays;

/**
 * Plain holder for RSA key components as raw byte arrays; setters keep the caller's array
 * reference and nothing checks that the parts belong together.
 */
public final class RSAKeyPair {
	
	/**
     * Public key exponent
     */
	private byte[] publicKeyExponent; 
	/**
	 * Public key modulus
	 */
	private byte[] publicKey;
	/**
	 * Private key modulus
	 */
	private byte[] privateKey;
	/**
	 * Private key factor1
	 */
	private byte[] privateKeyFactor1;
	/**
	 * Private key factor2
	 */
	private byte[] privateKeyFactor2;
	
	/**
     * Private key exponent1
     */
	private byte[] privateKeyExponent1;
	
	/**
     * Private key exponent2
     */
	private byte[] privateKeyExponent2; 
	
	/**
     * CRT coefficient
     */
	private byte[] crtCoefficient;
	
	/**
	 * Returns the stored array itself, so edits by the caller change this key pair.
	 */
	public byte[] getPublicKeyExponent() {
		return publicKeyExponent;
	}

	public void setPublicKeyExponent(byte[] publicKeyExponent) {
		this.publicKeyExponent = publicKeyExponent;
	}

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

	public byte[] getPrivateKeyFactor1() {
		return privateKeyFactor1;
	}

	public void setPrivateKeyFactor1(byte[] privateKeyFactor1) {
		this.privateKeyFactor1 = privateKeyFactor1;
	}

	public byte[] getPrivateKeyFactor2() {
		return privateKeyFactor2;
	}

	public void setPrivateKeyFactor2(byte[] privateKeyFactor2) {
		this.privateKeyFactor2 = privateKeyFactor2;
	}

	/**
     * Get the private key exponent1
     * @return the private key exponent1
     */
	public byte[] getPrivateKeyExponent1() {
		return privateKeyExponent1;
	}

	/**
     * Set the private key exponent1
     * @param privateKeyExponent1
     * the private key exponent1
     */
	public void setPrivateKeyExponent1(byte[] privateKeyExponent1) {
		this.privateKeyExponent1 = privateKeyExponent1;
	}

	/**
     * Get the private key exponent2
     * @return the private key exponent2
     */
	public byte[] getPrivateKeyExponent2() {
		return privateKeyExponent2;
	}

	/**
     * Set the private key exponent2
     * @param privateKeyExponent2
     * the private key exponent2
     */
	public void setPrivateKeyExponent2(byte[] privateKeyExponent2) {
		this.privateKeyExponent2 = privateKeyExponent2;
	}
    
	/**
     * Get the CRT coefficient
     * @return the CRT coefficient
     */
	public byte[] getCrtCoefficient() {
		return crtCoefficient;
	}

	/**
     * Set the CRT coefficient
     * @param crtCoefficient
     * the CRT coefficient
     */
	public void setCrtCoefficient(byte[] crtCoefficient) {
		this.crtCoefficient = crtCoefficient;
	}

	/**
	 * Prints every component, private parts included, as decimal byte lists; anything logging this
	 * output writes the private key in full.
	 */
	@Override
	public String toString() {
		return "RSAKeyPair [publicKeyExponent=" + Arrays.toString(publicKeyExponent) + ", publicKey="
				+ Arrays.toString(publicKey) + ", privateKey=" + Arrays.toString(privateKey) + ", privateKeyFactor1="
				+ Arrays.toString(privateKeyFactor1) + ", privateKeyFactor2=" + Arrays.toString(privateKeyFactor2)
				+ ", privateKeyExponent1=" + Arrays.toString(privateKeyExponent1) + ", privateKeyExponent2="
				+ Arrays.toString(privateKeyExponent2) + ", CRTCoefficient=" + Arrays.toString(crtCoefficient) + "]";
	}
}
