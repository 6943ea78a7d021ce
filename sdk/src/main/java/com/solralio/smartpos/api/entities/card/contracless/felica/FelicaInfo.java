package com.solralio.smartpos.api.entities.card.contracless.felica;

/**
 * FelicaInfo
 */

public class FelicaInfo {
    /**
     * idm
     */
    private byte[] idm;

    /**
     * pmm
     */
    private byte[] pmm;

    /**
     * System Cod1/Resquest code1
     */
    private byte[] responseData;

    /**
     * get idm
     * @return the idm of the card
     */
    public byte[] getIdm() {
        // Returns the stored array itself rather than a copy, so a caller that changes it also
        // changes this object.
        return idm;
    }

    /**
     * set idm
     * @param idm
     */
    public void setIdm(byte[] idm) {
        // Keeps the caller's array reference as given, and null is accepted; later edits to that
        // array show through getIdm.
        this.idm = idm;
    }

    /**
     * get pmm
     * @return the pmm of the card
     */
    public byte[] getPmm() {
        return pmm;
    }

    /**
     * set pmm
     * @param pmm
     */
    public void setPmm(byte[] pmm) {
        this.pmm = pmm;
    }

    /**
     * get responseData
     * @return the response data
     */
    public byte[] getResponseData() {
        // The same array passed to setResponseData comes back here, or null if it was never set.
        return responseData;
    }

    /**
     * set responseData
     * @param responseData
     */
    public void setResponseData(byte[] responseData) {
        this.responseData = responseData;
    }
}
