/*
 * Adds five byte-array fields, each with a plain getter and setter, to the record inherited from
 * TamperSimpleInfo.
 */
package com.solralio.smartpos.api.entities.systemsecurity;

/**
 * The whole tamper record of the terminal; TamperSimpleInfo holds its serial number, timestamp and code.
 */
public class TamperInfo extends TamperSimpleInfo {
    /**
     * Arrays are kept and handed out by reference, not copied; editing one after set or get edits
     * the record, and a field never set stays null.
     */
    private byte[] pn;
    private byte[] random;
    private byte[] imei;
    private byte[] firmwareVersion;
    private byte[] sha;

    public byte[] getPn() {
        return pn;
    }

    public void setPn(byte[] pn) {
        this.pn = pn;
    }

    public byte[] getRandom() {
        return random;
    }

    public void setRandom(byte[] random) {
        this.random = random;
    }

    public byte[] getImei() {
        return imei;
    }

    public void setImei(byte[] imei) {
        this.imei = imei;
    }

    public byte[] getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(byte[] firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public byte[] getSha() {
        return sha;
    }

    public void setSha(byte[] sha) {
        this.sha = sha;
    }
}
