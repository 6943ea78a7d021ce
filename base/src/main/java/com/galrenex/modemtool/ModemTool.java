/*
 * Sends an AT command through a native library and retries until the reply contains OK.
 */
package com.galrenex.modemtool;

import android.text.TextUtils;

public class ModemTool {
    public final static String TAG = "ModemTool-local";

    public static String sendAtCommand(String msg) {
        String response = "";
        try {
            for (int i = 0; i < 3; i++) {
                // At most three native calls are made: the first always runs, and later ones run
                // only while the reply is empty or lacks OK.
                if (!TextUtils.isEmpty(response) && (response.contains("OK"))) break;
                response = sendAtCommand(NvConstants.REQUEST_SEND_AT_COMMAND, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            // Catching Error also covers native link failures; the last reply, possibly empty, is
            // returned.
            e.printStackTrace();
        }

        return response;
    }

    private static native String sendAtCommand(int request, String msg);

    // Loads the 'native-lib' library when the class is initialized.
    static {
        System.loadLibrary("native-lib");
    }
}
