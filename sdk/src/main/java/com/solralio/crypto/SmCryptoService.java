/*
 * Holds one SmCryptoService, created on the first getInstance call and returned unchanged
 * afterwards.
 */
package com.solralio.crypto;

public class SmCryptoService extends BaseCryptoCommand {

    private static SmCryptoService INSTANCE = null;

    public static SmCryptoService getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SmCryptoService();
        }

        return INSTANCE;
    }

}
