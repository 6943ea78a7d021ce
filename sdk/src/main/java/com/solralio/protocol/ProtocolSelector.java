/*
 * Chooses ProtocolV1 or ProtocolV2 from the terminal's protocol version, which is fetched once and
 * kept in protocolVersion; any error selects V1.
 */
package com.solralio.protocol;

import android.text.TextUtils;
import com.solralio.smartpos.deviceinfo.TerminalManagerImpl;

public class ProtocolSelector {
    public static String protocolVersion;

    public static Protocol selectProtocol() {
        if (isV1()) {
            return ProtocolV1.getInstance();
        } else {
            return ProtocolV2.getInstance();
        }
    }

    public static boolean isV1() {
        try {
            if (TextUtils.isEmpty(protocolVersion)) {
                protocolVersion = TerminalManagerImpl.getInstance().getProtocolVersion().getProtocolVersion();
            }
            // The prefix test is case-sensitive: "V1.3" selects V1, while "V2.0" or "v1.3" select
            // V2.
            return protocolVersion.startsWith("V1.");
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }
}
