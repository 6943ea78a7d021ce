/*
 * Byte codes that choose which sector key, A or B, authenticates a sector.
 */
package com.solralio.smartpos.api.card.contracless.mifareclass;

public final class MifareClassicConst {
    private MifareClassicConst () {}

    public static final class KeyType {
        public static final byte KEY_A                = (byte) 0x00;
        public static final byte KEY_B                = (byte) 0x01;
    }
}
