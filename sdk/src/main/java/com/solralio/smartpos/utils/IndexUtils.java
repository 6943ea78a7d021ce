/*
 * Converts a key index for the PIN pad: it adds one unless the transfer version is nonzero and the
 * device status is SAFETY_APPLY_TRANSFER, in which case the index is returned unchanged.
 */
package com.solralio.smartpos.utils;

import com.solralio.transfer.TransferFacade;
import com.solralio.exception.KeyException;
import com.solralio.exception.SDKException;
import com.solralio.smartpos.deviceinfo.TerminalManagerImpl;
import com.solralio.smartpos.api.terminal.TerminalConst;

/**
 * 格式化索引号
 */
public class IndexUtils {

    /**
     * 根据终端状态，转换对应的密钥索引
     */
    public static byte formatIndex(byte index) throws SDKException {
        if ((index & 0xff) >= 0 && (index & 0xff) <= 255) {
            if (TransferFacade.getTransferVersion() == 0) {
                // The addition wraps within byte range, e.g. 5 gives 6 and (byte)0xFF gives 0.
                return (byte) (index + 1);
            }
            // Reached only when the transfer version is nonzero.
            if (TerminalManagerImpl.getInstance().getDeviceInfo().getDeviceStatus() == TerminalConst.SafetyApplyType.SAFETY_APPLY_TRANSFER) {
                return index;
            }
            return (byte) (index + 1);
        }
        throw new SDKException(KeyException.PINPAD_CODE_ERR_KEYIDX_INVALID);
    }
}
