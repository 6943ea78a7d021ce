package com.solralio.jni.vfc;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the terminal's secure processor behind its native L1 link (not part of the SDK).
 * It does no cryptography and keeps no keys: it records every frame it is sent (command code and
 * body) and answers from a reply table keyed by command code, which tests and the example set.
 * Without an entry it answers the minimal success, one byte 00; for 1D 15 (protocol version) and
 * F1 01 (device information) it answers a fixed terminal identity.
 */
public class VfcL1Native {

    /** One frame as the processor received it. */
    public static class Frame {
        public final byte[] cmd;
        public final byte[] body;

        Frame(byte[] cmd, byte[] body) {
            this.cmd = cmd;
            this.body = body;
        }

        /** "CMD BODY" in hex, for example "1D01 0001". */
        @Override
        public String toString() {
            return NativeStandIn.hex(cmd) + " " + (body == null ? "" : NativeStandIn.hex(body));
        }
    }

    public static final String PROTOCOL_VERSION = "V2.0";
    public static final String SERIAL_NUMBER = "123456789012";
    public static final String APP_VERSION = "X990-V3.1.0";
    public static final String FIRMWARE_VERSION = "X990F_V2.4.7";

    private static final VfcL1Native INSTANCE = new VfcL1Native();

    private final List<Frame> frames = Collections.synchronizedList(new ArrayList<Frame>());
    /** per command (hex): the replies still to give; the last one is repeated */
    private final Map<String, LinkedList<Object>> replies = new HashMap<>();
    private byte cmdIndicator;

    public static VfcL1Native getInstance() {
        return INSTANCE;
    }

    public void SetCmdIndicator(byte indicator) {
        cmdIndicator = indicator;
    }

    public int Init(byte[] devPath, int baudCode) {
        return 0;
    }

    /**
     * Answers one command: the reply is copied into out (when given) and its length returned, or a
     * failure code (negative) is returned.
     */
    public int Transfer_Protocol(boolean enabled, boolean terminal, byte[] cmd, byte[] body, byte[] out, int timeoutMs) {
        frames.add(new Frame(NativeStandIn.copy(cmd), NativeStandIn.copy(body)));
        Object reply = nextReply(NativeStandIn.hex(cmd));
        if (reply instanceof Integer) {
            return (Integer) reply;
        }
        byte[] data = (byte[]) reply;
        if (out != null) {
            System.arraycopy(data, 0, out, 0, Math.min(data.length, out.length));
        }
        return data.length;
    }

    /** A frame sent without waiting for an answer. */
    public int Transfer_W(boolean enabled, boolean terminal, byte[] data) {
        frames.add(new Frame(NativeStandIn.copy(data), null));
        return 0;
    }

    public void version(VfcOutByteArray out) {
        out.setOutByteArray("VfcL1 stand-in 1.0".getBytes(StandardCharsets.US_ASCII));
    }

    /** The replies to give to the command, in turn; the last one is then repeated. */
    public synchronized void setReply(String cmdHex, byte[]... reply) {
        replies.put(cmdHex.toUpperCase(), new LinkedList<Object>(Arrays.asList((Object[]) reply)));
    }

    /** The command fails with this code (negative, as the native link reports it). */
    public synchronized void setFailure(String cmdHex, int code) {
        replies.put(cmdHex.toUpperCase(), new LinkedList<Object>(Collections.singletonList((Object) code)));
    }

    public List<Frame> getFrames() {
        synchronized (frames) {
            return new ArrayList<>(frames);
        }
    }

    /** The frames received with this command code. */
    public List<Frame> getFrames(String cmdHex) {
        List<Frame> found = new ArrayList<>();
        for (Frame frame : getFrames()) {
            if (NativeStandIn.hex(frame.cmd).equalsIgnoreCase(cmdHex)) {
                found.add(frame);
            }
        }
        return found;
    }

    /** Forgets the frames and the reply table. */
    public synchronized void reset() {
        frames.clear();
        replies.clear();
    }

    private synchronized Object nextReply(String cmdHex) {
        LinkedList<Object> queue = replies.get(cmdHex);
        if (queue != null && !queue.isEmpty()) {
            return queue.size() > 1 ? queue.removeFirst() : queue.getFirst();
        }
        if ("1D15".equals(cmdHex)) {
            return protocolVersion();
        }
        if ("F101".equals(cmdHex)) {
            return deviceInfo();
        }
        return new byte[]{0x00};
    }

    private static byte[] protocolVersion() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        llvar(out, ascii(PROTOCOL_VERSION));
        llvar(out, ascii("20240315"));
        return out.toByteArray();
    }

    /** The device information in the order the SDK reads it (F1 01). */
    private static byte[] deviceInfo() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        fixed(out, new byte[]{0x12, 0x34, 0x56, 0x78, (byte) 0x90, 0x12}, 12);  // serial number
        out.write(0x00);                                                      // privatize
        fixed(out, ascii(APP_VERSION), 16);
        fixed(out, new byte[0], 10);                                          // retain
        out.write(0x00);                                                      // device status
        fixed(out, ascii(FIRMWARE_VERSION), 64);
        llvar(out, ascii("ST01"));                                            // self test
        llvar(out, ascii("FFFF9876543210E00000"));                            // KSN
        fixed(out, new byte[]{0x00, 0x01}, 2);                                // product id
        fixed(out, new byte[]{0x00, 0x02}, 2);                                // manufacturer id
        llvar(out, ascii("P20240315001"));                                    // produce SN
        llvar(out, ascii("Mar 15 2024"));                                     // compile time
        llvar(out, ascii("B1.0.2"));                                          // boot
        llvar(out, ascii("VA.310.S.247"));                                    // splice
        fixed(out, ascii("H1.0"), 4);                                         // hardware version
        ByteArrayOutputStream tlv = new ByteArrayOutputStream();
        tlv(tlv, 0x5F01, ascii(APP_VERSION));
        tlv(tlv, 0x5F0A, ascii("EMV-L1 1.0"));
        tlv(tlv, 0x5F0B, ascii("EMV-L2 1.0"));
        tlv(tlv, 0x5F0F, ascii("PAYPASS 1.0"));
        llvar(out, tlv.toByteArray());                                        // common data
        return out.toByteArray();
    }

    private static byte[] ascii(String text) {
        return text.getBytes(StandardCharsets.US_ASCII);
    }

    private static void fixed(ByteArrayOutputStream out, byte[] data, int width) {
        out.write(data, 0, data.length);
        out.write(new byte[width - data.length], 0, width - data.length);
    }

    /** A 2-byte BCD length, then the data. */
    private static void llvar(ByteArrayOutputStream out, byte[] data) {
        int len = data.length;
        out.write(((len / 1000) << 4) | (len / 100 % 10));
        out.write(((len / 10 % 10) << 4) | (len % 10));
        out.write(data, 0, len);
    }

    private static void tlv(ByteArrayOutputStream out, int tag, byte[] value) {
        out.write(tag >> 8);
        out.write(tag);
        out.write(value.length);
        out.write(value, 0, value.length);
    }
}
