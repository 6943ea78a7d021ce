/*
 * A second lazily created singleton over the same tamper implementation. getInstance returns one
 * instance after its first call.
 */
package com.solralio.tamper;

public class TamperSecuritySecondary extends TamperSecurityBase {
    private static TamperSecuritySecondary instance = null;

    public static TamperSecuritySecondary getInstance() {
        if (instance == null) {
            instance = new TamperSecuritySecondary();
        }
        return instance;
    }

}
