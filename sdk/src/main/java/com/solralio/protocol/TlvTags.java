/*
 * Names two-byte TLV tags as four-character hexadecimal strings, and each constant's value is the
 * text after "TAG_", for example TAG_DF1A holds "DF1A".
 */
package com.solralio.protocol;

public class TlvTags {
    /**
     * The constants are not in numeric order, with DF35 first and DF20, 5F0A, 1F01 and others
     * further down, so find tags by name. The values are upper-case, so String.equals against
     * lower-case text such as "df1a" returns false.
     */
    public static final String TAG_DF35 = "DF35";
    public static final String TAG_DF01 = "DF01";
    public static final String TAG_DF02 = "DF02";
    public static final String TAG_DF03 = "DF03";
    public static final String TAG_DF04 = "DF04";
    public static final String TAG_DF05 = "DF05";
    public static final String TAG_DF06 = "DF06";
    public static final String TAG_DF08 = "DF08";
    public static final String TAG_DF09 = "DF09";
    public static final String TAG_DF13 = "DF13";
    public static final String TAG_DF18 = "DF18";
    public static final String TAG_DF19 = "DF19";
    public static final String TAG_DF1A = "DF1A";
    public static final String TAG_DF1B = "DF1B";
    public static final String TAG_DF1C = "DF1C";
    public static final String TAG_DF0A = "DF0A";
    public static final String TAG_DF0B = "DF0B";
    public static final String TAG_5F0C = "5F0C";
    public static final String TAG_5F0D = "5F0D";

    public static final String TAG_DF20 = "DF20";

    public static final String TAG_5F0A = "5F0A";
    public static final String TAG_5F0B = "5F0B";

    public static final String TAG_5F0F = "5F0F";
    public static final String TAG_1F01 = "1F01";
    public static final String TAG_5F01 = "5F01";
}
