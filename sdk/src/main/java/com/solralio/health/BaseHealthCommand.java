/*
 * Checks device availability by sending command 0x1A 0xFF. A failing response code throws
 * SDKException; otherwise the call returns true, so it never returns false.
 */
package com.solralio.health;

import com.solralio.protocol.CommandResponseParser;
import com.solralio.exception.SDKException;

public class BaseHealthCommand extends CommandResponseParser implements HealthApi {

    protected static final byte[] CMD_CHECK = {(byte) 0x1A, (byte) 0xFF};

    @Override
    public boolean checkAvailable() throws SDKException {
        ResponseBuffer rb = translate(CMD_CHECK);
        throwErrIfRespCodeNotSuccess(rb);
        return true;
    }
}
