/*
 * Shares one HealthCheckService, created on the first getInstance call; it inherits the
 * availability check unchanged.
 */
package com.solralio.health;

public class HealthCheckService extends BaseHealthCommand {

    private static HealthCheckService INSTANCE = null;

    public static HealthCheckService getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new HealthCheckService();
        }

        return INSTANCE;
    }

}
