package com.evretec;

import com.evretec.aidl.command.CommandTransfer;
import com.evretec.aidl.command.TransferResult;
import com.solralio.jni.vfc.VfcL1Native;

import java.util.Arrays;

/**
 * Stand-in for the system service's command link to the secure processor (not part of the SDK):
 * every command goes to the secure-processor stand-in, {@link VfcL1Native}, and comes back as the
 * service reports it.
 */
public class K21CommandService extends CommandTransfer.Stub {

    @Override
    public TransferResult translate(byte[] cmd, byte[] body, int timeout, int flag) {
        byte[] out = new byte[10240];
        int count = VfcL1Native.getInstance().Transfer_Protocol(true, true, cmd, body, out, timeout);
        TransferResult result = new TransferResult();
        if (count >= 0) {
            result.setRespCode("00");
            result.setParams(Arrays.copyOf(out, count));
        } else {
            result.setRespCode(String.format("%02d", -count));
        }
        return result;
    }

    /** The stand-in has no line speed to change. */
    @Override
    public void setCustomBaudrateModel() {
    }

    @Override
    public void setNormalBaudrateModel() {
    }

    @Override
    public boolean connectK21(int baud) {
        return true;
    }

    @Override
    public void write(byte[] data) {
        VfcL1Native.getInstance().Transfer_W(true, true, data);
    }

    @Override
    public TransferResult translateForEcho(byte[] send, byte[] recv, int timeout) {
        return translate(send, recv, timeout, 0);
    }
}
