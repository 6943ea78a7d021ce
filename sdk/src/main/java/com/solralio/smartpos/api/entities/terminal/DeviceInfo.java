package com.solralio.smartpos.api.entities.terminal;

import android.os.Parcel;
import android.os.Parcelable;

import com.solralio.smartpos.utils.StringUtil;

/**
 * Public information data class
 */
public class DeviceInfo implements Parcelable {
    /**
     * Required by Parcelable; rebuilds an instance through the protected Parcel constructor, so
     * field order there must match writeToParcel.
     */
    public static final Creator<DeviceInfo> CREATOR = new Creator<DeviceInfo>() {
        @Override
        public DeviceInfo createFromParcel(Parcel in) {
            return new DeviceInfo(in);
        }

        @Override
        public DeviceInfo[] newArray(int size) {
            return new DeviceInfo[size];
        }
    };
    /**
     * Terminal SN, string
     */
    private String termSn;
    /**
     * Privatize a certain bit to identify whether it is private or production test FLAG
     */
    private String privatize;
    /**
     * Application version, string
     */
    private String appVersion;
    /**
     * Reservations, 2 bytes
     */
    private String retain;

    /**
     * Device status, 1 byte
     * - 0 - Normal status
     * - 1 - Fatal fault error
     * - 2 - Abnormalities in various peripherals
     * - 5 - Firmware bus is busy
     * - 6 - Firmware returned error
     * - 9 - Currently there is no instruction
     * - 1 1- curently need reboot to take effect
     */
    private byte deviceStatus;
    /**
     * Firmware version, string
     */
    private String firmwareVersion;
    /**
     * Terminal self-test version, 20 bytes string
     */
    private String selfTestVersion;
    /**
     * KSN of the currently loaded encryption machine key, 20 bytes, BCD code
     */
    private String ksn;
    /**
     * Product ID, string
     */
    private String productId;
    /**
     * Manufacturer ID, string
     */
    private String manufacturerId;
    /**
     * Production SN, string
     */
    private String produceSn;
    /**
     * Application compilation time, string
     */
    private String appVerCompileTime;
    /**
     * Boot version number, string
     */
    private String bootVersion;
    /**
     * Splice version number, string
     */
    private String spliceVersion;
    /**
     * Hardware version, string
     */
    private String hardwareVersion;

    /**
     * VfiniPayData, data model is unstructured, frequently updated, and not very important. Directly TLV
     */
    private byte[] commonData;

    /**
     * Terminal SN, string
     * @return terminalSN
     */
    public String getTermSn() {
        return termSn;
    }

    /**
     * Named setTermSN while the getter is getTermSn; reflection or bean tools that pair them by
     * name will not match the two.
     */
    public void setTermSN(String termSn) {
        this.termSn = termSn;
    }

    /**
     * Privatize a certain bit to identify whether it is private or production test FLAG
     * @return privatize
     * Privatize a certain bit to identify whether it is private or production test FLAG
     */
    public String getPrivatize() {
        return privatize;
    }

    public void setPrivatize(String privatize) {
        this.privatize = privatize;
    }

    /**
     * Application version, string
     * @return appVersion
     * App version
     */
    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * Reservations, 2 bytes
     * @return retain
     */
    public String getRetain() {
        return retain;
    }

    public void setRetain(String retain) {
        this.retain = retain;
    }

    /**
     * Device status, 1 byte
     * - 0 - Normal status
     * - 1 - Fatal fault error
     * - 2 - Abnormalities in various peripherals
     * - 5 - Firmware bus is busy
     * - 6 - Firmware returned error
     * - 9 - Currently there is no instruction
     * - 1 1- curently need reboot to take effect
     * @return deviceStatus
     * Device status private
     */
    public byte getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(byte deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    /**
     * Firmware version, string
     * @return firmwareVersion
     */
    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    /**
     * Terminal self-test version, 20 bytes string
     * @return selfTestVersion
     * Terminal self test version
     */
    public String getSelfTestVersion() {
        return selfTestVersion;
    }

    public void setSelfTestVersion(String selfTestVersion) {
        this.selfTestVersion = selfTestVersion;
    }

    /**
     * KSN of the currently loaded encryption machine key, 20 bytes, BCD code
     * @return KSN
     */
    public String getKsn() {
        return ksn;
    }

    public void setKsn(String ksn) {
        this.ksn = ksn;
    }

    /**
     * Product ID, string
     * @return productId
     */
    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * Manufacturer ID, string
     * @return manufacturerId
     * Manufacturer ID
     */
    public String getManufacturerId() {
        return manufacturerId;
    }

    public void setManufacturerId(String manufacturerId) {
        this.manufacturerId = manufacturerId;
    }

    /**
     * Production SN, string
     * @return produceSn
     * Production SN number
     */
    public String getProduceSn() {
        return produceSn;
    }

    public void setProduceSn(String produceSn) {
        this.produceSn = produceSn;
    }

    /**
     * Application compilation time, string
     * @return appVerCompileTime
     * Application compile time
     */
    public String getAppVerCompileTime() {
        return appVerCompileTime;
    }

    public void setAppVerCompileTime(String appVerCompileTime) {
        this.appVerCompileTime = appVerCompileTime;
    }

    /**
     * Boot version number, string
     * @return bootVersion
     * Boot version number
     */
    public String getBootVersion() {
        return bootVersion;
    }

    /**
     * Boot version number, string
     * @param bootVersion Boot version
     */
    public void setBootVersion(String bootVersion) {
        this.bootVersion = bootVersion;
    }

    /**
     * Splice version number, string
     * @return spliceVersion
     * Splice version number
     */
    public String getSpliceVersion() {
        return spliceVersion;
    }

    /**
     * Splice version number, string
     * @param spliceVersion Splice version number
     */
    public void setSpliceVersion(String spliceVersion) {
        this.spliceVersion = spliceVersion;
    }

    /**
     * Get hardware version, string
     * @return hardwareVersion
     * Get hardware version
     */
    public String getHardwareVersion() {
        return hardwareVersion;
    }

    /**
     * Set hardware version, string
     * @param hardwareVersion Hardware version
     */
    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    /**
     * VfiniPayData, data model is unstructured, frequently updated, and not very important. Directly TLV
     * @return commonData
     * VfiniPay data
     */
    public byte[] getCommonData() {
        return commonData;
    }

    public void setCommonData(byte[] commonData) {
        this.commonData = commonData;
    }

    /**
     * commonData is rendered as hex through StringUtil; privatize is printed without quotes,
     * unlike the other string fields.
     */
    @Override
    public String toString() {
        return "DeviceInfo{" +
                "termSn='" + termSn + '\'' +
                ", privatize=" + privatize +
                ", appVersion='" + appVersion + '\'' +
                ", retain='" + retain + '\'' +
                ", deviceStatus=" + deviceStatus +
                ", firmwareVersion='" + firmwareVersion + '\'' +
                ", selfTestVersion='" + selfTestVersion + '\'' +
                ", ksn='" + ksn + '\'' +
                ", productId='" + productId + '\'' +
                ", manufacturerId='" + manufacturerId + '\'' +
                ", produceSn='" + produceSn + '\'' +
                ", appVerCompileTime='" + appVerCompileTime + '\'' +
                ", bootVersion='" + bootVersion + '\'' +
                ", spliceVersion='" + spliceVersion + '\'' +
                ", hardwareVersion='" + hardwareVersion + '\'' +
                ", commonData='" + StringUtil.byte2HexStr(commonData) + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order is the wire format: the Parcel constructor reads fields back in exactly this
     * sequence, so adding, removing or reordering a field must be done in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.termSn);
        dest.writeString(this.privatize);
        dest.writeString(this.appVersion);
        dest.writeString(this.retain);
        // deviceStatus is the only field written as a single byte; it must stay readByte on the
        // reading side.
        dest.writeByte(this.deviceStatus);
        dest.writeString(this.firmwareVersion);
        dest.writeString(this.selfTestVersion);
        dest.writeString(this.ksn);
        dest.writeString(this.productId);
        dest.writeString(this.manufacturerId);
        dest.writeString(this.produceSn);
        dest.writeString(this.appVerCompileTime);
        dest.writeString(this.bootVersion);
        dest.writeString(this.spliceVersion);
        dest.writeString(this.hardwareVersion);
        // writeByteArray handles null, and createByteArray on the reading side then gives back
        // null.
        dest.writeByteArray(this.commonData);
    }

    public DeviceInfo() {
    }

    /**
     * Reads in the same order writeToParcel wrote; a mismatch shifts every later field onto the
     * wrong value.
     */
    protected DeviceInfo(Parcel in) {
        this.termSn = in.readString();
        this.privatize = in.readString();
        this.appVersion = in.readString();
        this.retain = in.readString();
        this.deviceStatus = in.readByte();
        this.firmwareVersion = in.readString();
        this.selfTestVersion = in.readString();
        this.ksn = in.readString();
        this.productId = in.readString();
        this.manufacturerId = in.readString();
        this.produceSn = in.readString();
        this.appVerCompileTime = in.readString();
        this.bootVersion = in.readString();
        this.spliceVersion = in.readString();
        this.hardwareVersion = in.readString();
        this.commonData = in.createByteArray();
    }
}
