/*
 * Four operations on the secure module: two run a sub command and return a response code, one
 * returns reply bytes, and one fetches pending data.
 */
package com.solralio.secure.command;

import com.solralio.exception.SDKException;

/**
 * basic interface for secure command.
 */

public interface SecureCommandApi {

    byte runFixedCommand(byte[] subCommand, byte[] data) throws SDKException;

    byte runVarCommand(byte[] subCommand, byte[] data) throws SDKException;

    byte[] runFixedCommandForBytes(byte[] subCommand, byte[] data) throws SDKException;

    byte[] fetchCommandData() throws SDKException;

}
