/*
 * Mutable holder for data read from a magnetic stripe card: card number, track contents, flags,
 * expiry, service code and key serial number, filled through setters after a no-argument
 * construction.
 */
package com.solralio.smartpos.api.entities.card.cardreader;

public class MagCardInfo {
    /**
     * Unset String fields stay null, and toString prints them as the text null.
     */
    private String cardNo;
    private String cardNoDigest;      // 第二磁道数据除去主要账号，剩余部分加密后的数字摘要
    private String track1;
    private String track2;
    private String track3;
    private byte lrcFlag;
    /**
     * trackFlag has a setter but no getter, so it is only visible through toString.
     */
    private byte trackFlag;
    private String validDate;
    private String serviceCode;
    private String ksn;
    private String info;


    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardNoDigest() {
        return cardNoDigest;
    }

    public void setCardNoDigest(String cardNoDigest) {
        this.cardNoDigest = cardNoDigest;
    }

    public String getTrack1() {
        return track1;
    }

    public void setTrack1(String track1) {
        this.track1 = track1;
    }

    public String getTrack2() {
        return track2;
    }

    public void setTrack2(String track2) {
        this.track2 = track2;
    }

    public String getTrack3() {
        return track3;
    }

    public void setTrack3(String track3) {
        this.track3 = track3;
    }

    public byte getLrcFlag() {
        return lrcFlag;
    }

    public void setLrcFlag(byte lrcFlag) {
        this.lrcFlag = lrcFlag;
    }

    public void setTrackFlag(byte trackFlag) {
        this.trackFlag = trackFlag;
    }

    /**
     * validDate and serviceCode are stored as given, with no format or length check.
     */
    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public String getValidDate() {
        return this.validDate;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public String getServiceCode() {
        return this.serviceCode;
    }

    public void setKsn(String ksn) {
        this.ksn = ksn;
    }

    public String getKsn() {
        return ksn;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getInfo() {
        return this.info;
    }

    /**
     * Includes the card number and all three tracks in full, but leaves out cardNoDigest and info;
     * the byte flags print as signed decimals, so 0x80 shows as -128.
     */
    @Override
    public String toString() {
        return "CardInfo{" +
                "cardNo='" + cardNo + '\'' +
                ", tk1='" + track1 + '\'' +
                ", tk2='" + track2 + '\'' +
                ", tk3='" + track3 + '\'' +
                ", lrcFlag='" + lrcFlag + '\'' +
                ", trackFlag='" + trackFlag  + '\'' +
                ", validDate='" + validDate + '\'' +
                ", serviceCode='" + serviceCode + '\'' +
                ", ksn='" + ksn + '\'' +
                '}';
    }
}
