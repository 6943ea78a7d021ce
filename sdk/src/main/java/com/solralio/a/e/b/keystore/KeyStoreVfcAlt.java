/*
 * Provides a lazily created, shared KeyStoreVfcAlt that uses the native key store calls in
 * KeyStoreBase unchanged.
 */
package com.solralio.a.e.b.keystore;

public class KeyStoreVfcAlt extends KeyStoreBase {
    private static KeyStoreVfcAlt instance = null;

    public static KeyStoreVfcAlt getInstance() {
        if (instance == null) {
            instance = new KeyStoreVfcAlt();
        }
        return instance;
    }
}
