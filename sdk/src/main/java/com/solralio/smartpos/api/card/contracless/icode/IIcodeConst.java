/*
 * Holds two slot-count byte codes with package-private access, readable only within this package.
 */
package com.solralio.smartpos.api.card.contracless.icode;

/**
 * Slot count values
 */
public class IIcodeConst {

    static final byte SLOTCNT_1 = 0x01;
    static final byte SLOTCNT_16 = 0x16;
}
