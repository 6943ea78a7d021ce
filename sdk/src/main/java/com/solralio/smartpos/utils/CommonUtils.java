package com.solralio.smartpos.utils;

public class CommonUtils {

    /**
     * Compares two dotted versions part by part as numbers ("1.10" is above "1.9"); a missing part
     * counts as 0 and a part that is not a number as text.
     *
     * @return below 0 when a is older than b, 0 when equal, above 0 when newer
     */
    public static int cmpVersion(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            // A missing part counts as "0", so "1.0" equals "1". Trimming lets "1. 2" equal "1.2".
            String x = i < pa.length ? pa[i].trim() : "0";
            String y = i < pb.length ? pb[i].trim() : "0";
            int diff;
            try {
                diff = Integer.compare(Integer.parseInt(x), Integer.parseInt(y));
            } catch (NumberFormatException e) {
                // Used when either part is not a number: "1a" against "1" is above 0. The result
                // is not limited to -1, 0 and 1.
                diff = x.compareTo(y);
            }
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }
}
