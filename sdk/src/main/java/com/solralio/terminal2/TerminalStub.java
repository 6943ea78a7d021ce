/*
 * A singleton terminal whose two subclass operations are unsupported: both call throwNotSupport,
 * and the null and false returns are reached only if that call returns.
 */
package com.solralio.terminal2;

import com.solralio.exception.SDKException;

public class TerminalStub extends TerminalBase {
    private static TerminalStub instance = null;

    public static TerminalStub getInstance() {
        if (instance == null) {
            instance = new TerminalStub();
        }
        return instance;
    }

    @Override
    public String getCounter() throws SDKException {
        throwNotSupport();
        return null;
    }

    @Override
    public boolean sendPacket(byte type, int len, int timeout) throws SDKException {
        throwNotSupport();
        return false;
    }
}
