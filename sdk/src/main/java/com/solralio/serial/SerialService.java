/*
 * Shares one SerialService, created on the first getInstance call and reused after that.
 */
package com.solralio.serial;

public class SerialService extends BaseSerialCommand {

    private static SerialService INSTANCE = null;

    public static SerialService getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SerialService();
        }

        return INSTANCE;
    }
}
