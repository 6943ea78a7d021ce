/*
 * Wraps the SM2, SM3, SM4 and RSA operations and the random source of the crypto API, taken from
 * the protocol provider, behind the IGMAlgorithm interface. Most methods first reject null arrays
 * or out-of-range mode bytes with SDK_CMD_ERROR_PARAM, so bad input fails before any device call,
 * and then forward the arguments unchanged. The RSA methods also turn a bit count into a 4-byte
 * field of GBK-encoded decimal digits before forwarding. One shared instance is created lazily
 * under a class lock.
 */
package com.solralio.smartpos.sm;

import com.solralio.protocol.ProtocolProvider;
import com.solralio.crypto.CryptoApi;
import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.entities.sm.RSAKeyPair;
import com.solralio.smartpos.api.entities.sm.SM2KeyPair;
import com.solralio.smartpos.api.sm.IGMAlgorithm;
import com.solralio.smartpos.utils.StringUtil;

public class GmAlgorithmImpl implements IGMAlgorithm {

    private static volatile GmAlgorithmImpl INSTANCE;

    public static IGMAlgorithm getInstance() {
        if (INSTANCE == null) {
            synchronized (GmAlgorithmImpl.class) {
                if (INSTANCE == null) {
                    INSTANCE = new GmAlgorithmImpl();
                }
            }
        }
        return INSTANCE;
    }


    /**
     * Looked up on each call, so the instance keeps no crypto API reference.
     */
    public CryptoApi getSdk() {
        return ProtocolProvider.getProtocol().getCryptoApi();
    }

    @Override
    public boolean init() throws SDKException {
        return getSdk().isReady();
    }

    @Override
    public SM2KeyPair createSM2KeyPair() throws SDKException {
        return getSdk().generateSm2KeyPair();
    }

    @Override
    public byte[] sm2(byte operationMode, byte keyType, byte[] sm2PublicKeyHex, byte[] data) throws SDKException {
        // keyType and operationMode each accept only 0 or 1; any other value is rejected before
        // the device is touched.
        if (keyType != 0 && keyType != 1) {
            throw new SDKException(SDKException.SDK_CMD_ERROR_PARAM);
        }
        if (operationMode != 0 && operationMode != 1) {
            throw new SDKException(SDKException.SDK_CMD_ERROR_PARAM);
        }
        if (sm2PublicKeyHex == null || data == null) {
            throw new SDKException(SDKException.SDK_CMD_ERROR_PARAM);
        }
        // Both operation modes are forwarded to sm2Encrypt together with the mode byte itself.
        return getSdk().sm2Encrypt(operationMode, keyType, sm2PublicKeyHex, data);
    }

    @Override
    public byte[] sm2Sign(byte[] dataHash, byte[] dataLen, byte[] userIdentity, byte[] privateKey) throws SDKException {
        if (dataHash == null || privateKey == null || dataLen == null || userIdentity == null) {
            throw new SDKException(SDKException.SDK_CMD_ERROR_PARAM);
        }
        return getSdk().sm2Sign(dataHash, dataLen, userIdentity, privateKey);
    }

    @Override
    public byte[] sm2SignPre(byte[] privateKey, byte[] data) throws SDKException {
        if (data == null || privateKey == null) {
            throw new SDKException(SDKException.SDK_CMD_ERROR_PARAM);
        }
        return getSdk().sm2Decrypt(privateKey, data);
    }

    @Override
    public boolean sm2CheckSign(byte[] dataHash, byte[] dataLen, byte[] userIdentity, byte[] publicKey, byte[] signData) throws SDKException {
        if (dataHash == null || signData == null || dataLen == null || userIdentity == null || publicKey == null) {
            throw new SDKException(SDKException.SDK_CMD_ERROR_PARAM);
        }
        return getSdk().verifySm2Signature(dataHash, dataLen, userIdentity, publicKey, signData);
    }

    @Override
    public boolean sm2CheckSignPre(byte[] privateKey, byte[] pubKey, byte[] data) throws SDKException {
        if (data == null || privateKey == null || pubKey == null) {
            throw new SDKException(SDKException.SDK_CMD_ERROR_PARAM);
        }
        return getSdk().verifySm2Data(privateKey, pubKey, data);
    }

    @Override
    public byte[] sm2GetSignDigest(byte[] dataIn, byte[] userIdentity, byte[] publicKey) throws SDKException {

        if (publicKey == null || userIdentity == null || dataIn == null) {
            throw new SDKException(SDKException.SDK_CMD_ERROR_PARAM);
        }
        return getSdk().sm2KeyExchange(dataIn, userIdentity, publicKey);
    }

    @Override
    public byte[] sm3(byte[] data) throws SDKException {
        if (data == null) {
            throw new SDKException(SDKException.SDK_CMD_ERROR_PARAM);
        }
        return getSdk().sm2Hash(data);
    }

    @Override
    public byte[] sm4(byte mode, byte opt, byte[] kcv, byte[] key, byte[] data) throws SDKException {
        if (key == null || kcv == null || data == null) {
            throw new SDKException(SDKException.SDK_CMD_ERROR_PARAM);
        }
        return getSdk().sm2Wrap(mode, opt, kcv, key, data);
    }

    @Override
    public byte[] sm4CalculateMac(byte[] key, byte[] inData, byte[] flag) throws SDKException {
        if (key == null || inData == null || flag == null) {
            throw new SDKException(SDKException.SDK_CMD_ERROR_PARAM);
        }
        return getSdk().sm2Unwrap(key, inData, flag);
    }


    @Override
    public RSAKeyPair createRSAKeyPair(int keybit) throws SDKException {
        //参数判断,应为511-9999,且为8的倍数
        if (keybit < 511 || keybit > 9999 || keybit % 8 != 0) {
            throw new SDKException(SDKException.SDK_CMD_ERROR_PARAM);
        }
        String keyStr = keybit + "";
        byte[] key = new byte[4];
        byte[] keyTemp = StringUtil.str2bytesGBK(keyStr);
        byte[] zero4 = {'0', '0', '0', '0'};
        // Left-pads short numbers with '0' digits: keybit 512 gives "512", diff is 1, and the
        // field becomes '0','5','1','2'. 1024 already fills four bytes and is used as is.
        if (keyTemp.length < 4) {
            int diff = 4 - keyTemp.length;
            for (int i = 0; i < keyTemp.length; ++i) {
                zero4[diff + i] = keyTemp[i];
            }
        } else {
            zero4 = keyTemp;
        }
        // For an accepted keybit, zero4 always holds exactly 4 bytes, so the copy fills key
        // completely.
        System.arraycopy(zero4, 0, key, 0, zero4.length);
        return getSdk().generateRsaKeyPair(key);
    }


    @Override
    public byte[] rsaPublicKeyComputation(byte[] exponent, byte[] modulus, byte[] input) throws SDKException {
        if (modulus == null || input == null || exponent == null) {
            throw new SDKException(SDKException.SDK_CMD_ERROR_PARAM);
        }
        byte[] modulusSize = new byte[4];
        // The size field is the modulus length in bits, written as decimal digits: a 128-byte
        // modulus gives 1024, stored as '1','0','2','4'.
        int msize = modulus.length * 8;
        String msizeStr = msize + "";
        byte[] modulusTemp = StringUtil.str2bytesGBK(msizeStr);
        // Short numbers are right-padded with zero bytes, not '0' digits as in createRSAKeyPair: a
        // 64-byte modulus gives '5','1','2',0. A modulus of 1250 bytes or more yields five digits,
        // which no longer fit, and arraycopy throws IndexOutOfBoundsException.
        System.arraycopy(modulusTemp, 0, modulusSize, 0, modulusTemp.length);
        return getSdk().rsaEncrypt(exponent, modulusSize, modulus, input);
    }


    @Override
    public byte[] rsaPrivateKeyComputation(byte mode, RSAKeyPair keyPair, byte[] input) throws SDKException {
        // The public exponent must be exactly 3 bytes long, and a keyPair with any null part is
        // rejected.
        if (input == null || keyPair == null || keyPair.getPrivateKey() == null
                || keyPair.getPublicKeyExponent() == null || keyPair.getPublicKey() == null
                || (keyPair.getPublicKeyExponent().length != 3)) {
            throw new SDKException(SDKException.SDK_CMD_ERROR_PARAM);
        }
        byte[] modulusSize = new byte[4];
        // The size field comes from the private key's length, not the public key's: a 256-byte
        // private key gives "2048", padded as in rsaPublicKeyComputation.
        int msize = keyPair.getPrivateKey().length * 8;
        String msizeStr = msize + "";
        byte[] modulusTemp = StringUtil.str2bytesGBK(msizeStr);
        System.arraycopy(modulusTemp, 0, modulusSize, 0, modulusTemp.length);
        return getSdk().rsaSign(mode, modulusSize, keyPair, input);
    }


    @Override
    public byte[] getRandom(byte desiredNum) throws SDKException {
        // Only zero is rejected; any other byte value, including a negative one, is passed to the
        // device as is.
        if (desiredNum == 0) {
            throw new SDKException(SDKException.SDK_CMD_ERROR_PARAM);
        }
        return getSdk().getRandom(desiredNum);
    }
}
