/*
 * Implements certificate and asymmetric-key operations, and most of them pass their arguments
 * straight to the key command API of the current protocol. createKeyPair is the exception. It
 * reads an HDIF value from the product certificate XML and extracts a two-character code from it.
 * Depending on that code and the key type, it either leaves key generation to the key service or
 * generates an RSA pair in Java. In the Java case it stores the private parts with signKeyBlock
 * and then checks the public parts with verifyKeySignature.
 */
package com.solralio.smartpos.key.certificate;

import com.solralio.protocol.ProtocolProvider;
import com.solralio.key.command.KeyCommandApi;
import com.solralio.exception.KeyException;
import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.SdkApiHolder;
import com.solralio.smartpos.api.entities.key.certificate.AuthenticationPrivateKeyOperationParam;
import com.solralio.smartpos.api.entities.key.certificate.PrivateKeyOperationParam;
import com.solralio.smartpos.api.entities.key.certificate.PublicKeySpec;
import com.solralio.smartpos.api.entities.key.certificate.RSAPrivateCrtKeySpec;
import com.solralio.smartpos.api.entities.key.certificate.SaveSessionPublicKeyParam;
import com.solralio.smartpos.api.entities.key.certificate.SessionSymmetricKeyParam;
import com.solralio.smartpos.api.key.certificate.ISafetyCertification;
import com.solralio.smartpos.utils.BytesUtil;
import com.solralio.smartpos.utils.IndexUtils;
import com.solralio.smartpos.utils.Log;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPublicKey;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class SafetyCertificationImpl implements ISafetyCertification {

    private volatile static SafetyCertificationImpl instance;
    private static final String TAG = "SafetyCertification";

    public static ISafetyCertification getInstance() {
        if (instance == null) {
            synchronized (SafetyCertificationImpl.class) {
                if (instance == null) {
                    instance = new SafetyCertificationImpl();
                }
            }
        }
        return instance;
    }

    /**
     * Fetched on every call rather than cached, so each operation uses whichever protocol
     * ProtocolProvider returns at that moment.
     */
    private KeyCommandApi getKeyService() {
        return ProtocolProvider.getProtocol().getKeyCommandApi();
    }

    @Override
    public byte createKeyPair(byte keyType, short keyLength, byte[] fileName)
        throws SDKException, KeyException {
        String hdif = "";
        String encryptType = "";
        try {
            XmlPullParser xmlPullParser = XmlPullParserFactory.newInstance().newPullParser();
            InputStream input = new ByteArrayInputStream(SdkApiHolder.getInstance().getProduct().getCertificate());

            // 设置输入流 并指定编码方式
            xmlPullParser.setInput(input, "UTF-8");

            int eventType = xmlPullParser.getEventType();
            // The depth is taken before the first next() call, so it is the document level. The
            // loop ends when an END_TAG closes back to that depth, or at END_DOCUMENT. Every HDIF
            // start tag met on the way overwrites hdif, so the last one wins.
            int h = xmlPullParser.getDepth();
            while (eventType != XmlPullParser.END_TAG || xmlPullParser.getDepth() > h) {
                if (eventType == XmlPullParser.END_DOCUMENT) {
                    break;
                }
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if ("HDIF".equalsIgnoreCase(xmlPullParser.getName())) {
                            hdif = xmlPullParser.nextText();
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                eventType = xmlPullParser.next();
            }
            Log.d(TAG, "HDIF:" + hdif);
            input.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!hdif.equals("")) {
            char[] hdifArray = hdif.toCharArray();
            char[] encryptArray = new char[2];
            // Looks for the first 'N' with an 'S' three places later and takes the two characters
            // between them. For example, "XN01S" matches at i = 1 and gives "01". With no match,
            // encryptType stays empty.
            for (int i = 0; i + 3 < hdifArray.length; i++) {
                //国密代码类型
                if (hdifArray[i] == 'N' && hdifArray[i + 3] == 'S') {
                    encryptArray[0] = hdifArray[i + 1];
                    encryptArray[1] = hdifArray[i + 2];
                    encryptType = new String(encryptArray);
                    break;
                }
            }
            }
        Log.d(TAG, "是否支持国密：" + encryptType);
        // Java binds && tighter than ||, so this delegates when the code is non-empty and not
        // "00", or whenever keyType is not 0x02. Only keyType 0x02 with an empty or "00" code
        // reaches the local RSA generation.
        if (!encryptType.equals("") && !encryptType.equals("00") || keyType != (byte) 0x02)
            // 支持国密或者密钥类型不为 0x02 时交由密钥服务处理
            return getKeyService().loadKey(keyType, keyLength, fileName);
        else{
            KeyPairGenerator keyPairGenerator = null;
            try {
                keyPairGenerator = KeyPairGenerator.getInstance("RSA");
            } catch ( NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            // keyLength is multiplied by 8 to give the bit size, so 256 requests a 2048-bit RSA
            // key.
            keyPairGenerator.initialize(keyLength * 8);
            KeyPair keypair = keyPairGenerator.generateKeyPair();
            RSAPublicKey publicKey = (RSAPublicKey) (keypair.getPublic());
            RSAPrivateCrtKey privateKey = (RSAPrivateCrtKey) (keypair.getPrivate());

            byte[] publicExponent = BytesUtil.toByteArray(publicKey.getPublicExponent());
            byte[] publicKeyModulus = BytesUtil.toByteArray(publicKey.getModulus());
            // The modulus length is sent as its decimal digits in ASCII rather than as a binary
            // number: a 256-byte modulus becomes "256", that is, bytes 0x32 0x35 0x36.
            char [] publicCharLength =String.valueOf(publicKeyModulus.length).toCharArray();
            byte[] publicKeyModulusLength = new byte[publicCharLength.length];
            for (int intIndex = 0; intIndex < publicCharLength.length; intIndex++) {
                publicKeyModulusLength[intIndex] = (byte) publicCharLength[intIndex];
            }

            byte[] privateExponent = BytesUtil.toByteArray(privateKey.getPrivateExponent());
            byte[] privateKeyModulus = BytesUtil.toByteArray(privateKey.getModulus());
            // Same ASCII-digit encoding for the private side. Both keys of one pair share a
            // modulus, so this array matches the public one.
            char [] privateCharLength =String.valueOf(privateKeyModulus.length).toCharArray();
            byte[] privateKeyModulusLength = new byte[privateCharLength.length];
            for (int intIndex = 0; intIndex < privateCharLength.length; intIndex++) {
                privateKeyModulusLength[intIndex] = (byte) privateCharLength[intIndex];
            }
            byte[] publicKeyExponent = BytesUtil.toByteArray(privateKey.getPublicExponent());
            byte[] privateKeyFactor1 = BytesUtil.toByteArray(privateKey.getPrimeP());
            byte[] privateKeyFactor2 = BytesUtil.toByteArray(privateKey.getPrimeQ());
            byte[] privateKeyExponent1 = BytesUtil.toByteArray(privateKey.getPrimeExponentP());
            byte[] privateKeyExponent2 = BytesUtil.toByteArray(privateKey.getPrimeExponentQ());
            byte[] crtCoefficient = BytesUtil.toByteArray(privateKey.getCrtCoefficient());
            // Stores the private key parts under fileName with signature flag 0x01, using the
            // public exponent read from the private key.
            byte res = getKeyService().signKeyBlock(keyType, fileName, privateExponent, privateKeyModulusLength, privateKeyModulus, publicKeyExponent, privateKeyFactor1,
                    privateKeyFactor2, privateKeyExponent1, privateKeyExponent2, crtCoefficient, (byte) 0x01);
            // Runs even when signKeyBlock failed. The method returns -1 if the store result is
            // non-zero or the verification fails, and 0 only when both succeed.
            boolean isSuccess = getKeyService().verifyKeySignature(keyType, fileName, publicExponent, publicKeyModulusLength, publicKeyModulus);
            if (res != 0 || !isSuccess){
                return -1;
            }
            else return 0;
        }
    }

    @Override
    public byte[] getCertificate(byte[] keyFlag, byte keyIndex, byte keyOptions)
        throws SDKException, KeyException {
        // Returns the key service's readKeyData result for the given flag, index and options,
        // unchanged.
        return getKeyService().readKeyData(keyFlag, keyIndex, keyOptions);
    }

    @Override
    public byte[] authenticationPrivateKeyOperation(AuthenticationPrivateKeyOperationParam param)
        throws SDKException, KeyException {
        // Maps the param onto generateKey as algorithm, mode, file name and data, and returns the
        // result unchanged.
        return getKeyService().generateKey(param.getAlgorithmIdentifier(), param.getOperationMode(),
            param.getFileName(), param.getData());
    }

    @Override
    public byte[] privateKeyOperation(PrivateKeyOperationParam param)
        throws SDKException, KeyException {
        // exportKey receives the param's algorithm, padding, hash, file name and data, in that
        // order.
        return getKeyService().exportKey(param.getAlgorithmIdentifier(), param.getPaddingType(),
            param.getHashAlgorithm(), param.getFileName(), param.getData());
    }

    @Override
    public byte saveRsaPrivateCrtKey(byte keyIndex, byte[] pin, RSAPrivateCrtKeySpec rsaKeySpec,
        byte signatureFlag) throws SDKException, KeyException {
        // Passes the spec's fields in the same order createKeyPair uses, with keyIndex and pin in
        // the key-type and file-name positions and the caller's signatureFlag in place of the
        // fixed 0x01.
        return getKeyService().signKeyBlock(
            keyIndex,
            pin,
            rsaKeySpec.getPrivateKey(),
            rsaKeySpec.getModulusLength(),
            rsaKeySpec.getPrivateKeyModulus(),
            rsaKeySpec.getPublicKeyExponent(),
            rsaKeySpec.getPrivateKeyFactor1(),
            rsaKeySpec.getPrivateKeyFactor2(),
            rsaKeySpec.getPrivateKeyExponent1(),
            rsaKeySpec.getPrivateKeyExponent2(),
            rsaKeySpec.getCrtCoefficient(),
            signatureFlag
        );
    }

    @Override
    public PublicKeySpec getPublicKey(byte keyType, byte[] keyIndex, byte signatureFlag)
        throws SDKException, KeyException {
        return getKeyService().readPublicKey(keyType, keyIndex, signatureFlag);
    }

    @Override
    public boolean saveSessionPublicKey(SaveSessionPublicKeyParam param)
        throws SDKException, KeyException {
        // The boolean comes straight from verifyKeySignature, so saving a session public key
        // succeeds exactly when that call reports true.
        return getKeyService().verifyKeySignature(
            param.getAlgorithmIdentifier(),
            param.getFileName(),
            param.getKeyExponent(),
            param.getKeyLength(),
            param.getPublicKey()
        );
    }

    @Override
    public byte[] getSessionSymmetricKey(SessionSymmetricKeyParam param) throws
        SDKException, KeyException {
        // The key index is normalised for the import; the caller's param object is left as it is.
        byte keyIndex = IndexUtils.formatIndex(param.getKeyIndex());
        return getKeyService().importKey(
            param.getAlgorithmIdentifier(),
            keyIndex,
            param.getKeyType(),
            param.getKeyLength(),
            param.getFileName()
        );
    }

    @Override
    public byte deleteKeyPair(byte[] fileName, byte keyIndex, byte keyOptions) throws
        SDKException, KeyException {
        // Returns the status byte from checkKeyValue, called with the arguments unchanged.
        return getKeyService().checkKeyValue(fileName, keyIndex, keyOptions);
    }

}
