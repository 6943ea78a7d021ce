package com.solralio.smartpos.utils;

import java.util.regex.Pattern;

public class DomainNameUtil {

    /** labels of letters, digits and inner hyphens, at least two of them, the last made of letters */
    private static final Pattern DOMAIN = Pattern.compile(
            "^(?=.{1,253}$)([A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?\\.)+[A-Za-z]{2,63}$");

    public static boolean isValidDomainAddress(String address) {
        return address != null && DOMAIN.matcher(address).matches();
    }
}
