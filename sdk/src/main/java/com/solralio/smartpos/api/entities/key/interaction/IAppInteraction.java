package com.solralio.smartpos.api.entities.key.interaction;

/**
 * application Interaction interface
 */
public interface IAppInteraction {
    /**
     * app interaction to get key
     * @param in bytes include private key
     * @return bytes include public key
     */
    byte[] getKey(byte[] in);

    /**
     * app interaction to save key
     * @param in bytes include plaintext key
     * @return bytes include the key after encryption
     */
    byte[] saveKey(byte[] in);

    /**
     * app interaction to operation key
     * @param in bytes include plaintext enc dec data or sign data
     * @return
     */
    byte[] operationKey(byte[] in);

    /**
     * apply  to verify certificate
     * @param in bytes including certificate
     * @return bytes with the verification result
     */
    byte[] notifyVerifyCertificate(byte[] in);

    /**
     * app interaction to get the key check value
     * @param in request bytes
     * @return bytes with the kcv
     */
    byte[] getKcv(byte[] in);
}
