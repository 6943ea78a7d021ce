/*
 * Groups the inputs for a track data request: key mode and index, read mode, panShieldingRules,
 * cipher algorithm and mode, random and serial number bytes, extras, the track 2/3 rule and key
 * usage. Both constructors take every field but keyUsage, which only the longer one sets; the rest
 * can be changed afterwards through setters. Byte arrays are held by reference, not copied.
 */
package com.solralio.smartpos.api.entities.card.cardreader;

// MagCardModuleAPI 获取加密磁道数据专用 参数
public class TrackParams {
    /**
     * 秘钥类型
     * <li>0: MSKey
     * <li>1: DUKPT
     */
    private byte keyMode;
    /**
     * No check is made on readMode or keyIndex; any byte value, including negatives, is stored as
     * given.
     */
    private byte readMode;
    /**
     * Arrays may be null, and this class never checks their length or contents.
     */
    private byte[] panShieldingRules;
    /**
     * 算法ID:
     * <li> 0: 3DES
     * <li> 1: TDEA
     */
    private byte algorithmId;

    private byte keyIndex;
    private byte[] random;
    private byte[] serialNumber;
    /**
     * 算法模式:
     * <li> 0: ECB
     * <li> 1: CBC
     */
    private byte algorithmMode;
    private byte[] extras;

    /**
     * 是否对track2 和track3进行判断， True: 对track2判断 False: 对track2和track3分别判断，各自取各自的
     */
    private boolean judgeTk2;
    /**
     * Stays 0 when the ten-argument constructor is used, so set it with setKeyUsage or build with
     * the eleven-argument form.
     */
    private byte keyUsage;

    /**
     * There is no no-argument form, so every instance receives all ten core values at once.
     */
    public TrackParams(byte keyMode, byte readMode, byte[] panShieldingRules, byte algorithmId, byte keyIndex, byte[] random, byte[] serialNumber, byte algorithmMode, byte[] extras, boolean judgeTk2) {
        this.keyMode = keyMode;
        this.readMode = readMode;
        this.panShieldingRules = panShieldingRules;
        this.algorithmId = algorithmId;
        this.keyIndex = keyIndex;
        this.random = random;
        this.serialNumber = serialNumber;
        this.algorithmMode = algorithmMode;
        this.extras = extras;
        this.judgeTk2 = judgeTk2;
    }

    /**
     * Same assignments as the ten-argument constructor plus keyUsage.
     */
    public TrackParams(byte keyMode, byte readMode, byte[] panShieldingRules, byte algorithmId, byte keyIndex, byte[] random, byte[] serialNumber, byte algorithmMode, byte[] extras, boolean judgeTk2, byte keyUsage) {
        this.keyMode = keyMode;
        this.readMode = readMode;
        this.panShieldingRules = panShieldingRules;
        this.algorithmId = algorithmId;
        this.keyIndex = keyIndex;
        this.random = random;
        this.serialNumber = serialNumber;
        this.algorithmMode = algorithmMode;
        this.extras = extras;
        this.judgeTk2 = judgeTk2;
        this.keyUsage = keyUsage;
    }

    public byte getKeyMode() {
        return keyMode;
    }

    public void setKeyMode(byte keyMode) {
        this.keyMode = keyMode;
    }

    public byte getReadMode() {
        return readMode;
    }

    public void setReadMode(byte readMode) {
        this.readMode = readMode;
    }

    /**
     * Returns the array itself, so edits by the caller change this object's rules too.
     */
    public byte[] getPanShieldingRules() {
        return panShieldingRules;
    }

    public void setPanShieldingRules(byte[] panShieldingRules) {
        this.panShieldingRules = panShieldingRules;
    }

    public byte getAlgorithmId() {
        return algorithmId;
    }

    public void setAlgorithmId(byte algorithmId) {
        this.algorithmId = algorithmId;
    }

    public byte getKeyIndex() {
        return keyIndex;
    }

    public void setKeyIndex(byte keyIndex) {
        this.keyIndex = keyIndex;
    }

    public byte[] getRandom() {
        return random;
    }

    public void setRandom(byte[] random) {
        this.random = random;
    }

    public byte[] getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(byte[] serialNumber) {
        this.serialNumber = serialNumber;
    }

    public byte getAlgorithmMode() {
        return algorithmMode;
    }

    public void setAlgorithmMode(byte algorithmMode) {
        this.algorithmMode = algorithmMode;
    }

    /**
     * extras is stored and returned without interpretation by this class.
     */
    public byte[] getExtras() {
        return extras;
    }

    public void setExtras(byte[] extras) {
        this.extras = extras;
    }

    public boolean isJudgeTk2() {
        return judgeTk2;
    }

    public void setJudgeTk2(boolean judgeTk2) {
        this.judgeTk2 = judgeTk2;
    }

    public byte getKeyUsage() {
        return keyUsage;
    }

    public void setKeyUsage(byte keyUsage) {
        this.keyUsage = keyUsage;
    }
}
