/*
 * Declares raw command forwarding and the ASCII device-info query.
 */
package com.solralio.info;

import com.solralio.exception.SDKException;

public interface InfoApi {

    byte[] sendCommand(byte p1, byte p2, byte[] buffer) throws SDKException;

    String getInfo() throws SDKException;

}
