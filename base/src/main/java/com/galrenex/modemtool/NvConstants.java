/*
 * Holds the request code that ModemTool passes to its native AT-command call.
 */
package com.galrenex.modemtool;

public class NvConstants {
    public final static int REQUEST_SEND_AT_COMMAND = 0;
}
