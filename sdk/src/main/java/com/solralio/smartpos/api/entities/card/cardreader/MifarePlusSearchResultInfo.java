/*
 * Search result for a contactless card that keeps card type, status, serial number, ATQA and extra
 * info bytes, plus optional mode and uid strings; unlike RFSearchResultInfo its card type is an
 * int.
 */
package com.solralio.smartpos.api.entities.card.cardreader;

public class MifarePlusSearchResultInfo implements  ISearchResultInfo {
    private int cardType;       //223->S50 224->S70
    private byte cardStatus;
    /**
     * The byte arrays are stored as passed, not copied, so later changes by the caller show
     * through the getters.
     */
    private byte[] serialNumber;
    private byte[] ATQA;
    private byte[] info;

    /**
     * cardMode and uid are never set by a constructor; they stay null until their setters run.
     */
    private String cardMode;
    private String uid;

    public MifarePlusSearchResultInfo(int cardType, byte cardStatus, byte[] serialNumber, byte[] ATQA, byte[] info) {
        this.cardType = cardType;
        this.cardStatus = cardStatus;
        this.serialNumber = serialNumber;
        this.ATQA = ATQA;
        this.info = info;
    }

    /**
     * Leaves cardType at 0; set it later with setCardType if known.
     */
    public MifarePlusSearchResultInfo(byte cardStatus, byte[] serialNumber, byte[] ATQA, byte[] info) {
        this.cardStatus = cardStatus;
        this.serialNumber = serialNumber;
        this.ATQA = ATQA;
        this.info = info;
    }

    /**
     * Creates an empty result with null arrays and strings and zero type and status, for filling
     * through setters.
     */
    public MifarePlusSearchResultInfo(){  }

    public byte[] getSerialNumber() {
        return serialNumber;
    }

    public byte[] getATQA() {
        return ATQA;
    }

    public byte[] getInfo() {
        return info;
    }

    public int getCardType() {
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

    public void setCardType(int cardType) {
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
}
