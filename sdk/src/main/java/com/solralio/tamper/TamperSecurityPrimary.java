/*
 * Holds one lazily created shared instance of the base tamper implementation, made on the first
 * getInstance call.
 */
package com.solralio.tamper;

public class TamperSecurityPrimary extends TamperSecurityBase {
    private static TamperSecurityPrimary instance = null;

    public static TamperSecurityPrimary getInstance() {
        if (instance == null) {
            instance = new TamperSecurityPrimary();
        }
        return instance;
    }

}
