package com.solralio.jni.secDataTransmission;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the terminal's secure data transmission library (not part of the SDK). It does no
 * cryptography: the handshake succeeds at once, and data goes over the app's transfer as it is.
 */
public class stdNative {

    private static final stdNative INSTANCE = new stdNative();

    public static stdNative getInstance() {
        return INSTANCE;
    }

    public void debugLog(byte level) {
    }

    public void version(VfcOutByteArray out) {
        out.setOutByteArray("std stand-in 1.0".getBytes(StandardCharsets.US_ASCII));
    }

    public int handshakeServer(stdInterface link, int timeoutMs) {
        return 0;
    }

    public int handshakeClient(stdInterface link) {
        return 0;
    }

    /** Sends the data over the transfer; answers what the transfer answers. */
    public int write(stdInterface link, byte[] data) {
        return link.a(data);
    }

    /** Receives what the transfer holds; 0, or -1 when it holds nothing. */
    public int read(stdInterface link, VfcOutByteArray out, int timeoutMs) {
        byte[] data = link.a();
        out.setOutByteArray(data);
        return data == null ? -1 : 0;
    }
}
