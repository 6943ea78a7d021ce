package com.solralio.smartpos.api.entities.card.manager;

/**
 *cardinfo
 */
public class CardInfo {

    /**
     * cardtype
     */
    private byte cardType;

    /**
     * support or not
     */
    private boolean isSupport;

    /**
     * Both values are fixed at construction because the class has no setters.
     */
    public CardInfo(byte cardType, boolean isSupport) {
        this.cardType = cardType;
        this.isSupport = isSupport;
    }

    /**
     * get cardType
     * @return cardType
     */
    public byte getCardType() {
        return cardType;
    }

    /**
     * get isSupport
     * @return isSupport
     */
    public boolean isSupport() {
        return isSupport;
    }

    @Override
    public String toString() {
        // The text uses a Chinese label for card type and support, and the card type is printed as
        // a signed decimal byte.
        return "卡类型："+cardType+"  是否支持："+isSupport;
    }
}
