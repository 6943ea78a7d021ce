package com.solralio.smartpos.api.entities.key.keyload.mksk;

/**
 * Work Key parameters
 */
public class WorkKeyParams {
    /**
     * Key type
     */
    private byte keyType;
    /**
     * Decryption key index
     */
    private byte decKeyIndex;
    /**
     * Working key index
     */
    private byte wKeyIndex;
    /**
     * Working key ciphertext data
     */
    private byte[] keyData;
    /**
     * Decryption key type =   "Key Type"
     */
    private byte decKeyType;
    /**
     * Working key verification value
     */
    private byte[] kcv;
    /**
     * CBC initial vector
     */
    private byte[] cbcInitialValue;

    /**
     * KEY's KCV Calculation Mode
     */
    private byte kcvCalMode;

    /**
     * getKeyType
     * @return
     */
    public byte getKeyType() {
        // Key type and decryption key type are separate fields, and nothing keeps them equal,
        // despite the field comment.
        return keyType;
    }

    /**
     * setKeyType
     * @param keyType
     */
    public void setKeyType(byte keyType) {
        this.keyType = keyType;
    }

    /**
     * getDecKeyIndex
     * @return
     */
    public byte getDecKeyIndex() {
        return decKeyIndex;
    }

    /**
     * setDecKeyIndex
     * @param decKeyIndex
     */
    public void setDecKeyIndex(byte decKeyIndex) {
        this.decKeyIndex = decKeyIndex;
    }

    /**
     * getwKeyIndex
     * @return
     */
    public byte getwKeyIndex() {
        // The odd get/set name form for wKeyIndex comes from the field name, so renaming the field
        // changes both method names.
        return wKeyIndex;
    }

    /**
     * setwKeyIndex
     * @param wKeyIndex
     */
    public void setwKeyIndex(byte wKeyIndex) {
        this.wKeyIndex = wKeyIndex;
    }

    /**
     * getKeyData
     * @return
     */
    public byte[] getKeyData() {
        return keyData;
    }

    /**
     * setKeyData
     * @param keyData
     */
    public void setKeyData(byte[] keyData) {
        // The key data is stored as ciphertext by reference, and the class never decrypts or
        // checks it.
        this.keyData = keyData;
    }

    /**
     * getDecKeyType
     * @return
     */
    public byte getDecKeyType() {
        return decKeyType;
    }

    /**
     * setDecKeyType
     * @param decKeyType
     */
    public void setDecKeyType(byte decKeyType) {
        this.decKeyType = decKeyType;
    }

    /**
     * getKcv
     * @return
     */
    public byte[] getKcv() {
        return kcv;
    }

    /**
     * setkcv
     * @param kcv
     */
    public void setKcv(byte[] kcv) {
        // The check value is not compared with the key data anywhere in this class.
        this.kcv = kcv;
    }

    /**
     * get CBC Initial vector
     * @return initial vector
     */
    public byte[] getCbcInitialValue() {
        return cbcInitialValue;
    }

    /**
     * set CBC Initial vector
     * @param cbcInitialValue
     */
    public void setCbcInitialValue(byte[] cbcInitialValue) {
        // This is null unless set, and its length is never checked against any block size.
        this.cbcInitialValue = cbcInitialValue;
    }

    /**
     * get KCV Cal Mode
     * @return KCV  Calculation  Mode
     */
    public byte getKcvCalMode() {
        return kcvCalMode;
    }

    /**
     * set KCV Cal Mod
     * @param kcvCalMode
     */
    public void setKcvCalMode(byte kcvCalMode) {
        // The mode byte is stored unchecked, and the class itself does not define which values are
        // valid.
        this.kcvCalMode = kcvCalMode;
    }
}
