/*
 * Implements the three key operations that KeyCommandBase leaves open: signing a key block,
 * reading a public key into a PublicKeySpec and verifying a key signature. Each one is a single
 * request under a code from KeyCommandBase. Its readPublicKey request ends with hex1 after input,
 * unlike DefaultKeyCommand. One shared instance is created on first use.
 */
package com.solralio.key.command;

import com.solralio.exception.KeyException;
import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.entities.key.certificate.PublicKeySpec;

import java.io.ByteArrayOutputStream;

public class CertificateKeyCommand extends KeyCommandBase {

    private static CertificateKeyCommand instance = null;


    public static CertificateKeyCommand getInstance() {
        if (instance == null) {
         instance = new CertificateKeyCommand();
        }
        return instance;
    }

    /**
     * The request is hex, then the ten arrays input through input9, each added by
     * appendLLVARBuffer in that order; the byte that throwErrIfRespCodeNotSuccessKey returns is
     * the result.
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

        ResponseBuffer buffer  = translate(cmdSignKey, bao.toByteArray());
        return throwErrIfRespCodeNotSuccessKey(buffer);
    }

    @Override
    public PublicKeySpec readPublicKey(byte hex, byte[] input, byte hex1) throws SDKException, KeyException {


        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        bao.write(hex);
        appendLLVARBuffer(bao, input);
        bao.write(hex1);

        ResponseBuffer buffer  = translate(cmdReadCert, bao.toByteArray());
        throwErrIfRespCodeNotSuccessKey(buffer);

        // All four fields are fetched from the same buffer, one after another, and set as
        // exponent, modulus length, public key and signature data in that order.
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
     * Sends hex and four LLVAR fields under cmdVerifyKey; returns true whenever the check does not
     * throw, so a failure shows up only as an exception.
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
