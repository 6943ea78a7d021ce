/*
 * Search result for a magnetic stripe swipe that carries only a status byte, fixed at
 * construction.
 */
package com.solralio.smartpos.api.entities.card.cardreader;

public class MagSearchResultInfo implements  ISearchResultInfo {
    private byte cardStatus;

    public MagSearchResultInfo(byte cardStatus) {
        this.cardStatus = cardStatus;
    }

    public byte getCardStatus() {
        return cardStatus;
    }
}
