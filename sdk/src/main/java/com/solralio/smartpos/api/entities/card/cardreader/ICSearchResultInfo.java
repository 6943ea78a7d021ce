package com.solralio.smartpos.api.entities.card.cardreader;

/**
 * What an IC card search reports: the card status and the ATR of the card found.
 */
public class ICSearchResultInfo implements ISearchResultInfo {
    private byte cardStatus;
    private byte[] atr;

    public byte getCardStatus() {
        return cardStatus;
    }

    public void setCardStatus(byte cardStatus) {
        this.cardStatus = cardStatus;
    }

    public byte[] getAtr() {
        return atr;
    }

    /**
     * The array is kept by reference, so later changes by the caller show through getAtr.
     */
    public void setAtr(byte[] atr) {
        this.atr = atr;
    }
}
