/*
 * Defines the card command operations. CardCommandBase supplies four of them, and each subclass
 * supplies the other four, either by sending commands or by refusing them.
 */
package com.solralio.card.command;

import com.solralio.exception.SDKException;

public interface CardCommandApi {

boolean sendLlvarCommand(byte value1, byte value2, byte[] input) throws SDKException;

byte[] fetchData(byte value1, byte value2) throws SDKException;

boolean setFlag(boolean status) throws SDKException;

boolean sendWithParam(byte value, byte[] input) throws SDKException;

boolean sendByteCommand(byte hex) throws SDKException;

byte readValue() throws SDKException;

boolean sendOtherByteCommand(byte hex) throws SDKException;

boolean enableCommand(byte value) throws SDKException;

}
