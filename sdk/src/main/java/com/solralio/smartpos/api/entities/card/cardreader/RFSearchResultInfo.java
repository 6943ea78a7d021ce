/*
 * Search result for a contactless card with the same fields as MifarePlusSearchResultInfo but a
 * byte card type, plus a type detail and the SAK byte.
 */
package com.solralio.smartpos.api.entities.card.cardreader;

public class RFSearchResultInfo implements  ISearchResultInfo {
    private byte cardType;      //223->S50 224->S70
    /**
     * Starts at 0 under every constructor and changes only through setCardTypeDetail.
     */
    private int cardTypeDetail = 0;
    private byte cardStatus;
    /**
     * Arrays are kept by reference, so the caller and this object share the same bytes.
     */
    private byte[] serialNumber;
    private byte[] ATQA;
    private byte[] info;

    /**
     * cardMode and uid come only from their setters.
     */
    private String cardMode;
    private String uid;
    /**
     * Set only through setSak; 0 until then.
     */
    private byte sak;

    public RFSearchResultInfo(byte cardType, byte cardStatus, byte[] serialNumber, byte[] ATQA, byte[] info) {
        this.cardType = cardType;
        this.cardStatus = cardStatus;
        this.serialNumber = serialNumber;
        this.ATQA = ATQA;
        this.info = info;
    }

    /**
     * Leaves cardType at 0 for a later setCardType call.
     */
    public RFSearchResultInfo(byte cardStatus, byte[] serialNumber, byte[] ATQA, byte[] info) {
        this.cardStatus = cardStatus;
        this.serialNumber = serialNumber;
        this.ATQA = ATQA;
        this.info = info;
    }

    /**
     * Builds an empty result whose arrays and strings are null and numeric fields 0, to be filled
     * by setters.
     */
    public RFSearchResultInfo(){  }

    public byte[] getSerialNumber() {
        return serialNumber;
    }

    public byte[] getATQA() {
        return ATQA;
    }

    public byte[] getInfo() {
        return info;
    }

    public byte getCardType() {
        return cardType;
    }

    public byte getCardStatus() {
        return cardStatus;
    }

    public String getCardMode() {
        return cardMode;
    }

    public String getUid() {
        return uid;
    }

    public int getCardTypeDetail() {
        return cardTypeDetail;
    }

    public byte getSak() { return sak;}

    public void setCardTypeDetail(int cardTypeDetail) {
        this.cardTypeDetail = cardTypeDetail;
    }

    public void setCardType(byte cardType) {
        this.cardType = cardType;
    }

    public void setCardStatus(byte cardStatus) {
        this.cardStatus = cardStatus;
    }

    public void setSerialNumber(byte[] serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setATQA(byte[] ATQA) {
        this.ATQA = ATQA;
    }

    public void setInfo(byte[] info) {
        this.info = info;
    }

    public void setCardMode(String cardMode) {
        this.cardMode = cardMode;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setSak(byte sak) { this.sak = sak; }
}
