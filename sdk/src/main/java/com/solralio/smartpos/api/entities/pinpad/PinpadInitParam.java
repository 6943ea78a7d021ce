package com.solralio.smartpos.api.entities.pinpad;

/**
 * How the PIN pad is set up: whether the PIN is encrypted, its shortest and longest length, the
 * timeout in seconds, the key values to show (10 for a custom layout) and whether the touch screen
 * is left out. The defaults: encrypted, 0 to 6 digits, 60 s, touch screen left out.
 */
public class PinpadInitParam {
    private boolean encrypted;
    private byte[] lenLimit;
    private int timeout;
    private byte[] displayKeyValue;

    public boolean isEncrypted() {
        return encrypted;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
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

    /**
     * Starts true; enableTouchScreen is the only way to change it, and nothing sets it back to
     * true.
     */
    private boolean disableTouchScreen = true;

    public PinpadInitParam() {
        encrypted = true;
        // Two bytes, shortest then longest, so 0 and 6 allow an empty PIN up to 6 digits.
        lenLimit = new byte[]{0x00, 0x06};
        timeout = 60;
    }

    public void enableTouchScreen() {
        disableTouchScreen = false;
    }

    public boolean isDisableTouchScreen() {
        return disableTouchScreen;
    }
}
