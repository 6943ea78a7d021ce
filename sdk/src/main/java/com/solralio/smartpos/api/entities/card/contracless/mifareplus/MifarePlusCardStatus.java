package com.solralio.smartpos.api.entities.card.contracless.mifareplus;

/**
 * MIFARE Plus Card Status
 */

public class MifarePlusCardStatus {

    /**
     * Card Type
     */
    private byte cardType;

    /**
     * Security level :
     * 00: SL0
     * 01: SL1
     * 02 : SL2
     * 03: SL3
     */
    private byte securityLevel;

    /**
     * get  cardType
     * @return cardtype
     */
    public byte getCardType() {
        return cardType;
    }

    /**
     * set  cardType
     * @param cardType
     */
    public void setCardType(byte cardType) {
        this.cardType = cardType;
    }

    /**
     * get securityLevel
     * @return securityLevel
     */
    public byte getSecurityLevel() {
        // The value is a raw byte that, by the field comment, should be 00 to 03 for SL0 to SL3,
        // but nothing here enforces that range.
        return securityLevel;
    }

    /**
     * set securityLevel
     * @param securityLevel
     */
    public void setSecurityLevel(byte securityLevel) {
        // Any byte value is accepted, and no check is made against the listed levels.
        this.securityLevel = securityLevel;
    }
}
