/*
 * Secure command variant in which every one of the four operations calls throwNotSupport before
 * anything else. The 0xFF or null after each call is returned only if throwNotSupport returns
 * normally.
 */
package com.solralio.secure.command;

import com.solralio.exception.SDKException;

public class UnsupportedSecureCommand extends BaseSecureCommand {

    private static UnsupportedSecureCommand instance = null;

    private UnsupportedSecureCommand() {}

    public static UnsupportedSecureCommand getInstance(){
        if(instance == null){
            instance = new UnsupportedSecureCommand();
        }
        return instance;
    }

    /**
     * No request is built or sent, so subCommand and data are never read.
     */
    @Override
    public byte runFixedCommand(byte[] subCommand, byte[] data) throws SDKException {
        throwNotSupport();
        return (byte) 0xFF;
    }

    @Override
    public byte runVarCommand(byte[] subCommand, byte[] data) throws SDKException {
        throwNotSupport();
        return (byte) 0xFF;
    }

    @Override
    public byte[] runFixedCommandForBytes(byte[] subCommand, byte[] data) throws SDKException {
        throwNotSupport();
        return null;
    }

    @Override
    public byte[] fetchCommandData() throws SDKException {
        throwNotSupport();
        return null;
    }
}
