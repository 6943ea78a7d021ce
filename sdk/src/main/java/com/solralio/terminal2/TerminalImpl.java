/*
 * A lazily created singleton terminal implementation that supplies the two subclass operations:
 * reading a counter and sending a packet.
 */
package com.solralio.terminal2;

import com.solralio.exception.SDKException;
import com.solralio.smartpos.utils.StringUtil;

import java.io.ByteArrayOutputStream;

/**
 * 该类实现了底层功能接口的具体实例
 */
public class TerminalImpl extends TerminalBase {

    private static TerminalImpl instance = null;

    public static TerminalImpl getInstance() {
        if (instance == null) {
            instance = new TerminalImpl();
        }
        return instance;
    }

    @Override
    public String getCounter() throws SDKException {
        // Reuses the battery-voltage command with payload 0x02 and returns its four-character
        // string as read, with no voltage scaling.
        String ver = fetchAsStr(translate(batteryVoltageCmd, new byte[]{0x02}), 4,true,"0");
        return ver+"";
    }

    @Override
    public boolean sendPacket(byte destType, int len, int timeout) throws SDKException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // The payload is the destination byte, then len as two bytes (its low 16 bits), then the
        // timeout as bytes. The same timeout is also passed to translate as its timeout argument.
        outputStream.write(destType);
        appendFIXEDBuffer(outputStream, StringUtil.shortToByteArrayTwo((short) len));
        appendFIXEDBuffer(outputStream, StringUtil.intToBytes2(timeout));
        return null != translate(reqSwitchCmd, outputStream.toByteArray(),timeout);
    }
}
