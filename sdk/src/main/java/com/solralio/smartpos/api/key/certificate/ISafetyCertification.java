/*
 * Declares key-pair and certificate operations on a secure store: pairs are created, read back as
 * a certificate or public key, used for private-key operations, loaded from RSA CRT parts, and
 * deleted, each addressed by index bytes plus a keyPairIndex. A session key is set up through two
 * calls: saveSessionPublicKey stores the peer's public key, and getSessionSymmetricKey then yields
 * the symmetric key. Every method may throw SDKException or KeyException.
 */
package com.solralio.smartpos.api.key.certificate;

import com.solralio.exception.KeyException;
import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.entities.key.certificate.AuthenticationPrivateKeyOperationParam;
import com.solralio.smartpos.api.entities.key.certificate.PrivateKeyOperationParam;
import com.solralio.smartpos.api.entities.key.certificate.PublicKeySpec;
import com.solralio.smartpos.api.entities.key.certificate.RSAPrivateCrtKeySpec;
import com.solralio.smartpos.api.entities.key.certificate.SaveSessionPublicKeyParam;
import com.solralio.smartpos.api.entities.key.certificate.SessionSymmetricKeyParam;

public interface ISafetyCertification{
     /**
      * Returns a single status byte rather than the new key, so the pair's public half must be
      * fetched separately through getPublicKey.
      */
     byte createKeyPair(byte algIdentifier,short length, byte[] keyPairIndex)throws SDKException, KeyException;
     byte[] getCertificate(byte[] pidStr,byte domainIndex,byte keyPairIndex)throws SDKException, KeyException;
     byte[] authenticationPrivateKeyOperation(AuthenticationPrivateKeyOperationParam authenticationPrivateKeyOperationParam) throws SDKException, KeyException;
     byte[] privateKeyOperation(PrivateKeyOperationParam privateKeyOperationParam)throws SDKException, KeyException;
     PublicKeySpec getPublicKey(byte algIndentifier,byte[] index,byte keyPairIndex)throws SDKException, KeyException;
     /**
      * Takes the key as CRT components, while the separate algCalculateType byte selects the
      * calculation mode.
      */
     byte saveRsaPrivateCrtKey(byte algCalculateType,byte[] index,RSAPrivateCrtKeySpec privateCrtKey,byte keyPairIndex)throws SDKException, KeyException;
     /**
      * Unlike createKeyPair, saveRsaPrivateCrtKey and deleteKeyPair, which report through a byte,
      * this one reports success as a boolean.
      */
     boolean saveSessionPublicKey(SaveSessionPublicKeyParam saveSessionPublicKeyParam) throws SDKException, KeyException;
     byte[] getSessionSymmetricKey(SessionSymmetricKeyParam sessionSymmetricKeyParam) throws SDKException, KeyException;
     byte deleteKeyPair(byte[] index,byte padType,byte keyPairIndex)throws SDKException, KeyException;

}
