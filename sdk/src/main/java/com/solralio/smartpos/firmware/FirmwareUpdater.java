/*
 * Writes a code-tagged firmware image from a stream, reporting to an UpdateListener, and reads the
 * current firmware version.
 */
package com.solralio.smartpos.firmware;

import com.solralio.exception.SDKException;
import com.solralio.smartpos.terminalupdate2.UpdateListener;

import java.io.InputStream;

public interface FirmwareUpdater {

    void writeImage(byte code, InputStream inputStream, UpdateListener updateListener) throws SDKException;

    String getVersion() throws SDKException;
}
