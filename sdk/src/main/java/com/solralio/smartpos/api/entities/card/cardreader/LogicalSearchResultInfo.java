/*
 * Immutable search result holding a card type byte and a card status byte, both fixed at
 * construction with no setters.
 */
package com.solralio.smartpos.api.entities.card.cardreader;

public class LogicalSearchResultInfo implements  ISearchResultInfo{
    private byte cardType;
    private byte cardStatus;

    public LogicalSearchResultInfo(byte cardType, byte cardStatus) {
        this.cardType = cardType;
        this.cardStatus = cardStatus;
    }

    public byte getCardStatus() {
        return cardStatus;
    }

    public byte getCardType() {
        return cardType;
    }
}
