/*
 * Tells whether a value is among the given values.
 */
package com.solralio.smartpos.utils;

public class Predicate {

    @SafeVarargs
    public static <T> boolean checkIn(T value, T... values) {
        for (T temp : values) {
            // Compares by reference identity, not equals().
            if (temp == value) {
                return true;
            }
        }
        return false;
    }
}
