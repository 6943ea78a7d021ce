/*
 * Provides a lazily created, shared KeyStoreVfc that uses the native calls in KeyStoreBase
 * unchanged.
 */
package com.solralio.a.e.b.keystore;

public class KeyStoreVfc extends KeyStoreBase {
    private static KeyStoreVfc instance = null;

    public static KeyStoreVfc getInstance() {
        if (instance == null) {
            instance = new KeyStoreVfc();
        }
        return instance;
    }
}
