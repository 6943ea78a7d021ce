/*
 * Secondary VCL accessor: one lazily created instance whose behaviour all comes from VclKeyBase.
 */
package com.solralio.key.vcl;

public class VclSecondaryOps extends VclKeyBase{

    private static VclSecondaryOps instance = null;

    public static VclSecondaryOps getInstance() {
        if (instance == null) {
            instance = new VclSecondaryOps();
        }
        return instance;
    }
}
