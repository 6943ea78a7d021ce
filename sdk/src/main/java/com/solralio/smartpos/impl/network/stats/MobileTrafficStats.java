package com.solralio.smartpos.impl.network.stats;

import android.net.TrafficStats;

/**
 * Bytes moved over the mobile network since the terminal started.
 */
public class MobileTrafficStats {

    /**
     * Platform counters are passed through; -1 (TrafficStats.UNSUPPORTED) comes back unchanged.
     */
    public static long getMobileRxBytes() {
        return TrafficStats.getMobileRxBytes();
    }

    public static long getMobileTxBytes() {
        return TrafficStats.getMobileTxBytes();
    }
}
