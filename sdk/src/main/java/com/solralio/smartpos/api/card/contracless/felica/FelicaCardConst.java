/*
 * Groups the byte codes for FeliCa polling request types, time-slot counts and detection states,
 * as constants only.
 */
package com.solralio.smartpos.api.card.contracless.felica;

public class FelicaCardConst {
    public static class RequestCode {

        public static final byte FELICA_REQ_NO_REQUEST      = (byte) 0x00;
        public static final byte FELICA_REQ_SYSTEM_CODE     = (byte) 0x01;
        public static final byte FELICA_REQ_COM_PERFORMANCE = (byte) 0x02;
    }
    /**
     * Slot counts are powers of two from 1 to 16; 0x10 is the value for 16.
     */
    public static class TimeSlot {
        public static final byte FELICA_1_SLOT   = (byte) 0x01;
        public static final byte FELICA_2_SLOTS  = (byte) 0x02;
        public static final byte FELICA_4_SLOTS  = (byte) 0x04;
        public static final byte FELICA_8_SLOTS  = (byte) 0x08;
        public static final byte FELICA_16_SLOTS = (byte) 0x10;
    }

    /**
     * NO_DETECTED_CARD (0xFF) and DETECTED_CARD_CONFLICT (0x84) hold -1 and -124 as signed Java
     * bytes, so compare against these constants rather than int literals.
     */
    public static final class CardState {
        public static final byte NO_DETECTED_CARD = (byte) 0xFF;
        public static final byte DETECTED_CARD = (byte) 0x02;
        public static final byte DETECTED_CARD_CONFLICT = (byte) 0x84;

    }
}
