/*
 * Provides a lazily created, shared DukptKeyLoad that inherits all DUKPT key loading from
 * DukptKeyLoadBase.
 */
package com.solralio.a.e.b.dukpt;

public class DukptKeyLoad extends DukptKeyLoadBase{
    private static DukptKeyLoad instance = null;

    public static DukptKeyLoad getInstance() {
        if (instance == null) {
            instance = new DukptKeyLoad();
        }
        return instance;
    }
}
