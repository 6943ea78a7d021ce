/*
 * Settings for a card search: card type, whether to power the card on, a timeout in ms, and
 * contactless polling options such as time slot, system codes, request code, field reset, activity
 * mode, modulation, coding, slot count, card limit and mask. Constructors cover the first options
 * in growing sets, setters cover the rest, and unset fields keep the defaults declared here. type,
 * powerOn, timeout, timeSlot, the two system codes and requestCode have no setters and can only be
 * given at construction.
 */
package com.solralio.smartpos.api.entities.card.cardreader;

public final class SearchParams {
    private byte type;
    private boolean powerOn;
    private long timeout;   // ms
    private byte timeSlot = 1;    //RF 1-slot 0 16-slot
    /**
     * Defaults to -1, which a search built with the three-argument or no-argument constructor
     * keeps for both system codes.
     */
    private byte systemCodeOne = -1;
    private byte systemCodeTwo = -1;
    private byte requestCode = 0;
    /**
     * Left at 0 unless the nine-argument constructor or setActivityMode supplies it.
     */
    private byte activityMode;
    /**
     * Defaults to true, so only the eight- and nine-argument constructors or setResetField can
     * turn field reset off.
     */
    private boolean isResetField = true;
    /**
     * modulationType, codingType, slotcnt, maxCards and mask are set only through setters and
     * start at 0 or null.
     */
    private byte modulationType;
    private byte codingType;
    private byte slotcnt;
    private byte maxCards;
    private byte[] mask;

    public SearchParams(byte type, boolean powerOn, long timeout, byte timeSlot, byte systemCodeOne, byte systemCodeTwo, byte requestCode) {
        this.type = type;
        this.powerOn = powerOn;
        this.timeout = timeout;
        this.timeSlot = timeSlot;
        this.systemCodeOne = systemCodeOne;
        this.systemCodeTwo = systemCodeTwo;
        this.requestCode = requestCode;
    }

    public SearchParams(byte type, boolean powerOn, long timeout, byte timeSlot, byte systemCodeOne, byte systemCodeTwo, byte requestCode, boolean isResetField) {
        this.type = type;
        this.powerOn = powerOn;
        this.timeout = timeout;
        this.timeSlot = timeSlot;
        this.systemCodeOne = systemCodeOne;
        this.systemCodeTwo = systemCodeTwo;
        this.requestCode = requestCode;
        this.isResetField = isResetField;
    }

    public SearchParams(byte type, boolean powerOn, long timeout, byte timeSlot, byte systemCodeOne, byte systemCodeTwo, byte requestCode, boolean isResetField, byte activityMode) {
        this.type = type;
        this.powerOn = powerOn;
        this.timeout = timeout;
        this.timeSlot = timeSlot;
        this.systemCodeOne = systemCodeOne;
        this.systemCodeTwo = systemCodeTwo;
        this.requestCode = requestCode;
        this.isResetField = isResetField;
        this.activityMode = activityMode;
    }

    public SearchParams(byte type, boolean powerOn, long timeout) {
        this.type = type;
        this.powerOn = powerOn;
        this.timeout = timeout;
    }

    /**
     * Leaves type, powerOn and timeout at 0, false and 0, and since none has a setter, such an
     * instance cannot later be given them.
     */
    public SearchParams() {}

    /**
     * Widens the stored byte to int with sign extension, so a type of (byte) 0x80 returns -128.
     */
    public int getType() {
        return type;
    }

    public boolean isPowerOn() {
        return powerOn;
    }

    public long getTimeout() {
        return timeout;
    }

    public byte getTimeSlot() {
        return timeSlot;
    }

    public byte getSystemCodeOne() {
        return systemCodeOne;
    }

    public byte getSystemCodeTwo() {
        return systemCodeTwo;
    }

    public byte getRequestCode() {
        return requestCode;
    }

    public boolean isResetField() {
        return isResetField;
    }

    public void setResetField(boolean resetField) {
        isResetField = resetField;
    }

    public byte getActivityMode() {
        return activityMode;
    }

    public void setActivityMode(byte activityMode) {
        this.activityMode = activityMode;
    }

    public byte getModulationType() {
        return modulationType;
    }

    public void setModulationType(byte modulationType) {
        this.modulationType = modulationType;
    }

    public byte getCodingType() {
        return codingType;
    }

    public void setCodingType(byte codingType) {
        this.codingType = codingType;
    }

    public byte getSlotcnt() {
        return slotcnt;
    }

    public void setSlotcnt(byte slotcnt) {
        this.slotcnt = slotcnt;
    }

    public byte getMaxCards() {
        return maxCards;
    }

    public void setMaxCards(byte maxCards) {
        this.maxCards = maxCards;
    }

    public byte[] getMask() {
        return mask;
    }

    public void setMask(byte[] mask) {
        this.mask = mask;
    }
}
