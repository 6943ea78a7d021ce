package com.solralio.smartpos.utils;

import java.io.ByteArrayOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * BER-TLV: tags and values as upper-case hex text.
 */
public class TlvUtil {

    /**
     * Reads tag-length-value items until the data ends; a tag whose low five bits are all set
     * continues in the next byte(s), and a length of 0x81 or 0x82 is followed by 1 or 2 length bytes.
     */
    public static Map<String, String> tlvToMap(byte[] tlv) {
        // Insertion order is kept. A repeated tag keeps its first position but takes the last
        // value.
        Map<String, String> map = new LinkedHashMap<>();
        int pos = 0;
        while (tlv != null && pos < tlv.length) {
            int tagStart = pos;
            // For example, 9F has all five low bits set, so the following 02 belongs to the tag as
            // well, giving "9F02". Further bytes follow while bit 8 is set.
            if ((tlv[pos++] & 0x1F) == 0x1F) {
                while ((tlv[pos++] & 0x80) == 0x80) {
                    // further tag bytes
                }
            }
            String tag = StringUtil.byte2HexStr(ByteUtil.subBytes(tlv, tagStart, pos - tagStart));
            int len = tlv[pos++] & 0xFF;
            // In the long form, the low seven bits count the length bytes: 82 01 02 gives a length
            // of 0x0102, which is 258.
            if (len > 0x80) {
                int count = len & 0x7F;
                len = 0;
                for (int i = 0; i < count; i++) {
                    len = (len << 8) | (tlv[pos++] & 0xFF);
                }
            }
            map.put(tag, StringUtil.byte2HexStr(ByteUtil.subBytes(tlv, pos, len)));
            pos += len;
        }
        return map;
    }

    public static byte[] mapToTlv(Map<String, String> map) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            byte[] tag = StringUtil.hexStr2Bytes(entry.getKey());
            // A null value is written with length 0.
            byte[] value = entry.getValue() == null ? new byte[0] : StringUtil.hexStr2Bytes(entry.getValue());
            out.write(tag, 0, tag.length);
            // Up to 127 the length takes one byte, 128..255 becomes 81 LL, and larger lengths
            // become 82 HH LL. write keeps only the low 8 bits, so 300 gives 82 01 2C.
            if (value.length > 0xFF) {
                out.write(0x82);
                out.write(value.length >> 8);
            } else if (value.length > 0x7F) {
                out.write(0x81);
            }
            out.write(value.length);
            out.write(value, 0, value.length);
        }
        return out.toByteArray();
    }

}
