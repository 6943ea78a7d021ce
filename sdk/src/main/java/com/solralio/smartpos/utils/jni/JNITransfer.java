/*
 * Wraps the inherited translate call so that the command, parameters, timeout and result are each
 * logged as hex, and callers receive only the buffer's data bytes.
 */
package com.solralio.smartpos.utils.jni;

import com.solralio.exception.SDKException;
import com.solralio.protocol.CommandResponseParser;
import com.solralio.smartpos.utils.Log;
import com.solralio.smartpos.utils.StringUtil;

public class JNITransfer extends CommandResponseParser {

    public byte[] translateJNI(byte[] cmd, byte[] params, int timeout) throws SDKException {
        Log.i("JNITransfer - > translateJNI cmd:" + StringUtil.byte2HexStr(cmd));
        Log.i("JNITransfer - > translateJNI params:" + StringUtil.byte2HexStr(params));
        Log.i("JNITransfer - > translateJNI timeout:" + timeout);

        // If translate throws, the result is not logged and the exception reaches the caller;
        // otherwise any fields of the buffer other than data are dropped.
        CommandResponseParser.ResponseBuffer buffer = translate(cmd, params, timeout);
        Log.i("JNITransfer - > translateJNI result:" + StringUtil.byte2HexStr(buffer.data));
        return buffer.data;
    }
}
