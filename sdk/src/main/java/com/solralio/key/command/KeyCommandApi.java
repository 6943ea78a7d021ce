/*
 * Defines the key operations on the device. KeyCommandBase implements six of the nine methods, and
 * each subclass supplies readPublicKey, signKeyBlock and verifyKeySignature.
 */
package com.solralio.key.command;

import com.solralio.exception.KeyException;
import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.entities.key.certificate.PublicKeySpec;

public interface KeyCommandApi {

    PublicKeySpec readPublicKey(byte hex, byte[] input, byte hex1) throws SDKException, KeyException;

    /**
     * The result is the byte that the response check returns, not data read from the response;
     * signKeyBlock and checkKeyValue return the same kind of byte.
     */
    byte loadKey(byte hex, short keySeq, byte[] input) throws SDKException, KeyException;

    byte[] readKeyData(byte[] input, byte hex1, byte hex2) throws SDKException, KeyException;

    byte signKeyBlock(byte hex, byte[] input, byte[] input1, byte[] input2, byte[] input3, byte[] input4, byte[] input5, byte[] input6, byte[] input7, byte[] input8, byte[] input9, byte hex1) throws SDKException, KeyException;

    byte[] generateKey(byte hex, byte hex1, byte[] input, byte[] input1) throws SDKException, KeyException;

    byte[] importKey(byte hex1, byte hex2, byte hex3, byte hex4, byte[] input) throws SDKException, KeyException;

    /**
     * Both implementations return true or throw; neither has a path that returns false.
     */
    boolean verifyKeySignature(byte hex, byte[] input, byte[] input1, byte[] input2, byte[] input3) throws SDKException, KeyException;

    byte checkKeyValue(byte[] input, byte hex1, byte hex2) throws SDKException, KeyException;

    byte[] exportKey(byte hex1, byte hex2, byte hex3, byte[] input, byte[] input1) throws SDKException, KeyException;
}
