package com.solralio.smartpos.api.entities.pinpad;

/**
 * How the pad is set up for plain numeric input: the shortest and longest length, the timeout in
 * seconds, the key values to show and whether the touch screen is left out. The defaults: 0 to 6
 * digits, 60 s.
 */
public class PlainInputInitParam {
    private byte[] lenLimit;
    private int timeout;
    private byte[] displayKeyValue;
    /**
     * Unlike in PinpadInitParam, this flag starts false, so the touch screen is not left out by
     * default.
     */
    private boolean disableTouchScreen;

    public PlainInputInitParam() {
        // Shortest length 0 and longest 6, so an empty entry is within the default limits.
        lenLimit = new byte[]{0x00, 0x06};
        timeout = 60;
    }

    public byte[] getLenLimit() {
        return lenLimit;
    }

    public void setLenLimit(byte[] lenLimit) {
        this.lenLimit = lenLimit;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public byte[] getDisplayKeyValue() {
        return displayKeyValue;
    }

    public void setDisplayKeyValue(byte[] displayKeyValue) {
        this.displayKeyValue = displayKeyValue;
    }

    public boolean isDisableTouchScreen() {
        return disableTouchScreen;
    }

    public void setDisableTouchScreen(boolean disableTouchScreen) {
        this.disableTouchScreen = disableTouchScreen;
    }
}
