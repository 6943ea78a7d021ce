/*
 * Defines ISO15693 modulation and coding byte codes, matching the two byte parameters of
 * IIcode.initialize.
 */
package com.solralio.smartpos.api.card.contracless.icode;

public final class IcodeConst {
    /**
     * The private constructor blocks instantiation, so the class only holds its nested constant
     * groups.
     */
    private IcodeConst(){

    }
    public static final class ModulationType {
        //a mask(modulation) = 10%
        public static final byte ISO15693_MODULATION_PERCENT_10 = (byte) 0x00;
        //a mask(modulation) = 14%
        public static final byte ISO15693_MODULATION_PERCENT_14 = (byte) 0x01;
        //a mask(modulation) = 20%
        public static final byte ISO15693_MODULATION_PERCENT_20 = (byte) 0x02;
        //a mask(modulation) = 30%
        public static final byte ISO15693_MODULATION_PERCENT_30 = (byte) 0x03;
        //OOK mask(modulation)
        public static final byte ISO15693_MODULATION_OOK = (byte) 0x04;
    }

    /**
     * Only two coding codes exist, 0x00 and 0x01.
     */
    public static final class CodingType {
        public static final byte ISO15693_CODING_1_4 = (byte) 0x00;
        public static final byte ISO15693_CODING_1_256 = (byte) 0x01;
    }


}
