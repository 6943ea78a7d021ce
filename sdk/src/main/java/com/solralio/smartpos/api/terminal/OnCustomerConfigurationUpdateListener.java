/*
 * Receives upgradeCustomPackages errors as an integer code and detail text.
 */
package com.solralio.smartpos.api.terminal;

public interface OnCustomerConfigurationUpdateListener {
    void onError(int anInt,String details);
}
