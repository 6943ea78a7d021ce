package com.solralio.stubs.shadows;

import com.galrenex.modemtool.ModemTool;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the terminal's modem library (libnative-lib), as a Robolectric shadow of
 * ModemTool's native method (not part of the SDK). The modem answers each AT command with the
 * command and "OK", or with the reply a test set.
 */
@Implements(ModemTool.class)
public class ShadowModemTool {

    private static final List<String> commands = Collections.synchronizedList(new ArrayList<String>());
    private static String reply;

    @Implementation
    protected static String sendAtCommand(int request, String msg) {
        commands.add(msg);
        return reply != null ? reply : msg + "\r\nOK";
    }

    /** The answer the modem gives from now on; null for the command and "OK". */
    public static void setReply(String answer) {
        reply = answer;
    }

    /** The commands the modem was sent, in order. */
    public static List<String> getCommands() {
        synchronized (commands) {
            return new ArrayList<>(commands);
        }
    }

    public static void reset() {
        commands.clear();
        reply = null;
    }
}
