package com.solralio.smartpos.api.entities.serialnum;

import java.util.Arrays;

/**
 * Serial number data class
 */
public class SerialNumberInfo {

    /**
     * Get SN and random number successfully
     */
    public static final byte SUCCESS = 0;

    /**
     * Failed to get SN and random number
     */
    public static final byte GET_FAIL = 1;

    /**
     * Failed to get the factory protection area, but no random number returned
     */
    public static final byte GET_FACTORY_NUM_FAIL = 2;

    /**
     * Failed to get SN and random number in general
     */
    public static final byte FAIL = (byte)0xff;


    /**
     * Starts as FAIL, so an instance whose result code was never set reads as a general failure
     * rather than SUCCESS.
     */
    private byte ret = FAIL;
    private String SN = null;
    private String terminalModel = null;
    /**
     * Stored and returned as the same array reference; changes made by a caller after setRandom or
     * getRandom show up in this object.
     */
    private byte[] random = null;


    public String getSN() {
        return SN;
    }

    public void setSN(String string) {
        this.SN = string;
    }

    public String getTerminalModel() {
        return terminalModel;
    }

    public void setTerminalModel(String terminalModel) {
        this.terminalModel = terminalModel;
    }

    public byte[] getRandom() {
        return random;
    }

    public void setRandom(byte[] random) {
        this.random = random;
    }

    public byte getRet() {
        return ret;
    }

    public void setRet(byte ret) {
        this.ret = ret;
    }

    @Override
    public String toString() {
        // Arrays.toString prints "null" when random was never set, so this is safe to log on a
        // fresh instance.
        return "SerialNumberInfo{" +
                "ret=" + ret +
                ", SN='" + SN + '\'' +
                ", terminalModel='" + terminalModel + '\'' +
                ", random=" + Arrays.toString(random) +
                '}';
    }
}
