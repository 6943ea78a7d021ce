package com.solralio.smartpos.utils.vfuup;

import com.solralio.smartpos.utils.Log;
import com.solralio.smartpos.utils.StringUtil;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Reads the signature header at the start of a firmware .bin file. The header is 96 bytes of GBK
 * text fields, each padded with spaces or 0x00:
 * <pre>
 * offset  0, 16 bytes: bin version, e.g. "V1.2.3"
 * offset 16, 16 bytes: terminal type, e.g. "X990"
 * offset 32, 32 bytes: custom name
 * offset 64, 32 bytes: bin name "TERM_SE_FW", e.g. "X990_MH1902_CORE"
 * </pre>
 * The firmware image follows the header.
 */
public class BinFileAnalyzer {

    private static final String TAG = "BinFileAnalyzer";

    /**
     * These add up to 96, the header size. The field order is the order of the BinSignatureInfo
     * constructor arguments.
     */
    private static final int[] FIELD_SIZES = {16, 16, 32, 32};

    /**
     * @return the header, or null when the file cannot be read or its header is not valid
     */
    public BinSignatureInfo analyze(String filePath) {
        byte[][] fields = new byte[FIELD_SIZES.length][];
        try (DataInputStream in = new DataInputStream(new FileInputStream(filePath))) {
            for (int i = 0; i < fields.length; i++) {
                fields[i] = new byte[FIELD_SIZES[i]];
                // readFully throws EOFException, which is an IOException, on a file shorter than
                // 96 bytes, so a short file gives null.
                in.readFully(fields[i]);
                fields[i] = StringUtil.formatWithZero(fields[i]);
            }
        } catch (IOException e) {
            Log.e(TAG, "cannot read the header of " + filePath + ": " + e.getMessage());
            return null;
        }
        BinSignatureInfo info = new BinSignatureInfo(fields[0], fields[1], fields[2], fields[3]);
        // A readable but invalid header also gives null, so callers cannot tell it from an
        // unreadable file by the result.
        return info.validate() ? info : null;
    }
}
