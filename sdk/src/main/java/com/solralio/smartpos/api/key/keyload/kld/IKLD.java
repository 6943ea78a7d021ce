/*
 * Declares key-loading and key-store calls built on the jni.vfc types. A certificate is loaded, a
 * session key is generated from P7 parameters, and a P7 message is then stored. The key store can
 * be reset, counted, listed, read by alias, pruned by index, and fed TR-34 or TR-31 payloads.
 */
package com.solralio.smartpos.api.key.keyload.kld;

import com.solralio.exception.KeyException;
import com.solralio.exception.SDKException;
import com.solralio.jni.vfc.VfcKeyStoreKeyIndex;
import com.solralio.jni.vfc.VfcKeyStoreKeyList;
import com.solralio.jni.vfc.VfcKeyStorePayload;
import com.solralio.jni.vfc.VfcKeyStorePayloadList;
import com.solralio.jni.vfc.VfcKrdSkP7Param;
import com.solralio.jni.vfc.VfcOutByteArray;

public interface IKLD {
     /**
      * Reports its result as an int, not a byte array, and declares no KeyException.
      */
     int krdLoadCert(byte[] cert) throws SDKException;
     byte[] krdGenerateSessionKey(VfcKrdSkP7Param param) throws SDKException, KeyException;

     VfcOutByteArray krdStoreKey(byte[] p7Message) throws SDKException, KeyException;
     int keyStoreReset() throws SDKException;
     int keyStoreGetKeyNum() throws SDKException;
     VfcKeyStoreKeyList keyStoreGetKeyInfo() throws SDKException,KeyException;
     /**
      * Counts the entries in a TR-34 payload without parsing them; keyStoreTR34Payload parses the
      * same bytes into a list.
      */
     int keyStoreGetNumFromTR34Payload(byte[] payload ) throws SDKException;
     VfcKeyStorePayloadList keyStoreTR34Payload(byte[] payload) throws SDKException,KeyException;
     byte[] keyStoreReadCert(String alias) throws SDKException,KeyException;
     VfcKeyStorePayload keyStoreTR31Payload(byte[] payload) throws SDKException,KeyException;
     /**
      * Takes a key index object, not an alias, so this entry is addressed differently from
      * keyStoreReadCert.
      */
     int keyStoreRemoveKey(VfcKeyStoreKeyIndex p7MessageSignerKeyIndex) throws SDKException;
}
