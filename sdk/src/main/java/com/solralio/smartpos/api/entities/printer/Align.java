package com.solralio.smartpos.api.entities.printer;

/**
 * Where content is placed on the line or the page.
 */
public enum Align {
    /**
     * Adding a constant before another one shifts that constant's ordinal value.
     */
    LEFT,
    CENTER,
    RIGHT,
    TOP,
    BOTTOM
}
