/*
 * Shares one SmKeyService, created on the first getInstance call and reused after that.
 */
package com.solralio.crypto;

public class SmKeyService extends BaseCryptoCommand {

    private static SmKeyService INSTANCE = null;

    public static SmKeyService getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SmKeyService();
        }

        return INSTANCE;
    }

}
