/*
 * A mutable bundle of the settings for one PIN entry, filled through setters with no validation.
 * Byte fields start at 0, the PAN and random data at null, and the three flags at false.
 */
package com.solralio.smartpos.api.entities.pinpad;

/**
 * One PIN entry: the PIN key and its algorithm (PinpadConst.AlgorithmType), the PAN, the PIN block
 * format, the random data, where the key is kept (PinpadConst.KeyStorageType), and how the entry
 * ends.
 */
public class PinpadParam {
    private byte algorithmType;
    private byte keyIndex;
    /**
     * The PAN is a String here, while CalcPinParams keeps it as a byte array, so a caller moving
     * between the two must convert it.
     */
    private String pan;
    private byte pinblockType;
    /**
     * random is stored as the array passed in, not a copy, so later changes to that array show
     * here.
     */
    private byte[] random;
    private byte keyStorageType;
    /**
     * confirmReturnTag, sleepBroadcast and increaseKsn are all false on a new object and stay
     * false unless their setters are called.
     */
    private boolean confirmReturnTag;
    private byte dispersionType;
    private boolean sleepBroadcast;
    private boolean increaseKsn;

    public byte getAlgorithmType() {
        return algorithmType;
    }

    public void setAlgorithmType(byte algorithmType) {
        this.algorithmType = algorithmType;
    }

    public byte getKeyIndex() {
        return keyIndex;
    }

    public void setKeyIndex(byte keyIndex) {
        this.keyIndex = keyIndex;
    }

    public String getPan() {
        return pan;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public byte getPinblockType() {
        return pinblockType;
    }

    public void setPinblockType(byte pinblockType) {
        this.pinblockType = pinblockType;
    }

    public byte[] getRandom() {
        return random;
    }

    public void setRandom(byte[] random) {
        this.random = random;
    }

    public byte getKeyStorageType() {
        return keyStorageType;
    }

    public void setKeyStorageType(byte keyStorageType) {
        this.keyStorageType = keyStorageType;
    }

    public boolean isConfirmReturnTag() {
        return confirmReturnTag;
    }

    public void setConfirmReturnTag(boolean confirmReturnTag) {
        this.confirmReturnTag = confirmReturnTag;
    }

    public byte getDispersionType() {
        return dispersionType;
    }

    public void setDispersionType(byte dispersionType) {
        this.dispersionType = dispersionType;
    }

    public boolean isSleepBroadcast() {
        return sleepBroadcast;
    }

    public void setSleepBroadcast(boolean sleepBroadcast) {
        this.sleepBroadcast = sleepBroadcast;
    }

    public boolean isIncreaseKsn() {
        return increaseKsn;
    }

    public void setIncreaseKsn(boolean increaseKsn) {
        this.increaseKsn = increaseKsn;
    }
}
