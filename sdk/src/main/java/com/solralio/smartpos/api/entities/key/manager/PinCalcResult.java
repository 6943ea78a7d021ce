package com.solralio.smartpos.api.entities.key.manager;

/**
 * Result of a PIN block calculation: the status code, the PIN block and, for DUKPT, the KSN used.
 */
public class PinCalcResult {
    private byte code;
    private byte[] data;
    /**
     * ksn stays null until set; code is a raw byte with no meaning decoded here.
     */
    private byte[] ksn;

    public byte getCode() {
        return code;
    }

    public void setCode(byte code) {
        this.code = code;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getKsn() {
        return ksn;
    }

    public void setKsn(byte[] ksn) {
        this.ksn = ksn;
    }
}
