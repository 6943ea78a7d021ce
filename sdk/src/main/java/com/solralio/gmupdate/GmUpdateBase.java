/*
 * Implements the GM update calls by sending fixed two-byte command codes through the inherited
 * translate method and reading fields back from the returned ResponseBuffer. The status, finish
 * and info calls send the bare command and run a response-code check. The download call adds a
 * payload and returns its status fields unchecked inside a GMDownloadProgram. GmDownloader and
 * GmInfoReader inherit all of this unchanged and add only singleton access.
 */
package com.solralio.gmupdate;

import com.solralio.protocol.CommandResponseParser;
import com.solralio.exception.GMTerminalException;
import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.entities.terminalupdate.GMDownloadProgram;
import com.solralio.smartpos.api.entities.terminalupdate.GetGMAndSNInfo;

import java.io.ByteArrayOutputStream;

public abstract class GmUpdateBase extends CommandResponseParser implements GmUpdateApi {
    /**
     * The command arrays are shared by every subclass and are only passed to translate here, never
     * modified.
     */
    protected static final byte[] statusCommand = new byte[] { 29, 24 };
    protected static final byte[] downloadCommand = new byte[] {29, 23 };
    protected static final byte[] finishCommand = new byte[] {29, 25 };
    protected static final byte[] infoCommand = new byte[] {29, 26 };

    // get GM mode state
    @Override
    public byte getGmStatus() throws SDKException {
        ResponseBuffer responseBuffer = translate(statusCommand);
        return throwErrIfRespCodeNotSuccess(responseBuffer);
    }

    // start download GM program
    @Override
    public GMDownloadProgram downloadGmProgram(byte cmd, byte[] contentBuffer) throws SDKException {
        byte[] buffer;

        // 1. assemble input buffer
        ByteArrayOutputStream outputBuffer = new ByteArrayOutputStream();
        // The payload is the cmd byte followed by contentBuffer as added by appendLLVARBuffer.
        // Writing to a ByteArrayOutputStream cannot throw IOException, so no handling is needed.
        outputBuffer.write( cmd );
        appendLLVARBuffer( outputBuffer, contentBuffer );
        buffer = outputBuffer.toByteArray();

        // 2. transport
        ResponseBuffer responseBuffer = translate(downloadCommand, buffer, 10000);
        // Unlike the other calls, no response-code check runs here. The state code, the
        // two-character response code and the 16-length hex content are copied into the result in
        // that order for the caller to inspect.
        GMDownloadProgram result = new GMDownloadProgram();
        result.setStateCode( fetchAsByte(responseBuffer) );
        result.setResponseCode( fetchAsStr(responseBuffer, 2) );
        result.setContent( fetchAsHexStr(responseBuffer, 16) );

        return result;
    }

    // notice terminal that GM download is done.
    @Override
    public byte finishGmDownload() throws SDKException, GMTerminalException {
        // Uses the GM-specific check, which is why this method alone also declares
        // GMTerminalException.
        return throwErrIfRespCodeNotSuccessGM( translate(finishCommand) );
    }

    // get GM and SN
    @Override
    public GetGMAndSNInfo getGmAndSnInfo() throws SDKException {
        ResponseBuffer responseBuffer = translate(infoCommand);
        // The response is checked before any field is read, so the info object is built only after
        // that check returns.
        throwErrIfRespCodeNotSuccess(responseBuffer);

        GetGMAndSNInfo result = new GetGMAndSNInfo();
        result.setGM_FirmWare(fetchAsAscii(responseBuffer, (byte)0xC0) );
        result.setGM_SN(fetchAsHexStr(responseBuffer, (byte)0xC0) );
        return result;
    }
}
