/*
 * Holds one tamper record as three raw byte arrays (serial number, timestamp and code), stored and
 * returned through plain accessors with no copying or checks.
 */
package com.solralio.smartpos.api.entities.systemsecurity;

import java.util.Arrays;

public class TamperSimpleInfo {

    private byte[] sn; // serial number

    private byte[] tamperTimestamp;

    private byte[] tamperCode;

    public TamperSimpleInfo() {

    }

    public byte[] getSn() {
        return sn;
    }

    public void setSn(byte[] sn) {
        this.sn = sn;
    }

    public byte[] getTamperTimestamp() {
        return tamperTimestamp;
    }

    public void setTamperTimestamp(byte[] tamperTimestamp) {
        this.tamperTimestamp = tamperTimestamp;
    }

    public byte[] getTamperCode() {
        return tamperCode;
    }

    public void setTamperCode(byte[] tamperCode) {
        this.tamperCode = tamperCode;
    }

    @Override
    public String toString() {
        // Each array is printed with Arrays.toString, so a null field shows as "null" and bytes
        // show as signed decimals, for example 0xFF as -1.
        return "TamperSimpleInfo{" +
                "sn=" + Arrays.toString(sn) +
                ", tamperTimestamp=" + Arrays.toString(tamperTimestamp) +
                ", tamperCode=" + Arrays.toString(tamperCode) +
                '}';
    }
}
