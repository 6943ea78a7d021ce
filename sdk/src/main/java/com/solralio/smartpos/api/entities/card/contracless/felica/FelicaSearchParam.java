package com.solralio.smartpos.api.entities.card.contracless.felica;

/**
 * 寻felica卡参数
 */

public class FelicaSearchParam {
    /**
     * timeSlot  sets the number of time slots of the anti-collision
     */
    private byte timeSlot;

    /**
     * the first Byte of the  system code
     */
    private byte systemCodeOne;

    /**
     * the second Byte of the system code
     */
    private byte systemCodeTwo;

    /**
     * request code
     */
    private byte requestCode;

    /**
     * set the maximum
     * time out(ms)
     */
    private long timeOut;

    /**
     * Each value is stored exactly as passed, with no range check on the time slot or the system
     * code bytes.
     */
    public FelicaSearchParam(byte timeSlot, byte systemCodeOne, byte systemCodeTwo, byte requestCode, long timeOut) {
        this.timeSlot = timeSlot;
        this.systemCodeOne = systemCodeOne;
        this.systemCodeTwo = systemCodeTwo;
        this.requestCode = requestCode;
        // The timeout is in milliseconds according to the field comment, and zero or negative
        // values are kept unchanged.
        this.timeOut = timeOut;
    }

    /**
     * get time  solt
     * @return timesolt
     */
    public byte getTimeSlot() {
        return timeSlot;
    }

    /**
     * get system code  1 (the the first byte)
     * @return system  code 1
     */
    public byte getSystemCodeOne() {
        // The system code is split over two bytes; this returns the first byte and
        // getSystemCodeTwo returns the second.
        return systemCodeOne;
    }

    /**
     * get system code  2 (the the second byte)
     * @return system  code 2
     */
    public byte getSystemCodeTwo() {
        return systemCodeTwo;
    }

    /**
     * get request  code
     * @return request  code
     */
    public byte getRequestCode() {
        return requestCode;
    }

    /**
     * get timeOut
     * @return timeOut
     */
    public long getTimeOut() {
        return timeOut;
    }

    /**
     * set timeSlot
     * @param timeSlot
     */
    public void setTimeSlot(byte timeSlot) {
        // Setters let one instance be changed and reused between searches, so a shared instance
        // carries the last values set.
        this.timeSlot = timeSlot;
    }

    /**
     * set systemCodeOne
     * @param systemCodeOne
     */
    public void setSystemCodeOne(byte systemCodeOne) {
        this.systemCodeOne = systemCodeOne;
    }

    /**
     * set systemCodeTwo
     * @param systemCodeTwo
     */
    public void setSystemCodeTwo(byte systemCodeTwo) {
        this.systemCodeTwo = systemCodeTwo;
    }

    /**
     * set requestCode
     * @param requestCode
     */
    public void setRequestCode(byte requestCode) {
        this.requestCode = requestCode;
    }


    /**
     * set timeout
     * @param timeOut
     */
    public void setTimeOut(long timeOut) {
        this.timeOut = timeOut;
    }
}
