/*
 * Declares the serial-number operations: reading serial info, writing settings, injecting and
 * verifying a serial key, reading encrypted data and querying activation state. BaseSerialCommand
 * writes each p1 and p2 argument into the request as a raw byte.
 */
package com.solralio.serial;

import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.entities.serialnum.SerialKeyParams;
import com.solralio.smartpos.api.entities.serialnum.SerialNumberInfo;

public interface SerialApi {

    SerialNumberInfo getSerialNumberInfo(byte p1, byte p2) throws SDKException;

    boolean writeSetting(byte p1, byte p2, byte[] encOut) throws SDKException;

    boolean injectSerialKey(SerialKeyParams param) throws SDKException;

    byte[] readEncrypted(byte p1, byte p2, byte[] data) throws SDKException;

    boolean verifySerialKey(byte p1, byte[] sn, byte[] data) throws SDKException;

    boolean isActivated() throws SDKException;

}
