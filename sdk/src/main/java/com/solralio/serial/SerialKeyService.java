/*
 * Shares one SerialKeyService, created on the first getInstance call and reused after that.
 */
package com.solralio.serial;

public class SerialKeyService extends BaseSerialCommand {

    private static SerialKeyService INSTANCE = null;

    public static SerialKeyService getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SerialKeyService();
        }

        return INSTANCE;
    }
}
