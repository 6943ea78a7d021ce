/*
 * Primary VCL accessor: one lazily created instance that adds nothing to VclKeyBase.
 */
package com.solralio.key.vcl;

public class VclPrimaryOps extends VclKeyBase{

    private static VclPrimaryOps instance = null;

    public static VclPrimaryOps getInstance() {
        if (instance == null) {
            instance = new VclPrimaryOps();
        }
        return instance;
    }
}
