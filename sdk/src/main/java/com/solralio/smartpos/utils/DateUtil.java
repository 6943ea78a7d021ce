package com.solralio.smartpos.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtil {

    /**
     * A compile time as the firmware reports it ("Mar 15 2021", optionally followed by the time)
     * as yyyyMMdd; any other text is returned as it is.
     */
    public static String changeDate(String compileTime) {
        try {
            SimpleDateFormat in = new SimpleDateFormat("MMM d yyyy", Locale.US);
            // Runs of spaces are collapsed, so a day padded with two spaces still parses. Text
            // after the year is ignored. A null compileTime throws.
            return new SimpleDateFormat("yyyyMMdd", Locale.US).format(in.parse(compileTime.trim().replaceAll("\\s+", " ")));
        } catch (ParseException e) {
            return compileTime;
        }
    }
}
