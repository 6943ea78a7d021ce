package com.solralio.smartpos.utils;

import java.util.regex.Pattern;

public class Utils {

    /**
     * The product name firmware packages give for a device model: upper case, without spaces
     * ("x990 pro" gives "X990PRO").
     */
    public static String toFirmwareProductName(String model) {
        // A null model gives null.
        return model == null ? null : model.replace(" ", "").toUpperCase();
    }

    /**
     * Whether the name matches one of the comma-separated rules, where '*' stands for any text and
     * '?' for one character; case is ignored.
     */
    public static boolean wildcardRuleMatch(String actual, String rule) {
        // Every other character is quoted, so regex metacharacters in a rule match literally. For
        // example, "x990*,a?" matches "X990PRO".
        for (String one : rule.split(",")) {
            StringBuilder regex = new StringBuilder();
            for (char c : one.trim().toCharArray()) {
                regex.append(c == '*' ? ".*" : c == '?' ? "." : Pattern.quote(String.valueOf(c)));
            }
            // matches() must cover the whole name, so "X99" does not match "X990".
            if (Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE).matcher(actual).matches()) {
                return true;
            }
        }
        return false;
    }
}
