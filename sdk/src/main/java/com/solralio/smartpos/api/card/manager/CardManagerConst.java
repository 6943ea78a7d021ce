/*
 * Collects the byte codes that the card manager API works with: contactless priority and search
 * types, contact and M1 slot numbers, configuration item codes, a full card catalogue and PPS
 * target card types. Several nested classes number their entries from zero on their own, so the
 * same byte can mean a different card in a different class, and a value must always be taken from
 * the class that a parameter documents.
 */
package com.solralio.smartpos.api.card.manager;

public class CardManagerConst {
    /**
     * Two priority choices, CUP 0x01 and M1 0x02, for choosing which contactless card type is
     * preferred.
     */
    public static final class PriorityType {


        /**
         * 优先级{@link #EMV_C}：CUP
         */
        public static final byte CUP = 0x01;

        /**
         * 优先级{@link #EMV_C}：M1
         */
        public static final byte M1 = 0x02;



    }
    /**
     * A, B and F take the single bits 0x01, 0x02 and 0x04, and each combined value is their OR,
     * for example CARD_TYPE_ABF 0x07 = 0x01 | 0x02 | 0x04; CARD_TYPE_CUSTOMER 0x08 is the next
     * free bit.
     */
    public static final class ContraclessCardType {


        /**
         * 非接卡类型{@link #EMV_C}：ISO14443A
         */
        public static final byte CARD_TYPE_A = 0x01;

        /**
         * 非接卡类型{@link #EMV_C}：ISO14443B
         */
        public static final byte CARD_TYPE_B = 0x02;

        /**
         * 非接卡类型{@link #EMV_C}：ISO14443A+ISO14443B
         */
        public static final byte CARD_TYPE_AB = 0x03;
        public static final byte CARD_TYPE_F = 0x04;
        public static final byte CARD_TYPE_AF = 0x05;
        public static final byte CARD_TYPE_BF = 0x06;
        public static final byte CARD_TYPE_ABF = 0x07;
        public static final byte CARD_TYPE_CUSTOMER = 0x08;



    }

    /**
     * Slot numbers run 0x00 for the IC reader, 0x01 to 0x04 for the four SAM slots and 0x05 to
     * 0x0a for the six ICTYPE_M_ entries, one value per slot.
     */
    public  static final class CardType{

        public static final  byte ICTYPE_IC = 0x00;  //IC

        public static final byte ICTYPE_SAM1 = 0x01;        //卡槽1

        public static final byte ICTYPE_SAM2 = 0x02;        //卡槽2

        public static final byte ICTYPE_SAM3 = 0x03;        //卡槽3

        public static final byte ICTYPE_SAM4 = 0x04;       //卡槽4

        public static final byte ICTYPE_M_1 = 0x05;             //M1上层86

        public static final byte ICTYPE_M_2 = 0x06;             //M1上层87

        public static final byte ICTYPE_M_3 = 0x07;             //M1上层en3

        public static final byte ICTYPE_M_4 = 0x08;             //M1上层en4

        public static final byte ICTYPE_M_5 = 0x09;             //M1上层en5

        public static final byte ICTYPE_M_6 = 0x0a;             //M1上层en6
    }

    /**
     * Pps命令用到的参数
     *
     */
    public static final class ConfigParam {


        /**
         * Configuration items are numbered in order from 0x00 to 0x07 with no gaps, so a new item
         * would take 0x08.
         */
        public static final byte ATR_CHECK = 0x00;

        public static final byte AUTO_GET_RESPONE = 0x01;

        public static final byte IFSD_CPU = 0x02;

        public static final byte BWT_CPU_WATI_TIME = 0x03;

        public static final byte VCC_TYPE_IC = 0x04;

        public static final byte PROTO_MODE = 0x05;

        public static final byte PPS_MAXBAUD = 0x06;

        public static final byte EXTERNED_LC_LE = 0x07;


    }
    /**
     * PPSIC参数设置
     *
     */
    public  static final class ConfigCardType{

        /**
         * 卡类型{@link #EMV_C}：IC - 接触卡1
         */
        public static final byte ICC_READ_0 = 0x00;

        /**
         * 卡类型{@link #EMV_C}：IC - 接触卡2
         */
        public static final byte ICC_READ_1 = 0x01;

        /**
         * 卡类型{@link #EMV_C}：SAM/PSAM卡
         */
        public static final byte ICC_READ_2 = 0x02;

        /**
         * 卡类型{@link #EMV_C}：非接卡                       --pps
         */
        public static final byte ICC_READ_AB = 0x04;
    }



    /**
     * A separate catalogue numbered 0 to 14 with no gaps; its values do not line up with CardType,
     * for example PSAM_1 is 13 here while ICTYPE_SAM1 is 0x01.
     */
    public static final class Card{

        public static final byte FELICA = 0;
        public static final byte MIFARE_CLASSIC = 1;
        public static final byte MIFARE_DESFIRE = 2;
        public static final byte MIFARE_ULTRALIGHT = 3;
        public static final byte MIFARE_PLUS = 4;
        public static final byte A = 5;
        public static final byte B = 6;
        public static final byte CPU = 7;
        public static final byte SLE_442 = 8;
        public static final byte SLE_448 = 9;
        public static final byte AT_24C64 = 10;
        public static final byte AT_88SC102 = 11;
        public static final byte AT_88SC1608 = 12;
        public static final byte PSAM_1 = 13;
        public static final byte PSAM_2 = 14;

    }

    /**
     * Repeats ConfigCardType value for value: 0x03 is skipped, and the contactless entry
     * ICC_READ_AB uses 0x04, the same number as CpuPsamConst.CardType.RF_CARD_AB.
     */
    public static final class PPSCardType {

        /**
         * 卡类型{@link #EMV_C}：IC - 接触卡1
         */
        public static final byte ICC_READ_0 = 0x00;

        /**
         * 卡类型{@link #EMV_C}：IC - 接触卡2
         */
        public static final byte ICC_READ_1 = 0x01;

        /**
         * 卡类型{@link #EMV_C}：SAM/PSAM卡
         */
        public static final byte ICC_READ_2 = 0x02;

        /**
         * 卡类型{@link #EMV_C}：非接卡                       --pps
         */
        public static final byte ICC_READ_AB = 0x04;
    }

}
