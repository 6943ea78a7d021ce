/*
 * Two reads from the device, returning the answer as text or as bytes.
 */
package com.solralio.data.command;

import com.solralio.exception.SDKException;

public interface DataCommandApi {

    String fetchText(byte[] values) throws SDKException;

    byte[] fetchBytes(byte[] values) throws SDKException;
}
