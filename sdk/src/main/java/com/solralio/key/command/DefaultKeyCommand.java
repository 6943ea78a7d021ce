/*
 * Implements the three key operations that KeyCommandBase leaves open: signing a key block,
 * reading a public key into a PublicKeySpec and verifying a key signature. Its signKeyBlock
 * request ends with hex1 after the ten arrays, and its readPublicKey request carries only hex and
 * input. One shared instance is created on first use.
 */
package com.solralio.key.command;

import com.solralio.exception.KeyException;
import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.entities.key.certificate.PublicKeySpec;

import java.io.ByteArrayOutputStream;

public class DefaultKeyCommand extends KeyCommandBase {

    private static DefaultKeyCommand instance = null;

    public static DefaultKeyCommand getInstance() {
        if (instance == null) {
            instance = new DefaultKeyCommand();
        }
        return instance;
    }


    /**
     * The request is hex, then input through input9 via appendLLVARBuffer, then hex1 as a single
     * trailing byte; the byte from throwErrIfRespCodeNotSuccessKey is returned as the result.
     */
    @Override
    public byte signKeyBlock(byte hex, byte[] input, byte[] input1, byte[] input2, byte[] input3, byte[] input4, byte[] input5, byte[] input6, byte[] input7, byte[] input8, byte[] input9, byte hex1) throws SDKException, KeyException {
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        bao.write(hex);
        appendLLVARBuffer(bao, input);
        appendLLVARBuffer(bao, input1);
        appendLLVARBuffer(bao, input2);
        appendLLVARBuffer(bao, input3);
        appendLLVARBuffer(bao, input4);
        appendLLVARBuffer(bao, input5);
        appendLLVARBuffer(bao, input6);
        appendLLVARBuffer(bao, input7);
        appendLLVARBuffer(bao, input8);
        appendLLVARBuffer(bao, input9);
        bao.write(hex1);

        ResponseBuffer buffer = translate(cmdSignKey, bao.toByteArray());

        return throwErrIfRespCodeNotSuccessKey(buffer);
    }

    /**
     * The request is hex then input; the response fields are fetched from the same buffer in turn
     * and set as exponent, modulus length, public key and signature data.
     */
    @Override
    public PublicKeySpec readPublicKey(byte hex, byte[] input, byte hex1) throws SDKException, KeyException {

        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        bao.write(hex);
        appendLLVARBuffer(bao, input);
        ResponseBuffer buffer = translate(cmdReadCert, bao.toByteArray());

        throwErrIfRespCodeNotSuccessKey(buffer);

        PublicKeySpec publicKeySpec = new PublicKeySpec();
        byte[] pubKeyExponentByte = fetchAsByteArray(buffer, 3);
        publicKeySpec.setPublicKeyExponent(pubKeyExponentByte);

        byte[] modulusLengthByte = fetchAsByteArray(buffer, -8);
        publicKeySpec.setModulusLength(modulusLengthByte);

        byte[] pubKeyByte = fetchAsByteArray(buffer, -512);
        publicKeySpec.setPublicKey(pubKeyByte);

        byte[] keySignDataByte = fetchAsByteArray(buffer, -512);
        publicKeySpec.setPublicKeySignData(keySignDataByte);


        return publicKeySpec;
    }

    /**
     * Uses the same layout as CertificateKeyCommand: hex, then four LLVAR fields under
     * cmdVerifyKey, returning true unless the check throws.
     */
    @Override
    public 	boolean verifyKeySignature(byte hex, byte[] input, byte[] input1, byte[] input2, byte[] input3) throws SDKException, KeyException {
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        bao.write(hex);
        appendLLVARBuffer(bao, input);
        appendLLVARBuffer(bao, input1);
        appendLLVARBuffer(bao, input2);
        appendLLVARBuffer(bao, input3);
        ResponseBuffer buffer  = translate(cmdVerifyKey, bao.toByteArray());
        throwErrIfRespCodeNotSuccessKey(buffer);

        return true;
    }
}
