package com.solralio.smartpos.utils;

/**
 * Length prefixes of the command layer.
 */
public class LengthUtil {

    /**
     * The 2-byte BCD length of an LLVAR field: 123 gives 0x01 0x23.
     */
    public static byte[] len2LLVAR(int len) {
        return BytesUtil.str2Bcd(String.format("%04d", len));
    }
}
