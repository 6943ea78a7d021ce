package com.solralio.smartpos.utils;

/**
 * Argument checks: each throws at once when its condition does not hold.
 */
public class Preconditions {

    /**
     * Returns the reference unchanged, so the check can sit inside an assignment.
     */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static void checkArgument(boolean expression, Object errorMessage) {
        if (!expression) {
            // A null errorMessage gives the message text "null".
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }
}
