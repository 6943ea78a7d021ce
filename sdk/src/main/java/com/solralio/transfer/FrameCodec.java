package com.solralio.transfer;

import com.evretec.aidl.command.TransferResult;
import com.solralio.smartpos.utils.Log;
import com.solralio.smartpos.utils.LengthUtil;
import com.solralio.smartpos.utils.LrcUtil;
import com.solralio.smartpos.utils.StringUtil;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * Frames of the direct serial link to the secure processor, and the log of requests and responses.
 * <pre>
 * frame:    STX 02 | LEN (2-byte BCD, the length of DATA) | DATA | ETX 03 | LRC
 * request:  DATA = seq (1) | cmd (2) | body
 * response: DATA = seq (1) | cmd (2) | respCode (2 ASCII characters, "00" is success) | params
 * </pre>
 * LRC is the XOR of DATA and ETX.
 */
public class FrameCodec {

    private static final String TAG = "FrameCodec";

    private static final byte STX = 0x02;
    private static final byte ETX = 0x03;

    private static final int ERR_BAD_FRAME = -4;
    private static final int ERR_LENGTH = -6;
    private static final int ERR_CHECKSUM = -9;

    /** seq, cmd and respCode come before the params of a response */
    private static final int RESPONSE_HEAD = 5;

    public byte[] packFrame(byte seq, byte[] cmd, byte[] body) {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        data.write(seq);
        write(data, cmd);
        write(data, body);
        data.write(ETX);
        byte[] dataEtx = data.toByteArray();
        // LEN counts DATA without ETX, while the LRC input includes ETX. For example, seq, a
        // 2-byte cmd and a 3-byte body make dataEtx 7 bytes long, so LEN is 6.
        int len = dataEtx.length - 1;

        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(STX);
        write(frame, LengthUtil.len2LLVAR(len));
        write(frame, dataEtx);
        // Only the low 8 bits of the value are written.
        frame.write(LrcUtil.lrc_check(dataEtx));
        return frame.toByteArray();
    }

    /**
     * A frame the processor takes without answering: the request layout, sent as it is.
     */
    public byte[] packWriteFrame(byte seq, byte[] cmd, byte[] body) {
        return packFrame(seq, cmd, body);
    }

    /**
     * Parses DATA | ETX | LRC of a response to cmd; an answer to another command is a bad frame.
     */
    public TransferResult parseResponse(byte[] dataEtxLrc, byte[] cmd) {
        TransferResult result = parseReadResponse(dataEtxLrc);
        // The cmd is compared only after a successful parse. Bytes 1 and 2 follow seq. A null cmd
        // never equals, so the frame is marked bad.
        if (result.getExecuteId() == 0 && !Arrays.equals(cmd, Arrays.copyOfRange(dataEtxLrc, 1, 3))) {
            result.setExecuteId(ERR_BAD_FRAME);
        }
        return result;
    }

    /**
     * Parses DATA | ETX | LRC of a response that is read without a request of its own.
     */
    public TransferResult parseReadResponse(byte[] dataEtxLrc) {
        TransferResult result = new TransferResult();
        // The minimum is 7 bytes: the 5-byte head, ETX and LRC.
        if (dataEtxLrc == null || dataEtxLrc.length < RESPONSE_HEAD + 2) {
            result.setExecuteId(ERR_LENGTH);
            return result;
        }
        int lrcPos = dataEtxLrc.length - 1;
        // The LRC covers every byte before the last one, which is DATA plus ETX.
        if (LrcUtil.lrc_check(Arrays.copyOf(dataEtxLrc, lrcPos)) != dataEtxLrc[lrcPos]) {
            result.setExecuteId(ERR_CHECKSUM);
            return result;
        }
        result.setExecuteId(0);
        // The two response code bytes are decoded with the platform default charset.
        result.setRespCode(new String(dataEtxLrc, 3, 2));
        // Params stop before ETX and LRC. For a 10-byte input, params are bytes 5 to 7.
        result.setParams(Arrays.copyOfRange(dataEtxLrc, RESPONSE_HEAD, lrcPos - 1));
        // Every response that passes the checksum is logged, including one that parseResponse then
        // marks as a bad frame.
        recordResponse(Arrays.copyOfRange(dataEtxLrc, 1, 3), result.getParams(), result.getRespCode());
        return result;
    }

    public void recordRequest(byte[] cmd, byte[] body) {
        Log.d(TAG, "request " + StringUtil.byte2HexStr(cmd) + " " + StringUtil.byte2HexStr(body));
    }

    public void recordResponse(byte[] cmd, byte[] params, String respCode) {
        Log.d(TAG, "response " + StringUtil.byte2HexStr(cmd) + " [" + respCode + "] " + StringUtil.byte2HexStr(params));
    }

    private static void write(ByteArrayOutputStream out, byte[] bytes) {
        // A null cmd or body adds nothing, and the frame is still built from the other fields.
        if (bytes != null) {
            out.write(bytes, 0, bytes.length);
        }
    }
}
