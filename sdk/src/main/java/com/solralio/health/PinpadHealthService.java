/*
 * Shares one PinpadHealthService, created on the first getInstance call; it inherits the
 * availability check unchanged.
 */
package com.solralio.health;

public class PinpadHealthService extends BaseHealthCommand {

    private static PinpadHealthService INSTANCE = null;

    public static PinpadHealthService getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new PinpadHealthService();
        }

        return INSTANCE;
    }

}
