/*
 * Describes one touch-pad key as an id, a type and two corner points. It is filled either field by
 * field after the no-argument constructor or all at once through the six-argument one.
 */
package com.solralio.smartpos.api.entities.pinpad;

/**
 * One key of the touch PIN pad: its id, its type (0 digit, 1 enter, 2 cancel, 3 backspace, 4 reset)
 * and its rectangle on the screen, in pixels.
 */
public class KeyCoorInfo {
    private String keyId;
    private int type;
    private int x1;
    private int y1;
    private int x2;
    private int y2;

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getX1() {
        return x1;
    }

    public void setX1(int x1) {
        this.x1 = x1;
    }

    public int getY1() {
        return y1;
    }

    public void setY1(int y1) {
        this.y1 = y1;
    }

    public int getX2() {
        return x2;
    }

    public void setX2(int x2) {
        this.x2 = x2;
    }

    public int getY2() {
        return y2;
    }

    public void setY2(int y2) {
        this.y2 = y2;
    }

    /**
     * Leaves keyId null and the type and all four coordinates at 0.
     */
    public KeyCoorInfo() {
    }

    /**
     * Assigns the six values as given, without checking that type is 0..4 or that x1 ≤ x2 and y1 ≤
     * y2.
     */
    public KeyCoorInfo(String keyId, int type, int x1, int y1, int x2, int y2) {
        this.keyId = keyId;
        this.type = type;
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }
}
