/*
 * Declares the key store operations: loading and reading certificates, generating a session key,
 * storing, listing, counting and removing keys, resetting the store, and parsing TR-34 and TR-31
 * payloads. Several methods return a plain int, while the others return an object or bytes filled
 * in by the implementation.
 */
package com.solralio.a.e.b.keystore;

import com.solralio.exception.SDKException;
import com.solralio.jni.vfc.VfcKeyStoreKeyIndex;
import com.solralio.jni.vfc.VfcKeyStoreKeyList;
import com.solralio.jni.vfc.VfcKeyStorePayload;
import com.solralio.jni.vfc.VfcKeyStorePayloadList;
import com.solralio.jni.vfc.VfcKrdSkP7Param;
import com.solralio.jni.vfc.VfcOutByteArray;

public interface KeyStoreApi {

    int loadCert(byte[] p7Buffer) throws SDKException;

    byte[] generateSessionKey(VfcKrdSkP7Param p7Param ) throws SDKException;

    VfcOutByteArray storeKey(byte[] p7enve) throws SDKException;

    int resetKeyStore() throws SDKException;

    int getKeyNum() throws SDKException;

    VfcKeyStoreKeyList getKeyInfo() throws SDKException;//获取密钥信息

    /**
     * Takes the same p7Buffer kind of input as getTr34Payload but returns only a count.
     */
    int getNumFromTr34Payload(byte[] p7Buffer) throws SDKException;//读取tr34payload密钥数量

    VfcKeyStorePayloadList getTr34Payload(byte[] p7Buffer) throws SDKException;

    byte[] readCert(String certAliasUuid) throws SDKException;

    VfcKeyStorePayload getTr31Payload(byte[] p7Buffer) throws SDKException;//处理tr31Payload

    int removeKey(VfcKeyStoreKeyIndex keyData) throws SDKException;

}
