/*
 * Provides a lazily created, shared DukptKeyLoadAlt that adds nothing to the DUKPT key loading in
 * DukptKeyLoadBase.
 */
package com.solralio.a.e.b.dukpt;

public class DukptKeyLoadAlt extends DukptKeyLoadBase {
    private static DukptKeyLoadAlt instance = null;

    public static DukptKeyLoadAlt getInstance() {
        if (instance == null) {
            instance = new DukptKeyLoadAlt();
        }
        return instance;
    }
}
