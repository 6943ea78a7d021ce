/*
 * For this card command variant, the four subclass-level operations call throwNotSupport instead
 * of contacting the device. The four methods inherited from CardCommandBase still send their
 * commands. One shared instance is made on first use.
 */
package com.solralio.card.command;

import com.solralio.exception.SDKException;

public class NotSupportedCardCommand extends CardCommandBase {

    private static NotSupportedCardCommand instance = null;

    public static NotSupportedCardCommand getInstance() {
         if (instance == null) {
                 instance = new NotSupportedCardCommand();
            }
         return instance;
    }

    @Override
    public boolean sendWithParam(byte value, byte[] input) throws SDKException {
        throwNotSupport();
        return false;
    }

    @Override
    public boolean sendByteCommand(byte hex) throws SDKException {
        throwNotSupport();
        return false;
    }

    @Override
    public byte readValue() throws SDKException {
        throwNotSupport();
        return -1;
    }

    @Override
    public boolean sendOtherByteCommand(byte hex) throws SDKException {
        throwNotSupport();
        return false;
    }
}
