package com.solralio.protocol.data;

import com.solralio.data.command.DataCommandBase;

/**
 * The data read commands of the V2 protocol.
 */
public class DataCommandSecondary extends DataCommandBase {
    private static DataCommandSecondary instance = null;

    /**
     * Created on first call with no lock, unlike the ProtocolV2 singleton.
     */
    public static DataCommandSecondary getInstance() {
        if (instance == null) {
            instance = new DataCommandSecondary();
        }
        return instance;
    }
}
