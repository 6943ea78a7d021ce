/*
 * Compares version strings segment by segment, with variants for space-separated tags, bracketed
 * builds and underscore suffixes. compareFullVersions and compareUnderscoreVersions split off
 * trailing tokens, require them to match, and pass the leading version to
 * compareVersionsWithWildcard, which returns the sign or a negative error code.
 * parseBracketedVersions rewrites bracketed forms into dotted ones before compareFullVersions
 * splits them.
 */
package com.solralio.smartpos.oem.version;

import com.solralio.smartpos.install.model.VersionCheckResult;

public class VersionComparator {
    /**
     * Returns -1, 0 or 1 as the first version is lower, equal or higher, -2 for a blank input
     * and -3 when the segment counts differ.
     */
    public static int compareVersionsWithWildcard(String version, String otherVersion, String wildcard) {
        // Blank means null or empty only; a whitespace-only string passes this check and is
        // trimmed later.
        if (isBlank(version) || isBlank(otherVersion)) {
            return -2;
        }
        String strippedVersion = stripVersionPrefix(version);
        String strippedOtherVersion = stripVersionPrefix(otherVersion);
        String[] parts = strippedVersion.split("\\.");
        String[] otherParts = strippedOtherVersion.split("\\.");
        boolean hasWildcard = (wildcard == null || wildcard.isEmpty()) ? false : true;
        // A wildcard equal to the whole second version matches anything before segment counts are
        // checked, so "1.2.3" against "*" gives 0.
        if (hasWildcard && wildcard.equals(strippedOtherVersion)) {
            return 0;
        }
        // E.g. "1.2" against "V1.2.3" gives -3 once the V is stripped.
        if (parts.length != otherParts.length) {
            return -3;
        }
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i].trim();
            String otherPart = otherParts[i].trim();
            // Shorter segments are left-padded with zeros to the longer length so numbers compare
            // by value: "9" against "10" gives max 2, "009".substring(1) = "09", and "09" < "10"
            // yields -1, where plain string order would put "9" above "10".
            int max = Math.max(part.length(), otherPart.length());
            String zeroPadding = repeatString("0", max);
            // A segment of the second version equal to the wildcard is skipped, so "1.5.3" against
            // "1.*.3" with "*" gives 0; a wildcard in the first version is compared as text.
            if (!hasWildcard || !wildcard.equals(otherPart)) {
                if (part.length() != otherPart.length()) {
                    StringBuilder paddedBuilder = new StringBuilder();
                    paddedBuilder.append(zeroPadding);
                    paddedBuilder.append(part);
                    String padded = paddedBuilder.toString();
                    StringBuilder otherPaddedBuilder = new StringBuilder();
                    otherPaddedBuilder.append(zeroPadding);
                    otherPaddedBuilder.append(otherPart);
                    String otherPadded = otherPaddedBuilder.toString();
                    part = padded.substring(padded.length() - max);
                    otherPart = otherPadded.substring(otherPadded.length() - max);
                }
                // Segments compare case-insensitively as text, so letters are ordered too, and the
                // first differing segment decides.
                int compareToIgnoreCase = part.compareToIgnoreCase(otherPart);
                if (compareToIgnoreCase != 0) {
                    return compareToIgnoreCase < 0 ? -1 : 1;
                }
            }
        }
        return 0;
    }

    private static String repeatString(String text, int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            builder.append(text);
        }
        return builder.toString();
    }

    private static String stripVersionPrefix(String version) {
        String trimmed = version.trim();
        return (trimmed.startsWith("V") || trimmed.startsWith("v")) ? trimmed.substring(1) : trimmed;
    }

    /**
     * Takes inputs such as "1.2.3 A B": every token after the first must equal the other's or the
     * other's must be "*", else -3; -5 comes from a rejected bracket form. E.g. "1.2.3 A" against
     * "1.2.* *" reaches compareVersionsWithWildcard("1.2.3", "1.2.*", "*") and gives 0.
     */
    public static int compareFullVersions(String version, String otherVersion) {
        if (isBlank(version) || isBlank(otherVersion)) {
            return -2;
        }
        // Brackets are handled when the first has "(" or the second has ")";
        // parseBracketedVersions then requires both or neither to contain "(".
        if (version.contains("(") || otherVersion.contains(")")) {
            VersionCheckResult checkResult = parseBracketedVersions(version, otherVersion);
            if (!checkResult.isValid()) {
                return -5;
            }
            version = checkResult.getFirstVersion();
            otherVersion = checkResult.getSecondVersion();
        }
        String[] parts = version.trim().split(" ");
        String[] otherParts = otherVersion.trim().split(" ");
        if (parts.length != otherParts.length) {
            return -3;
        }
        for (int i = 1; i < parts.length; i++) {
            if (!parts[i].equals(otherParts[i]) && !"*".equals(otherParts[i])) {
                return -3;
            }
        }
        return compareVersionsWithWildcard(parts[0], otherParts[0], "*");
    }

    private static VersionCheckResult parseBracketedVersions(String version, String otherVersion) {
        try {
            if (version.contains("(") != otherVersion.contains("(")) {
                return new VersionCheckResult(false, null, null);
            }
            if (version.trim().endsWith(")") && otherVersion.trim().endsWith(")")) {
                version = version.replaceAll("\\(", ".").replaceAll("\\)", "");
                otherVersion = otherVersion.replaceAll("\\(", ".").replaceAll("\\)", "");
            } else {
                version = version.replaceAll("\\(", ".").replaceAll("\\)", ".");
                otherVersion = otherVersion.replaceAll("\\(", ".").replaceAll("\\)", ".");
            }
            String[] parts = version.split("\\.");
            String[] otherParts = otherVersion.split("\\.");
            if (parts.length != otherParts.length) {
                return new VersionCheckResult(false, version, otherVersion);
            }
            if (parts.length != 5 || parts[3].equals(otherParts[3])) {
                return new VersionCheckResult(true, version, otherVersion);
            }
            return new VersionCheckResult(false, version, otherVersion);
        } catch (Exception e) {
            e.printStackTrace();
            return new VersionCheckResult(false, null, null);
        }
    }

    /**
     * E.g. "1.2.3_abc" against "1.2.4_abc": the suffixes match and the leading parts compare
     * without a wildcard, giving -1; differing suffixes or part counts give -3.
     */
    public static int compareUnderscoreVersions(String version, String otherVersion) {
        if (isBlank(version) || isBlank(otherVersion)) {
            return -2;
        }
        String[] parts = version.trim().split("_");
        String[] otherParts = otherVersion.trim().split("_");
        if (parts.length != otherParts.length) {
            return -3;
        }
        for (int i = 1; i < parts.length; i++) {
            if (!parts[i].equals(otherParts[i])) {
                return -3;
            }
        }
        return compareVersionsWithWildcard(parts[0], otherParts[0], null);
    }

    private static boolean isBlank(String text) {
        return text == null || text.isEmpty();
    }
}
