package com.solralio.smartpos.appbackup;

import android.text.TextUtils;

import com.solralio.smartpos.utils.SysProp;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The packages the USB (OTG) installer must not start after installing them, kept for the system
 * as a comma-separated list in a system property.
 */
public class OtgFilterManager {

    private static final String PROP_FILTER = "persist.sys.otg_filter_packages";

    /**
     * Adds the packages to the list.
     */
    public static boolean includePackages(String... packages) {
        // A LinkedHashSet keeps the stored order and drops duplicates. Adding a package that is
        // already listed writes the same value back.
        Set<String> filtered = read();
        filtered.addAll(Arrays.asList(packages));
        return write(filtered);
    }

    /**
     * Takes the packages off the list.
     */
    public static boolean excludePackages(String... packages) {
        Set<String> filtered = read();
        filtered.removeAll(Arrays.asList(packages));
        return write(filtered);
    }

    private static Set<String> read() {
        Set<String> filtered = new LinkedHashSet<>();
        String value = SysProp.get(PROP_FILTER, "");
        if (!TextUtils.isEmpty(value)) {
            // Names are not trimmed. Example: "a, b" reads as "a" and " b", so excluding "b" would
            // not remove it.
            filtered.addAll(Arrays.asList(value.split(",")));
        }
        return filtered;
    }

    private static boolean write(Set<String> filtered) {
        // An empty set writes "", which read treats as no packages. The return value is whatever
        // SysProp.set reports.
        return SysProp.set(PROP_FILTER, TextUtils.join(",", filtered));
    }
}
