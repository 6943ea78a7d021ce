/*
 * Holds the fields of one ICODE inventory reply for whoever fills and reads it. Nothing is checked
 * or derived, so a field that is never set stays 0 or null.
 */
package com.solralio.smartpos.api.entities.card.contracless.icode;

import com.solralio.smartpos.api.entities.card.cardreader.ISearchResultInfo;

/**
 * What an ICODE inventory reports for the card found: the count, flags, DSFID, UID and CRC.
 */
public class IcodeSearchResultInfo implements ISearchResultInfo {
    private byte count;
    private byte flags;
    private byte dsfid;
    /**
     * uid and crc keep the array they are given, not a copy, so changing that array afterwards
     * changes what the getters return.
     */
    private byte[] uid;
    private byte[] crc;

    public byte getCount() {
        return count;
    }

    public void setCount(byte count) {
        this.count = count;
    }

    public byte getFlags() {
        return flags;
    }

    public void setFlags(byte flags) {
        this.flags = flags;
    }

    public byte getDsfid() {
        return dsfid;
    }

    public void setDsfid(byte dsfid) {
        this.dsfid = dsfid;
    }

    public byte[] getUid() {
        return uid;
    }

    public void setUid(byte[] uid) {
        this.uid = uid;
    }

    public byte[] getCrc() {
        return crc;
    }

    public void setCrc(byte[] crc) {
        this.crc = crc;
    }
}
