package com.solralio.smartpos.api.entities.key.certificate;

/**
 * AuthenticationPrivateKeyOperationParam
 */
public class AuthenticationPrivateKeyOperationParam {
    /**
     * algorithm id
     */
    private byte algorithmIdentifier;

    /**
     *  0x01:Encryption 0x02:Decryption 0x03:Signature 0x04:verification
     */
    private byte operationMode;

    /**
     * applet for ASCIIFile name
     */
    private byte[] fileName;

    /**
     * Input  enc dec data  or sign data
     */
    private byte[] data;

    /**
     * setAlgorithmIdentifier
     * @param algorithmIdentifier
     */
    public void setAlgorithmIdentifier(byte algorithmIdentifier) {
        this.algorithmIdentifier = algorithmIdentifier;
    }

    /**
     * setOperationMode
     * @param operationMode
     */
    public void setOperationMode(byte operationMode) {
        // The mode byte is stored unchecked; the listed values are 0x01 to 0x04 for encrypt,
        // decrypt, sign and verify.
        this.operationMode = operationMode;
    }

    /**
     * set FileName
     * @param fileName
     */
    public void setFileName(byte[] fileName) {
        // The file name holds ASCII bytes for the applet, and its array is kept by reference, not
        // copied.
        this.fileName = fileName;
    }

    /**
     * set Data
     * @param data
     */
    public void setData(byte[] data) {
        // This is the input for whichever operation operationMode selects, and it is stored as
        // given.
        this.data = data;
    }

    /**
     * get AlgorithmIdentifier
     * @return AlgorithmIdentifier
     */
    public byte getAlgorithmIdentifier() {
        return algorithmIdentifier;
    }

    /**
     * get OperationMode
     * @return operationMode
     */
    public byte getOperationMode() {
        return operationMode;
    }

    /**
     * get FileName
     * @return FileName
     */
    public byte[] getFileName() {
        return fileName;
    }

    /**
     * get Data
     * @return data
     */
    public byte[] getData() {
        return data;
    }
}
