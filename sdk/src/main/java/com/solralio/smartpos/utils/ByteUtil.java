package com.solralio.smartpos.utils;

import java.util.Arrays;

/**
 * Slicing and padding of byte arrays.
 */
public class ByteUtil {

    /**
     * src followed by pad bytes up to newLen; a longer src is returned unchanged.
     */
    public static byte[] padRight(byte[] src, int newLen, byte pad) {
        if (src.length >= newLen) {
            // The same array is returned, not a copy, so writing to the result changes src.
            return src;
        }
        byte[] out = Arrays.copyOf(src, newLen);
        Arrays.fill(out, src.length, newLen, pad);
        return out;
    }

    /**
     * len bytes from start; bytes past the end of src are left out.
     */
    public static byte[] subBytes(byte[] src, int start, int len) {
        // With src of 5 bytes, start 3 and len 4 give 2 bytes. A start past the end throws.
        return Arrays.copyOfRange(src, start, Math.min(src.length, start + len));
    }
}
