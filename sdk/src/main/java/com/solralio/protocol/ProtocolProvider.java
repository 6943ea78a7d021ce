/*
 * Hands out ProtocolSelector's choice, cast unchecked to the caller's expected type, so a wrong
 * type fails at the caller.
 */
package com.solralio.protocol;

public class ProtocolProvider {
    @SuppressWarnings("unchecked")
    public static <T extends Protocol> T getProtocol() {
        return (T) loadProtocol();
    }

    private static Protocol loadProtocol() {
        return ProtocolSelector.selectProtocol();
    }
}
