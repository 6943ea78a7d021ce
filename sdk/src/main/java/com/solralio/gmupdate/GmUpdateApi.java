package com.solralio.gmupdate;

import com.solralio.exception.GMTerminalException;
import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.entities.terminalupdate.GMDownloadProgram;
import com.solralio.smartpos.api.entities.terminalupdate.GetGMAndSNInfo;

/**
 * Every call on this interface goes out to the terminal; SDKException reports a failed exchange or
 * a response code other than success.
 */
public interface GmUpdateApi {
    // get GM mode state
    byte getGmStatus( ) throws SDKException;

    // start download GM program
    GMDownloadProgram downloadGmProgram(byte cmd, byte[] buffer) throws SDKException;

    // notice terminal that GM download is done.
    byte finishGmDownload() throws SDKException, GMTerminalException;

    // get GM and SN
    GetGMAndSNInfo getGmAndSnInfo() throws SDKException;
}
