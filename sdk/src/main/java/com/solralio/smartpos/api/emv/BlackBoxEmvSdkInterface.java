/*
 * Adapts the EMV kernel's hardware hooks to this SDK: the three card calls forward to the CPU/PSAM
 * reader taken from the SdkApiHolder singleton on each call, and the contactless timer starts a
 * fixed countdown.
 */
package com.solralio.smartpos.api.emv;

import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.SdkApiHolder;
import com.solralio.smartpos.extension.EmvSdkInterface;
import com.solralio.smartpos.utils.NonContactCardTimer;

public class BlackBoxEmvSdkInterface implements EmvSdkInterface {


    /**
     * Results and any SDKException from the reader pass through unchanged.
     */
    @Override
    public byte[] powerOn(byte slot, byte option) throws SDKException {
        return SdkApiHolder.getInstance().getCpuPsam().powerOn(slot, option);
    }

    @Override
    public boolean powerOff(byte slot) throws SDKException {
        return SdkApiHolder.getInstance().getCpuPsam().powerOff(slot);
    }

    @Override
    public byte[] communicate(byte slot, byte[] bytes) throws SDKException {
        return SdkApiHolder.getInstance().getCpuPsam().communicate(slot, bytes);
    }

    @Override
    public void startNonContactCardTimer(int timeoutValue) {
        // 忽略传入的超时值，固定使用 30 秒计时
        NonContactCardTimer.start(NonContactCardTimer.TIME_30_SECOND);
    }
}
