package com.solralio.smartpos.utils;

import java.math.BigInteger;
import java.util.Arrays;

/**
 * BCD and number conversions of byte arrays.
 */
public class BytesUtil {

    /**
     * BCD digits as text: 0x01 0x23 gives "0123".
     */
    public static String bcd2str(byte[] bcd) {
        return StringUtil.byte2HexStr(bcd);
    }

    /**
     * Text digits packed two to a byte: "123" gives 0x01 0x23 (an odd count gets a leading 0).
     */
    public static byte[] str2Bcd(String str) {
        return StringUtil.hexStr2Bytes(str.length() % 2 == 0 ? str : "0" + str);
    }

    /**
     * The first two bytes as a big-endian number.
     */
    public static int bytesToShort(byte[] data) {
        // The cast sign-extends: 0xFF 0xFE gives -2, not 65534. Fewer than two bytes throws.
        return (short) (((data[0] & 0xFF) << 8) | (data[1] & 0xFF));
    }

    /**
     * The unsigned magnitude, without the 0x00 sign byte that BigInteger adds to a positive number
     * whose top bit is set.
     */
    public static byte[] toByteArray(BigInteger value) {
        byte[] bytes = value.toByteArray();
        // The length check keeps zero, which BigInteger encodes as the single byte 0x00. 128 comes
        // as 0x00 0x80 and leaves as 0x80.
        if (bytes.length > 1 && bytes[0] == 0) {
            return Arrays.copyOfRange(bytes, 1, bytes.length);
        }
        return bytes;
    }
}
