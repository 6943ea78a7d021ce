/*
 * Drives card slots through the TlvCardApi driver and keeps two three-minute timers in step with
 * the session: slot 0x00 arms InsertCardTimer and slot 0x04 arms NonContactCardTimer on powerOn
 * and on every communicate, and powerOff stops the matching timer. Slots outside 0x00, 0x01, 0x02
 * and 0x04 are rejected by ParamsUtils in every method except getCardStatus.
 */
package com.solralio.smartpos.icc.cpupsam;

import com.solralio.protocol.ProtocolProvider;
import com.solralio.tlvcard.TlvCardApi;
import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.card.icc.cpupsam.ICpuPsam;
import com.solralio.smartpos.utils.InsertCardTimer;
import com.solralio.smartpos.utils.NonContactCardTimer;
import com.solralio.smartpos.utils.ParamsUtils;

public class CpuPsamImpl implements ICpuPsam {
    private static volatile CpuPsamImpl instance;

    public static ICpuPsam getInstance() {
        if (instance == null) {
            synchronized (CpuPsamImpl.class) {
                if (instance == null) {
                    instance = new CpuPsamImpl();
                }
            }
        }
        return instance;
    }

    private TlvCardApi getDriver(){
        return ProtocolProvider.getProtocol().getTlvCardApi();
    }

    @Override
    public byte getCardStatus(byte slot) throws SDKException {
        // The driver read happens for every slot, but only slots 0x00, 0x01 and 0x02 map to a
        // status byte, at indexes 0, 3 and 4 of the response; any other slot, including 0x04,
        // yields 0xFF.
        byte[] res = getDriver().readData(slot);
        if (slot == (byte)0x00) {
            return res[0];
        } else if (slot == (byte)0x01) {
            return res[3];
        } else if (slot == (byte)0x02) {
            return res[4];
        } else {
            return (byte)0xFF;
        }
    }

    @Override
    public byte[] powerOn(byte slot, byte vccMode) throws SDKException {
        ParamsUtils.paramsCheck(slot,new Byte[]{0x00,0x01,0x02,0x04});
        if (slot == 0x00) {
            InsertCardTimer.start(InsertCardTimer.TIME_3_MINUTES);
        }
        // Slot 0x04 allows vccMode 0x00 or 0x01 only, while the other slots also allow 0x02.
        if (slot == 0x04) {
            ParamsUtils.paramsCheck(vccMode,new Byte[]{0x00,0x01});
            NonContactCardTimer.start(NonContactCardTimer.TIME_3_MINUTES);
        } else {
            ParamsUtils.paramsCheck(vccMode,new Byte[]{0x00,0x01,0x02});
        }
        return getDriver().queryData(slot, vccMode);
    }

    @Override
    public boolean powerOff(byte slot) throws SDKException {
        ParamsUtils.paramsCheck(slot,new Byte[]{0x00,0x01,0x02,0x04});
        if (slot == 0x00) {
            InsertCardTimer.stop();
        }
        if (slot == 0x04) {
            NonContactCardTimer.stop();
        }
        return getDriver().checkPresent(slot);
    }

    @Override
    public byte[] communicate(byte slot, byte[] tx_data) throws SDKException {
        ParamsUtils.paramsCheck(slot,new Byte[]{0x00,0x01,0x02,0x04});
        // Restarting the timer on each exchange makes the three minutes count from the last
        // command rather than from power-on.
        if (slot == 0x00) {
            InsertCardTimer.start(InsertCardTimer.TIME_3_MINUTES);
        } else {
            if (slot == 0x04) {
                NonContactCardTimer.start(NonContactCardTimer.TIME_3_MINUTES);
            }
        }
        return getDriver().sendData(slot, tx_data);
    }
}
