package com.solralio.smartpos.api.entities.card.contracless.mifareplus;

/**
 * M1授权信息
 */

public class MifarePlusAuthInfo {
    /**
     * Response code
     */
    private byte code;
    /**
     * CAPS-1
     */
    private byte[] pdCaps1;
    /**
     * CAPS-2
     */
    private byte[] pdCaps2;
    /**
     * KMF
     */
    private byte[] kmf;

    /**
     * get response code
     * @return response  code
     */
    public byte getCode() {
        // The response code is returned as stored, and the class itself never interprets it.
        return code;
    }

    /**
     * set response code
     * @param code
     */
    public void setCode(byte code) {
        this.code = code;
    }

    /**
     * get cpas1
     * @return cpas1
     */
    public byte[] getPdCaps1() {
        // Returns the stored array itself rather than a copy, so changes made by the caller show
        // up here.
        return pdCaps1;
    }

    /**
     *set cpas1
     * @param pdCaps1
     */
    public void setPdCaps1(byte[] pdCaps1) {
        this.pdCaps1 = pdCaps1;
    }

    /**
     *get cpas2
     * @return cpas2
     */
    public byte[] getPdCaps2() {
        return pdCaps2;
    }

    /**
     * set cpas2
     * @param pdCaps2
     */

    public void setPdCaps2(byte[] pdCaps2) {
        this.pdCaps2 = pdCaps2;
    }

    /**
     * get kmf
     * @return kmf
     */
    public byte[] getKmf() {
        // This is null until setKmf is called, because no constructor fills it.
        return kmf;
    }

    /**
     * set kmf
     * @param kmf
     */
    public void setKmf(byte[] kmf) {
        this.kmf = kmf;
    }

}
