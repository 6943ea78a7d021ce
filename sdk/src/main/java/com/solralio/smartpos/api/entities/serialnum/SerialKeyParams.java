/*
 * Carries the inputs for loading the serial-number key as a plain bean; each setter stores the
 * value passed in and each getter returns it, with no checks.
 */
package com.solralio.smartpos.api.entities.serialnum;

/**
 * Parameters for loading the serial-number key. terminalModel is one of SerialNumConst.TerminalMode and algorithmIdentifies one of SerialNumConst.AlgorithmIdentifies.
 */
public class SerialKeyParams {
    private byte terminalModel;
    private byte algorithmIdentifies;
    /**
     * The byte arrays are stored and returned as the same references, so editing an array after
     * set or after get changes what this object holds.
     */
    private byte[] sn;
    private byte[] key;
    private byte[] kcv;

    public byte getTerminalModel() {
        return terminalModel;
    }

    public void setTerminalModel(byte terminalModel) {
        this.terminalModel = terminalModel;
    }

    public byte getAlgorithmIdentifies() {
        return algorithmIdentifies;
    }

    public void setAlgorithmIdentifies(byte algorithmIdentifies) {
        this.algorithmIdentifies = algorithmIdentifies;
    }

    public byte[] getSn() {
        return sn;
    }

    public void setSn(byte[] sn) {
        this.sn = sn;
    }

    public byte[] getKey() {
        return key;
    }

    public void setKey(byte[] key) {
        this.key = key;
    }

    public byte[] getKcv() {
        return kcv;
    }

    public void setKcv(byte[] kcv) {
        this.kcv = kcv;
    }
}
