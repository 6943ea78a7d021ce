package com.solralio.smartpos.utils;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

/**
 * Text and hex conversions. Hex is upper case with no separators.
 */
public class StringUtil {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * Whitespace-only text counts as not empty.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * A null array gives an empty string.
     */
    public static String byte2HexStr(byte[] b) {
        if (b == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (byte one : b) {
            // The shift and mask keep negative bytes in range: the byte -91 (0xA5) gives "A5".
            sb.append(HEX[(one >> 4) & 0x0F]).append(HEX[one & 0x0F]);
        }
        return sb.toString();
    }

    public static String byte2HexStr(byte b) {
        return byte2HexStr(new byte[]{b});
    }

    /**
     * Hex text to bytes; spaces are ignored, an odd or non-hex text throws IllegalArgumentException.
     */
    public static byte[] hexStr2Bytes(String hex) {
        if (hex == null) {
            return null;
        }
        // Only spaces are removed. Tabs or other separators fail the digit check below.
        String s = hex.replace(" ", "");
        if (s.length() % 2 != 0) {
            throw new IllegalArgumentException("odd hex length: " + hex);
        }
        byte[] out = new byte[s.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(s.charAt(2 * i), 16);
            int lo = Character.digit(s.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("not hex: " + hex);
            }
            // Character.digit accepts either case, so "1f" and "1F" both give 0x1F.
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }

    /**
     * Hex text to the text those bytes hold; null for null.
     */
    public static String hexStr2Str(String hex) {
        if (hex == null) {
            return null;
        }
        // The bytes are read as UTF-8.
        return byteToStr(hexStr2Bytes(hex));
    }

    public static String byteToStr(byte[] data) {
        if (data == null) {
            return null;
        }
        return new String(data, StandardCharsets.UTF_8);
    }

    public static String byteToGBK(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            return new String(data, "GBK");
        } catch (UnsupportedEncodingException e) {
            // Falls back to the platform default charset when GBK is unavailable.
            return new String(data);
        }
    }

    public static byte[] str2bytesGBK(String str) {
        if (str == null) {
            return null;
        }
        try {
            return str.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            return str.getBytes();
        }
    }

    /**
     * The bytes read as one unsigned big-endian number.
     */
    public static int byteToInt(byte[] data) {
        int value = 0;
        if (data != null) {
            for (byte b : data) {
                // Only the last four bytes survive, because earlier ones shift out. {0x01,0x02}
                // gives 258, and {0xFF,0xFF,0xFF,0xFF} gives -1 as an int.
                value = (value << 8) | (b & 0xFF);
            }
        }
        return value;
    }

    /**
     * Drops the 0x00 padding at the end of a fixed-width field; an all-zero field gives an empty
     * array.
     */
    public static byte[] formatWithZero(byte[] data) {
        if (data == null) {
            return null;
        }
        int end = data.length;
        // Only trailing zeros are dropped; zeros inside the data stay.
        while (end > 0 && data[end - 1] == 0) {
            end--;
        }
        byte[] out = new byte[end];
        System.arraycopy(data, 0, out, 0, end);
        return out;
    }

    /**
     * 4 bytes, big-endian.
     */
    public static byte[] intToBytes2(int value) {
        // Example: 258 gives {0x00,0x00,0x01,0x02}.
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    /**
     * 2 bytes, big-endian.
     */
    public static byte[] shortToByteArrayTwo(short value) {
        // Example: 258 gives {0x01,0x02}.
        return new byte[]{(byte) (value >> 8), (byte) value};
    }
}
