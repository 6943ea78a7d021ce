package com.solralio.protocol.data;

import com.solralio.data.command.DataCommandBase;

/**
 * The data read commands of the V1 protocol.
 */
public class DataCommandPrimary extends DataCommandBase {
    private static DataCommandPrimary instance = null;

    /**
     * Created on first call with no lock, unlike the ProtocolV1 singleton.
     */
    public static DataCommandPrimary getInstance() {
        if (instance == null) {
            instance = new DataCommandPrimary();
        }
        return instance;
    }
}
