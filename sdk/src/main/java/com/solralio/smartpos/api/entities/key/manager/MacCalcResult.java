package com.solralio.smartpos.api.entities.key.manager;

/**
 * Result of a MAC calculation: the status code, the MAC and, for DUKPT, the KSN used.
 */
public class MacCalcResult {
    private byte code;
    private byte[] mac;
    /**
     * ksn stays null unless set, as for a result that does not use DUKPT.
     */
    private byte[] ksn;

    public byte getCode() {
        return code;
    }

    public void setCode(byte code) {
        this.code = code;
    }

    public byte[] getMac() {
        return mac;
    }

    public void setMac(byte[] mac) {
        this.mac = mac;
    }

    public byte[] getKsn() {
        return ksn;
    }

    public void setKsn(byte[] ksn) {
        this.ksn = ksn;
    }
}
