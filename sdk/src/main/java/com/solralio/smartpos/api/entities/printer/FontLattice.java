package com.solralio.smartpos.api.entities.printer;

/**
 * Font sizes, in dots: 8, 16, 24, 32 and 48.
 */
public enum FontLattice {
    /**
     * The constants run from smallest to largest, so ordinal order follows dot size.
     */
    EIGHT,
    SIXTEEN,
    TWENTY_FOUR,
    THIRTY_TWO,
    FORTY_EIGHT
}
