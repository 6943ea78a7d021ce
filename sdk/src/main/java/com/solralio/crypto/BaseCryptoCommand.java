/*
 * Sends the device's cryptographic commands and decodes their replies, as the base that the crypto
 * services inherit. Most methods pack their arguments into a ByteArrayOutputStream in a fixed
 * field order, pass that body with a two-byte command code to translate, and then read the result
 * from the returned ResponseBuffer. Eleven methods call throwErrIfRespCodeNotSuccess before
 * fetching, so a failed reply surfaces as SDKException. The two verify methods and rsaSign instead
 * decide from a one-byte field, and isReady only checks for a non-null reply.
 */
package com.solralio.crypto;

import com.solralio.protocol.CommandResponseParser;
import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.entities.sm.RSAKeyPair;
import com.solralio.smartpos.api.entities.sm.SM2KeyPair;

import java.io.ByteArrayOutputStream;

public abstract class BaseCryptoCommand extends CommandResponseParser implements CryptoApi {

    /**
     * Every command code here starts with 0x2A, and the second byte selects the operation, running
     * from 0x01 to 0x10; no constant in this class uses 0x02.
     */
    protected static final byte[] CMD_READY = {(byte) 0x2A, 0x01};

    protected static final byte[] CMD_GEN_SM2_KEYPAIR = {(byte) 0x2A, 0x03};
    protected static final byte[] CMD_SM2_ENCRYPT = {(byte) 0x2A, 0x04};
    protected static final byte[] CMD_SM2_SIGN = {(byte) 0x2A, 0x05};
    protected static final byte[] CMD_SM2_DECRYPT = {(byte) 0x2A, 0x06};
    protected static final byte[] CMD_SM2_VERIFY_SIGNATURE = {(byte) 0x2A, 0x07};
    protected static final byte[] CMD_SM2_VERIFY_DATA = {(byte) 0x2A, 0x08};
    protected static final byte[] CMD_SM2_KEY_EXCHANGE = {(byte) 0x2A, 0x09};
    protected static final byte[] CMD_SM2_HASH = {(byte) 0x2A, 0x0A};
    protected static final byte[] CMD_SM2_WRAP = {(byte) 0x2A, 0x0B};
    protected static final byte[] CMD_SM2_UNWRAP = {(byte) 0x2A, 0x0C};

    protected static final byte[] CMD_GEN_RSA_KEYPAIR = {(byte) 0x2A, 0x0D};
    protected static final byte[] CMD_RSA_ENCRYPT = {(byte) 0x2A, 0x0E};
    protected static final byte[] CMD_RSA_SIGN = {(byte) 0x2A, 0x0F};

    protected static final byte[] CMD_RANDOM = {(byte) 0x2A, 0x10};

    /**
     * Thirty seconds, passed to every translate call in this class except isReady, which uses the
     * overload without a timeout.
     */
    protected static final int TIMEOUT_MS = 30000;

    @Override
    public boolean isReady() throws SDKException {
        // Readiness depends only on translate returning a buffer, and no response code is checked,
        // so any non-null reply counts as ready.
        ResponseBuffer resp = translate(CMD_READY);
        return null != resp;
    }

    @Override
    public SM2KeyPair generateSm2KeyPair() throws SDKException {
        ResponseBuffer rb = translate(CMD_GEN_SM2_KEYPAIR, null, TIMEOUT_MS);
        // The check comes before any fetch, so a failed reply throws SDKException instead of being
        // decoded as key material.
        throwErrIfRespCodeNotSuccess(rb);
        SM2KeyPair keyPair = new SM2KeyPair();
        // The public key is fetched before the private key, with sizes 0x40 (64) and 0x20 (32).
        // The fetches take no offset, so their order decides which part of the reply each setter
        // receives.
        keyPair.setPublicKey(fetchAsByteArray(rb, 0x40));
        keyPair.setPrivateKey(fetchAsByteArray(rb, 0x20));
        return keyPair;
    }

    @Override
    public byte[] sm2Encrypt(byte keyFrom, byte keyId, byte[] iv, byte[] input) throws SDKException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // ByteArrayOutputStream.write(int) keeps only the low eight bits, so keyFrom and keyId
        // each go out as one raw byte ahead of the two appendLLVARBuffer fields.
        bos.write(keyFrom);
        bos.write(keyId);
        appendLLVARBuffer(bos, iv);
        appendLLVARBuffer(bos, input);
        ResponseBuffer rb = translate(CMD_SM2_ENCRYPT, bos.toByteArray(), TIMEOUT_MS);
        throwErrIfRespCodeNotSuccess(rb);
        return fetchAsByteArray(rb, -256);
    }

    @Override
    public byte[] sm2Sign(byte[] key, byte[] data, byte[] userInfo, byte[] userKey) throws SDKException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The request order is key, data, userInfo, userKey; verifySm2Signature appends userKey
        // before userInfo.
        appendLLVARBuffer(bos, key);
        appendLLVARBuffer(bos, data);
        appendLLVARBuffer(bos, userInfo);
        appendLLVARBuffer(bos, userKey);
        ResponseBuffer rb = translate(CMD_SM2_SIGN, bos.toByteArray(), TIMEOUT_MS);
        throwErrIfRespCodeNotSuccess(rb);
        return fetchAsByteArray(rb, 0x40);
    }

    @Override
    public byte[] sm2Decrypt(byte[] iv, byte[] key) throws SDKException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        appendLLVARBuffer(bos, iv);
        appendLLVARBuffer(bos, key);
        ResponseBuffer rb = translate(CMD_SM2_DECRYPT, bos.toByteArray(), TIMEOUT_MS);
        throwErrIfRespCodeNotSuccess(rb);
        return fetchAsByteArray(rb, 0x40);
    }

    @Override
    public boolean verifySm2Signature(byte[] pubKey, byte[] data, byte[] userKey, byte[] userInfo, byte[] signData) throws SDKException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        appendLLVARBuffer(bos, pubKey);
        appendLLVARBuffer(bos, data);
        appendLLVARBuffer(bos, userKey);
        appendLLVARBuffer(bos, userInfo);
        appendLLVARBuffer(bos, signData);
        ResponseBuffer rb = translate(CMD_SM2_VERIFY_SIGNATURE, bos.toByteArray(), TIMEOUT_MS);
        // The result comes from a one-byte field read as hex text: "00" gives true and any other
        // value gives false. There is no throwErrIfRespCodeNotSuccess call, so this method raises
        // nothing itself when the value is not "00".
        String ret = this.fetchAsHexStr(rb, 1);
        if ("00".equals(ret)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean verifySm2Data(byte[] pubKey, byte[] encData, byte[] decData) throws SDKException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        appendLLVARBuffer(bos, pubKey);
        appendLLVARBuffer(bos, encData);
        appendLLVARBuffer(bos, decData);
        ResponseBuffer rb = translate(CMD_SM2_VERIFY_DATA, bos.toByteArray(), TIMEOUT_MS);
        // Same rule as verifySm2Signature: only "00" yields true.
        String ret = this.fetchAsHexStr(rb, 1);
        if ("00".equals(ret)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public byte[] sm2KeyExchange(byte[] tmpPriKey, byte[] tmpPubKey, byte[] recvData) throws SDKException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        appendLLVARBuffer(bos, tmpPriKey);
        appendLLVARBuffer(bos, tmpPubKey);
        appendLLVARBuffer(bos, recvData);
        ResponseBuffer rb = translate(CMD_SM2_KEY_EXCHANGE, bos.toByteArray(), TIMEOUT_MS);
        throwErrIfRespCodeNotSuccess(rb);
        return fetchAsByteArray(rb, -32);
    }

    @Override
    public byte[] sm2Hash(byte[] input) throws SDKException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        appendLLVARBuffer(bos, input);
        ResponseBuffer rb = translate(CMD_SM2_HASH, bos.toByteArray(), TIMEOUT_MS);
        throwErrIfRespCodeNotSuccess(rb);
        return fetchAsByteArray(rb, -32);
    }

    @Override
    public byte[] sm2Wrap(byte keyUseFor, byte keyUseAlg, byte[] inWk, byte[] inKcv, byte[] inKey) throws SDKException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // keyUseFor and keyUseAlg go out as two raw bytes, followed by the working key, the KCV
        // and the key, in that order.
        bos.write(keyUseFor);
        bos.write(keyUseAlg);
        appendLLVARBuffer(bos, inWk);
        appendLLVARBuffer(bos, inKcv);
        appendLLVARBuffer(bos, inKey);
        ResponseBuffer rb = translate(CMD_SM2_WRAP, bos.toByteArray(), TIMEOUT_MS);
        throwErrIfRespCodeNotSuccess(rb);
        return fetchAsByteArray(rb, -512);
    }

    @Override
    public byte[] sm2Unwrap(byte[] iv, byte[] key, byte[] kcv) throws SDKException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        appendLLVARBuffer(bos, iv);
        appendLLVARBuffer(bos, key);
        appendLLVARBuffer(bos, kcv);
        ResponseBuffer rb = translate(CMD_SM2_UNWRAP, bos.toByteArray(), TIMEOUT_MS);
        throwErrIfRespCodeNotSuccess(rb);
        return fetchAsByteArray(rb, -16);
    }

    @Override
    public RSAKeyPair generateRsaKeyPair(byte[] pubExp) throws SDKException {
        // pubExp is the whole request body; no bytes are added around it here.
        ResponseBuffer rb = translate(CMD_GEN_RSA_KEYPAIR, pubExp, TIMEOUT_MS);
        throwErrIfRespCodeNotSuccess(rb);
        RSAKeyPair rsaKeyPair = new RSAKeyPair();
        // Eight fetches run on one buffer in a fixed order: the exponent (size 0x3), the public
        // key, the private key, then the five CRT parts. No offset is passed, so moving a line
        // changes what every later field receives.
        rsaKeyPair.setPublicKeyExponent(fetchAsByteArray(rb, 0x3));
        rsaKeyPair.setPublicKey(fetchAsByteArray(rb, -512));
        rsaKeyPair.setPrivateKey(fetchAsByteArray(rb, -512));
        rsaKeyPair.setPrivateKeyFactor1(fetchAsByteArray(rb, -128));
        rsaKeyPair.setPrivateKeyFactor2(fetchAsByteArray(rb, -128));
        rsaKeyPair.setPrivateKeyExponent1(fetchAsByteArray(rb, -128));
        rsaKeyPair.setPrivateKeyExponent2(fetchAsByteArray(rb, -128));
        rsaKeyPair.setCrtCoefficient(fetchAsByteArray(rb, -128));
        return rsaKeyPair;
    }

    @Override
    public byte[] rsaEncrypt(byte[] n, byte[] pubExp, byte[] iv, byte[] pubkey) throws SDKException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // n and pubExp go through appendFIXEDBuffer, while iv and pubkey use appendLLVARBuffer, so
        // the request mixes both encodings in this order.
        appendFIXEDBuffer(bos, n);
        appendFIXEDBuffer(bos, pubExp);
        appendLLVARBuffer(bos, iv);
        appendLLVARBuffer(bos, pubkey);
        ResponseBuffer rb = translate(CMD_RSA_ENCRYPT, bos.toByteArray(), TIMEOUT_MS);
        throwErrIfRespCodeNotSuccess(rb);
        return fetchAsByteArray(rb, -512);
    }

    @Override
    public byte[] rsaSign(byte p1, byte[] n, RSAKeyPair keyPair, byte[] input) throws SDKException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The request layout is p1 as a raw byte, then the exponent before n via
        // appendFIXEDBuffer, the reverse of rsaEncrypt's first two fields. After those come the
        // seven key parts and the input via appendLLVARBuffer.
        bos.write(p1);
        appendFIXEDBuffer(bos, keyPair.getPublicKeyExponent());
        appendFIXEDBuffer(bos, n);
        appendLLVARBuffer(bos, keyPair.getPrivateKey());
        appendLLVARBuffer(bos, keyPair.getPrivateKeyFactor1());
        appendLLVARBuffer(bos, keyPair.getPrivateKeyFactor2());
        appendLLVARBuffer(bos, keyPair.getPrivateKeyExponent1());
        appendLLVARBuffer(bos, keyPair.getPrivateKeyExponent2());
        appendLLVARBuffer(bos, keyPair.getCrtCoefficient());
        appendLLVARBuffer(bos, keyPair.getPublicKey());
        appendLLVARBuffer(bos, input);
        ResponseBuffer rb = translate(CMD_RSA_SIGN, bos.toByteArray(), TIMEOUT_MS);
        // Any value other than "00" returns null instead of throwing, so callers must check for
        // null before using the signature.
        String ret = this.fetchAsHexStr(rb, 1);
        if ("00".equals(ret)) {
            return fetchAsByteArray(rb, -512);
        } else {
            return null;
        }
    }

    @Override
    public byte[] getRandom(byte length) throws SDKException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The single length byte is the whole request. Because write(int) keeps only the low eight
        // bits, a value such as (byte) 0x80 is still sent as 0x80.
        bos.write(length);
        ResponseBuffer rb = translate(CMD_RANDOM, bos.toByteArray(), TIMEOUT_MS);
        throwErrIfRespCodeNotSuccess(rb);
        return fetchAsByteArray(rb, -255);
    }

}
