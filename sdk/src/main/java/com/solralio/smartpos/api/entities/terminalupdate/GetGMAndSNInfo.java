/*
 * Holds a firmware string and a serial-number string for one device query; both start null, and
 * toString quotes each value, so an unset field prints as 'null'.
 */
package com.solralio.smartpos.api.entities.terminalupdate;

public class GetGMAndSNInfo {

    private String GM_FirmWare;
    private String GM_SN;

    public String getGM_FirmWare() {
        return GM_FirmWare;
    }

    public void setGM_FirmWare(String GM_FirmWare) {
        this.GM_FirmWare = GM_FirmWare;
    }

    public String getGM_SN() {
        return GM_SN;
    }

    public void setGM_SN(String GM_SN) {
        this.GM_SN = GM_SN;
    }

    @Override
    public String toString() {
        return "GetGMAndSNInfo{" +
                "GM_FirmWare='" + GM_FirmWare + '\'' +
                ", GM_SN='" + GM_SN + '\'' +
                '}';
    }
}
