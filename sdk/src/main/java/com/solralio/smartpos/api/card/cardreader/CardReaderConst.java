/*
 * Collects the byte, int and string codes used by the card-reader API: search masks, slot and
 * reset selectors, track masks, ISO14443 card-type words, and status and result codes. Each nested
 * class only groups constants and holds no state or behaviour. Several groups are bit masks, and
 * their combined members are the OR of the single-bit members, so a caller can test one flag with
 * a bitwise AND. RFCardType builds its words from private outer constants declared further down.
 * Java allows this because a nested class can read the outer class's private members and every
 * value is a compile-time constant.
 */
package com.solralio.smartpos.api.card.cardreader;

/**
 * Constant collection
 */
public class CardReaderConst {

    /**
     * Bit mask of reader interfaces to search: 0x01 is magnetic stripe, 0x02 is contact IC and
     * 0x04 is contactless. Each combined entry is the OR of its parts, for example 0x04 | 0x02 |
     * 0x01 = 0x07 for all three. The doc of CardSearchCallback.onSearchResult names this group for
     * its cardType argument.
     */
    public static final class SearchCardType {
        public static final byte MAGNETIC_CARD = (byte) 0x01;
        public static final byte IC_CARD = (byte) 0x02;
        public static final byte MAGNETIC_AND_IC_CARD = (byte) 0x03;
        public static final byte CONTRACLESS_CARD = (byte) 0x04;
        public static final byte CONTACLESS_AND_MAGNETIC_CARD = (byte) 0x05;
        public static final byte CONTACLESS_AND_IC_CARD = (byte) 0x06;
        public static final byte CONTACLESS_AND_MAGNETIC_AND_IC_CARD = (byte) 0x07;
    }

    /**
     * These are slot selectors, not a bit mask: the contact IC slot is 0x00, so it can't be found
     * with AND and must be compared for equality.
     */
    public static final class CardType {
        public static final byte IC_CARD = (byte) 0x00;
        public static final byte PSAM1 = (byte) 0x01;
        public static final byte PSAM2 = (byte) 0x02;
        public static final byte RF_CARD_AB = (byte) 0x04;
    }

    /**
     * Reset style used when powering on a contact card, as plain sequential codes 0 to 2 that are
     * never combined.
     */
    public static final class PowerOnStatus {
        public static final byte ICC_AUTO_RESET = (byte) 0x00;
        public static final byte ICC_COLD_RESET = (byte) 0x01;
        public static final byte ICC_WARM_RESET = (byte) 0x02;
    }

    public static final class CardActivityType {
        /** 激活 **/
        public static final byte ACTIVITY_CARD = (byte) 0x00;
        /** 检查 **/
        public static final byte CHECK_CARD = (byte) 0x01;
    }

    public static final class CardActivityMode {
        /** EMVCO **/
        public static final byte RFID_MODE_EMVCO_EMV = (byte) 0x00;
        /** ISO **/
        public static final byte RFID_MODE_ISO_ISO = (byte) 0x01;
        /** 自动 **/
        public static final byte RFID_MODE_AUTO = (byte) 0x02;
    }

    /**
     * Unlike the other groups these are two-character strings, not bytes, so compare them with
     * equals rather than ==.
     */
    public static final class CardMode {
        public static final String ISO_CARD_MODE_14443_3 = "00";
        public static final String ISO_CARD_MODE_14443_4 = "01";

    }

    /**
     * Bit mask of magnetic tracks: track 1 is 0x01, track 2 is 0x02 and track 3 is 0x04, and each
     * combination is their OR. For example, tracks 1 and 3 give 0x01 | 0x04 = 0x05. The doc of
     * ICardReader.readMagCardTrack names this group for its track byte.
     */
    public static final class ReadTrackMode {
        /** 读一磁道 **/
        public static final byte READ_TRACK_1 = (byte) 0x01;
        /** 读二磁道 **/
        public static final byte READ_TRACK_2 = (byte) 0x02;
        /** 读三磁道 **/
        public static final byte READ_TRACK_3 = (byte) 0x04;
        /** 读一二磁道 **/
        public static final byte READ_TRACK_1_2 = (byte) 0x03;
        /** 读一三磁道 **/
        public static final byte READ_TRACK_1_3 = (byte) 0x05;
        /** 读二三磁道 **/
        public static final byte READ_TRACK_2_3 = (byte) 0x06;
        /** 读一二三磁道 **/
        public static final byte READ_TRACK_1_2_3 = (byte) 0x07;
    }

    /**
     * Each card-type word is laid out by byte. The top byte holds the air interface (A 0x01, B
     * 0x02, F 0x04), the third byte a profile or family flag, the second byte a variant within
     * that family, and the low byte the MFP security level. Every constant here ORs one bit from
     * each byte it uses.
     */
    public static final class RFCardType{
        /**
         * All fields are clear, so no interface, family or variant bit is set.
         */
        public static final int ISO14443_CARD_TYPE_UNKNOWN = 0x00000000;
        public static final int ISO14443_CARD_TYPEA = 0x01000000;
        public static final int ISO14443_CARD_TYPEB = 0x02000000;
        public static final int ISO14443_CARD_TYPEF = 0x04000000;
        /**
         * The EMVCo profile flag 0x00010000 OR Type A 0x01000000 gives 0x01010000; the Type B form
         * below gives 0x02010000.
         */
        public static final int ISO14443_CARD_TYPEA_EMVCO = (ISO14443_CARD_TYPE_EMVCO | ISO14443_CARD_TYPEA);
        public static final int ISO14443_CARD_TYPEB_EMVCO = (ISO14443_CARD_TYPE_EMVCO | ISO14443_CARD_TYPEB);
        /**
         * The ISO profile flag 0x00020000 OR Type A gives 0x01020000, which differs from the EMVCo
         * word only in the third byte.
         */
        public static final int ISO14443_CARD_TYPEA_ISO = (ISO14443_CARD_TYPE_ISO | ISO14443_CARD_TYPEA);
        public static final int ISO14443_CARD_TYPEB_ISO = (ISO14443_CARD_TYPE_ISO | ISO14443_CARD_TYPEB);
        /**
         * Family, interface and variant are combined here: 0x00040000 | 0x01000000 | 0x00000100 =
         * 0x01040100.
         */
        public static final int ISO14443_CARD_TYPEA_MFC_S50 = (ISO14443_CARD_TYPE_MFC | ISO14443_CARD_TYPEA | ISO14443_CARD_TYPE_MFC_S50);
        public static final int ISO14443_CARD_TYPEA_MFC_S70 = (ISO14443_CARD_TYPE_MFC | ISO14443_CARD_TYPEA | ISO14443_CARD_TYPE_MFC_S70);
        /**
         * MFP words combine four fields, family, Type A, size variant and security level. For X2K
         * SL0: 0x00080000 | 0x01000000 | 0x00000100 | 0x00000001 = 0x01080101.
         */
        public static final int ISO14443_CARD_TYPEA_MFP_X2K_SL0 = (ISO14443_CARD_TYPE_MFP | ISO14443_CARD_TYPEA | ISO14443_CARD_TYPE_MFP_X2K | ISO14443_CARD_TYPE_MFP_SL0);
        public static final int ISO14443_CARD_TYPEA_MFP_X2K_SL1 = (ISO14443_CARD_TYPE_MFP | ISO14443_CARD_TYPEA | ISO14443_CARD_TYPE_MFP_X2K | ISO14443_CARD_TYPE_MFP_SL1);
        public static final int ISO14443_CARD_TYPEA_MFP_X2K_SL2 = (ISO14443_CARD_TYPE_MFP | ISO14443_CARD_TYPEA | ISO14443_CARD_TYPE_MFP_X2K | ISO14443_CARD_TYPE_MFP_SL2);
        public static final int ISO14443_CARD_TYPEA_MFP_X2K_SL3 = (ISO14443_CARD_TYPE_MFP | ISO14443_CARD_TYPEA | ISO14443_CARD_TYPE_MFP_X2K | ISO14443_CARD_TYPE_MFP_SL3);
        public static final int ISO14443_CARD_TYPEA_MFP_X4K_SL0 = (ISO14443_CARD_TYPE_MFP | ISO14443_CARD_TYPEA | ISO14443_CARD_TYPE_MFP_X4K | ISO14443_CARD_TYPE_MFP_SL0);
        public static final int ISO14443_CARD_TYPEA_MFP_X4K_SL1 = (ISO14443_CARD_TYPE_MFP | ISO14443_CARD_TYPEA | ISO14443_CARD_TYPE_MFP_X4K | ISO14443_CARD_TYPE_MFP_SL1);
        /**
         * Worked example: 0x00080000 | 0x01000000 | 0x00000200 | 0x00000004 = 0x01080204.
         */
        public static final int ISO14443_CARD_TYPEA_MFP_X4K_SL2 = (ISO14443_CARD_TYPE_MFP | ISO14443_CARD_TYPEA | ISO14443_CARD_TYPE_MFP_X4K | ISO14443_CARD_TYPE_MFP_SL2);
        public static final int ISO14443_CARD_TYPEA_MFP_X4K_SL3 = (ISO14443_CARD_TYPE_MFP | ISO14443_CARD_TYPEA | ISO14443_CARD_TYPE_MFP_X4K | ISO14443_CARD_TYPE_MFP_SL3);
        public static final int ISO14443_CARD_TYPEA_MFP_S2K_SL0 = (ISO14443_CARD_TYPE_MFP | ISO14443_CARD_TYPEA | ISO14443_CARD_TYPE_MFP_S2K | ISO14443_CARD_TYPE_MFP_SL0);
        public static final int ISO14443_CARD_TYPEA_MFP_S2K_SL1 = (ISO14443_CARD_TYPE_MFP | ISO14443_CARD_TYPEA | ISO14443_CARD_TYPE_MFP_S2K | ISO14443_CARD_TYPE_MFP_SL1);
        public static final int ISO14443_CARD_TYPEA_MFP_S2K_SL3 = (ISO14443_CARD_TYPE_MFP | ISO14443_CARD_TYPEA |ISO14443_CARD_TYPE_MFP_S2K |ISO14443_CARD_TYPE_MFP_SL3);
        public static final int ISO14443_CARD_TYPEA_MFP_S4K_SL0 = (ISO14443_CARD_TYPE_MFP | ISO14443_CARD_TYPEA | ISO14443_CARD_TYPE_MFP_S4K | ISO14443_CARD_TYPE_MFP_SL0);
        public static final int ISO14443_CARD_TYPEA_MFP_S4K_SL1 = (ISO14443_CARD_TYPE_MFP | ISO14443_CARD_TYPEA | ISO14443_CARD_TYPE_MFP_S4K | ISO14443_CARD_TYPE_MFP_SL1);
        public static final int ISO14443_CARD_TYPEA_MFP_S4K_SL3 = (ISO14443_CARD_TYPE_MFP | ISO14443_CARD_TYPEA | ISO14443_CARD_TYPE_MFP_S4K | ISO14443_CARD_TYPE_MFP_SL3);
        /**
         * Plain MFUL carries only the family and interface bits with no variant bit (0x01100000),
         * and the four variant words below add one second-byte bit each.
         */
        public static final int ISO14443_CARD_TYPEA_MFUL = (ISO14443_CARD_TYPE_MFUL | ISO14443_CARD_TYPEA);
        public static final int ISO14443_CARD_TYPEA_MFUL_NANO = (ISO14443_CARD_TYPE_MFUL | ISO14443_CARD_TYPE_MFUL_NANO | ISO14443_CARD_TYPEA);
        public static final int ISO14443_CARD_TYPEA_MFUL_EV1_48 = (ISO14443_CARD_TYPE_MFUL | ISO14443_CARD_TYPE_MFUL_EV1_48 | ISO14443_CARD_TYPEA);
        public static final int ISO14443_CARD_TYPEA_MFUL_EV1_128 = (ISO14443_CARD_TYPE_MFUL | ISO14443_CARD_TYPE_MFUL_EV1_128 | ISO14443_CARD_TYPEA);
        public static final int ISO14443_CARD_TYPEA_MFUL_C = (ISO14443_CARD_TYPE_MFUL | ISO14443_CARD_TYPE_MFUL_C | ISO14443_CARD_TYPEA);
        /**
         * 0x00200000 | 0x01000000 | 0x00000100 = 0x01200100.
         */
        public static final int ISO14443_CARD_TYPEA_MFDF_EV1 = (ISO14443_CARD_TYPE_MFDF | ISO14443_CARD_TYPEA | ISO14443_CARD_TYPE_MFDF_EV1);
        /**
         * NTAG words differ only in the second byte: 213 gives 0x01400100, 215 gives 0x01400200
         * and 216 gives 0x01400400.
         */
        public static final int ISO14443_CARD_TYPEA_NTAG213_TYPE = (ISO14443_CARD_TYPE_NTAG | ISO14443_CARD_TYPEA | ISO14443_CARD_TYPE_NTAG_213);
        public static final int ISO14443_CARD_TYPEA_NTAG215_TYPE = (ISO14443_CARD_TYPE_NTAG | ISO14443_CARD_TYPEA | ISO14443_CARD_TYPE_NTAG_215);
        public static final int ISO14443_CARD_TYPEA_NTAG216_TYPE = (ISO14443_CARD_TYPE_NTAG | ISO14443_CARD_TYPEA | ISO14443_CARD_TYPE_NTAG_216);
    }

    /**
     * Family flags take one bit each in the third byte, from 0x04 to 0x40 of that byte. MFP is the
     * only public one, so outside code can test a word with (type & ISO14443_CARD_TYPE_MFP) != 0.
     */
    private static final int  ISO14443_CARD_TYPE_MFC = 0x00040000;
    public static final int   ISO14443_CARD_TYPE_MFP = 0x00080000;
    private static final int  ISO14443_CARD_TYPE_MFUL= 0x00100000;
    private static final int  ISO14443_CARD_TYPE_MFDF = 0x00200000;
    private static final int  ISO14443_CARD_TYPE_NTAG = 0x00400000;

    /**
     * Variant bits sit in the second byte, and every family reuses the same values: 0x00000100
     * means S50, X2K, NANO, EV1 or 213 depending on the family. A variant bit therefore carries no
     * meaning until the family bit has been checked.
     */
    private static final int ISO14443_CARD_TYPE_MFC_S50 = 0x00000100;
    private static final int ISO14443_CARD_TYPE_MFC_S70 = 0x00000200;

    /**
     * MFP size variants take four second-byte bits, from 0x100 to 0x800, overlapping the MFC and
     * MFUL variant bits.
     */
    private static final int ISO14443_CARD_TYPE_MFP_X2K = 0x00000100;
    private static final int ISO14443_CARD_TYPE_MFP_X4K = 0x00000200;
    private static final int ISO14443_CARD_TYPE_MFP_S2K = 0x00000400;
    private static final int ISO14443_CARD_TYPE_MFP_S4K = 0x00000800;
    /**
     * MFP security levels use the low byte, one bit per level, so they never collide with the size
     * bits in the second byte.
     */
    private static final int ISO14443_CARD_TYPE_MFP_SL0 = 0x00000001;
    private static final int ISO14443_CARD_TYPE_MFP_SL1 = 0x00000002;
    private static final int ISO14443_CARD_TYPE_MFP_SL2 = 0x00000004;
    private static final int ISO14443_CARD_TYPE_MFP_SL3 = 0x00000008;

    /**
     * The MFUL variants reuse the same four second-byte bits as the MFP size variants.
     */
    private static final int ISO14443_CARD_TYPE_MFUL_NANO   = 0x00000100;
    private static final int ISO14443_CARD_TYPE_MFUL_EV1_48 = 0x00000200;
    private static final int ISO14443_CARD_TYPE_MFUL_EV1_128= 0x00000400;
    private static final int ISO14443_CARD_TYPE_MFUL_C      = 0x00000800;

    private static final int ISO14443_CARD_TYPE_MFDF_EV1 = 0x00000100;

    /**
     * The NTAG variants use the first three second-byte bits, the same positions as the MFC, MFP
     * and MFUL variants.
     */
    private static final int ISO14443_CARD_TYPE_NTAG_213 = 0x00000100;
    private static final int ISO14443_CARD_TYPE_NTAG_215 = 0x00000200;
    private static final int ISO14443_CARD_TYPE_NTAG_216 = 0x00000400;

    /** @hide **/
    private  static final int ISO14443_CARD_TYPE_ISO = 0x00020000;
    /** @hide **/
    private  static final int ISO14443_CARD_TYPE_EMVCO = 0x00010000;

    /**
     * 读卡状态
     */
    public static final class RfCardState {
        /** 检测到卡 **/
        public static final byte DETECTED_CARD = (byte) 0x04;
        /** 未检测到卡 **/
        public static final byte NO_DETECTED_CARD = (byte) 0xFF;
    }
    /**
     * 获取芯片卡状态常量
     */
    public static final class ICCardStatus {
        /** 未识别到卡 **/
        public static final byte NONE = (byte) 0xFF;
        /** 不支持 **/
        public static final byte NOT_SUPPOET = (byte) 0x0F;
        /** 有卡但未上电 **/
        public static final byte INSERTED_NOT_POWER_ON = (byte) 0x10;
        /** 有卡上电 **/
        public static final byte INSERTED_AND_POWER_ON = (byte) 0x02;
        /** 有卡 **/
        public static final byte INSERTED = (byte) 0x04;
    }
    /**
     * 搜索卡
     */
    public static final class SearchResult {
        /** 成功 **/
        public static final int RESULT_SUCCESS = 0;
        /** 超时 **/
        public static final int RESULT_TIMEOUT = 1;
        /** 未识别的卡 **/
        public static final int RESULT_FIND_UNKONW_CARD = 2;
        /** 失败 **/
        public static final int RESULT_FAIL = -1;
    }

    /**
     * RF寻卡类型
     */
    public static final class RfSearchCardType {
        /** 没有寻到卡 **/
        public static final byte CARD_TYPE_UNKNOWN = (byte) 0xff;
        /** Type A **/
        public static final byte CARD_TYPE_A = (byte) 0x14;
        /** Type B **/
        public static final byte CARD_TYPE_B = (byte) 0x24;
        /** Type F **/
        public static final byte CARD_TYPE_F = (byte) 0x04;
        /** Type M1 **/
        public static final byte CARD_TYPE_M1 = (byte) 0x44;
        /** Type ID **/
        public static final byte CARD_TYPE_ID = (byte) 0x11;
        /** 存在寻到的多张卡有冲突 **/
        public static final byte CARD_TYPE_CONFLICT = (byte) 0x84;
    }


    /**
     *  Magnetic card status
     */
    public static final class MagCardState {
        /** No operate magnetic card **/
        public static final byte NO_SWIPE_ACTION = (byte) 0xFF;
        /** Finish swiping magnetic card **/
        public static final byte FINISH_SWIPING_CARD = (byte) 0x00;

    }

    /**
     * These are sequential command codes, not flags, and 0x00 is a real command here rather than
     * an empty value.
     */
    public static final class MagCardOperate{
        /** open magcard reader **/
        public static final byte OPEN_MAG_CARD_READER = (byte) 0x00;
        /** close magcard reader **/
        public static final byte CLOSE_MAG_CARD_READER = (byte) 0x01;
    }


    /**
     * Key mode
     */
    public static final class KeyModel {
        /** DUKPT密钥 **/
        public static final byte DUKPT = (byte) 0x01;
        /** 固定密钥 **/
        public static final byte FIXED = (byte) 0x02;
    }

    /**
     * 密钥用途
     */
    public static final class KeyUsage {
        /** 请求 **/
        public static byte DISPERSION_REQ = (byte) 0x00;
        /** 回执 **/
        public static byte DISPERSION_RESP = (byte) 0x80;
        /** 请求和回执 **/
        public static byte DISPERSION_BOTH = (byte) 0x40;
        /** 明文PIN **/
        public static byte DISPERSION_PIN = (byte) 0x08;
    }
}
