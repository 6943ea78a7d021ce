package com.solralio.crypto;

import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.entities.sm.RSAKeyPair;
import com.solralio.smartpos.api.entities.sm.SM2KeyPair;

/**
 * Crypto operations executed on the device. Every method may throw SDKException on a nonzero
 * device result, except where it states otherwise.
 */
public interface CryptoApi {

    /**
     * True whenever any reply arrives, even one with an error code.
     */
    boolean isReady() throws SDKException;

    /**
     * Generate SM2 key pair
     * @return SM2KeyPair
     * @throws SDKException
     */
    SM2KeyPair generateSm2KeyPair() throws SDKException;

    /**
     * SM2 Encryption
     * @param keyFrom   Key source identifier
     * @param keyId SM2 private key id
     * @param publicKey SM2 public key
     * @param input Input data
     * @return  Encrypted cipher data
     * @throws SDKException
     */
    byte[] sm2Encrypt(byte keyFrom, byte keyId, byte[] publicKey, byte[] input) throws SDKException;

    /**
     * SM2 Signature
     * @param privateKey SM2 private key
     * @param data Input data
     * @param userInfo  User ID
     * @param userKey   User Key
     * @return Signature data
     * @throws SDKException
     */
    byte[] sm2Sign(byte[] privateKey, byte[] data, byte[] userInfo, byte[] userKey) throws SDKException;

    /**
     * SM2 Decryption
     * @param privateKey SM2 private key
     * @param encSessionKeyBlock Encrypted data
     * @return plain data
     * @throws SDKException
     */
    byte[] sm2Decrypt(byte[] privateKey, byte[] encSessionKeyBlock) throws SDKException;

    /**
     * Verify SM2 signature
     * @param publicKey Public key
     * @param data  Input data
     * @param userInfo  User ID
     * @param userKey   User key
     * @param signData  Signed data
     * @return  TRUE: success   FALSE: fail
     * @throws SDKException
     */
    boolean verifySm2Signature(byte[] publicKey, byte[] data, byte[] userInfo, byte[] userKey, byte[] signData) throws SDKException;

    /**
     * Verify SM2 data
     * @param privateKey    SM2 private key
     * @param encSessionKeyBlock    Encrypted data
     * @param sessionKeyBlock   Plaindata
     * @return  TRUE: success   FALSE: fail
     * @throws SDKException
     */
    boolean verifySm2Data(byte[] privateKey, byte[] encSessionKeyBlock, byte[] sessionKeyBlock) throws SDKException;

    /**
     * SM2 Key exchange
     * @param tmpPrikey Temp private key
     * @param tmpPubkey Temp public key
     * @param pubKey    SM2 public key
     * @return  Share data
     * @throws SDKException
     */
    byte[] sm2KeyExchange(byte[] tmpPrikey, byte[] tmpPubkey, byte[] pubKey) throws SDKException;

    /**
     * Hash calculate
     * @param inputData input data
     * @return  hash value
     * @throws SDKException
     */
    byte[] sm2Hash(byte[] inputData) throws SDKException;

    /**
     * SM2 Key wrap
     * @param keyUseFor Key use for
     * @param keyUseAlg Algorithm identifies
     * @param inWk Input working key
     * @param inKcv Input key check value
     * @param inKey Input key
     * @return Encrypted data
     * @throws SDKException
     */
    byte[] sm2Wrap(byte keyUseFor, byte keyUseAlg, byte[] inWk, byte[] inKcv, byte[] inKey) throws SDKException;

    /**
     * SM2 Key unwrap
     * @param privateKey SM2 private key
     * @param encWk Encrypted working key
     * @param encKey Encrypted key
     * @return unwrap data
     * @throws SDKException
     */
    byte[] sm2Unwrap(byte[] privateKey, byte[] encWk, byte[] encKey) throws SDKException;

    /**
     * Generate RSA key pair
     * @param publicKeyExponent Public key exponent
     * @throws SDKException
     */
    RSAKeyPair generateRsaKeyPair(byte[] publicKeyExponent) throws SDKException;

    /**
     * RSAEncryption
     * @param publicKeyExponent Public key exponent
     * @param modulus   Modulus
     * @param padding Padding mode
     * @param inputData Input data
     * @return  Encrypted data
     * @throws SDKException
     */
    byte[] rsaEncrypt(byte[] publicKeyExponent, byte[] modulus, byte[] padding, byte[] inputData) throws SDKException;

    /**
     * RSA Signature
     * @param padding  Padding mode
     * @param prepareDataForSign Index value
     * @param rsaKeyPair RSA key information
     * @param md hash algorithm
     * @return  Signature data, or null if the device rejects the request
     * @throws SDKException
     */
    byte[] rsaSign(byte padding, byte[] prepareDataForSign, RSAKeyPair rsaKeyPair, byte[] md) throws SDKException;

    /**
     * Generate a fixed length byte array
     * @param length array length
     * @return  byte array
     * @throws SDKException
     */
    byte[] getRandom(byte length) throws SDKException;
}
