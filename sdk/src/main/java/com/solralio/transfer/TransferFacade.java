/*
 * Static entry point that picks a transport on every call: when getTransferVersion returns 1 it
 * uses TransferController, otherwise SoSDKTransfer. transfer returns successful results and throws
 * SDKException for the rest, while transferForEcho returns results without checking them.
 */
package com.solralio.transfer;

import com.evretec.aidl.command.TransferResult;
import com.solralio.exception.SDKException;
import com.solralio.smartpos.deviceinfo.TerminalManagerImpl;
import com.solralio.smartpos.utils.Log;

public class TransferFacade {

    /**
     * Mode values 0 to 3 equal the mode constants that SerialTransfer uses.
     */
    public static final int MODE_TRANSFER = 0x00;

    public static final int MODE_WRITE = 0x01;

    public static final int MODE_READ = 0x02;

    public static final int MODE_NONE = 0x03;

    public static final int MODE_RESERVED_4 = 0x04;

    public static final int MODE_RESERVED_5 = 0x05;

    public static final int MODE_RESERVED_6 = 0x06;

    public static final int MODE_RESERVED_7 = 0x07;

    /**
     * The codes -10003 and -10004 match what SoSDKTransfer sets when a remote call throws and when
     * no command service is available.
     */
    public static final int CODE_SUCCESS = 0;

    public static final int ERROR_PARAM = -10001;

    public static final int ERROR_NOT_SUPPORTED = -10002;

    public static final int ERROR_EXCEPTION = -10003;

    public static final int ERROR_TIMEOUT = -10004;

    public static final String RESP_CODE_OK = "00";

    public static final byte FLAG_OFF = 0x00;

    public static final byte FLAG_ON = 0x01;

    private static final String RESP_CODE_DYNAMIC_LIB = "128";

    private static final int MIN_DRIVER_VERSION = 543;

    public static boolean connect(int baudRate) {
        if (TransferFacade.getTransferVersion() == 1) {
            return TransferController.getInstance().connect(baudRate);
        }

        return SoSDKTransfer.getInstance().connect(baudRate);
    }

    public static void setCustomBaudrate() {
        if (TransferFacade.getTransferVersion() == 1) {
            TransferController.getInstance().setCustomBaudrate();
        } else {
            SoSDKTransfer.getInstance().setCustomBaudrate();
        }
    }

    public static void setNormalBaudrate() {
        if (TransferFacade.getTransferVersion() == 1) {
            TransferController.getInstance().setNormalBaudrate();
        } else {
            SoSDKTransfer.getInstance().setNormalBaudrate();
        }
    }

    public static boolean write(byte[] sent) {
        if (TransferFacade.getTransferVersion() == 1) {
            return TransferController.getInstance().write3(sent);
        }
        return SoSDKTransfer.getInstance().write3(sent);
    }

    /**
     * A non-zero execute id becomes an SDKException whose message is that id, for example
     * "-10004". Because the retry calls transfer again, it repeats while the response code stays
     * "128" and each library load returns 0, and a retry that fails throws.
     */
    public static TransferResult transfer(byte[] sent, byte[] recv, int timeout, int mode) throws SDKException {
        TransferResult result = null;

        if (TransferFacade.getTransferVersion() == 1) {
            result = TransferController.getInstance().transfer(sent, recv, timeout, mode);
        } else {
            result = SoSDKTransfer.getInstance().transfer(sent, recv, timeout, mode);
        }

        if (result.getExecuteId() == CODE_SUCCESS) {
            String respCode = result.getRespCode();
            // retry once the dynamic library has been loaded
            if (respCode.equals(RESP_CODE_DYNAMIC_LIB) && TerminalManagerImpl.getInstance().loadDynamicLib() == 0) {
                result = transfer(sent, recv, timeout, mode);
            }
            return result;
        }

        throw new SDKException(String.valueOf(result.getExecuteId()));
    }

    public static TransferResult transferForEcho(byte[] sent, byte[] recv, int timeout) throws SDKException {
        TransferResult result = null;

        if (TransferFacade.getTransferVersion() == 1) {
            result =TransferController.getInstance().transferForEcho(sent, recv, timeout);
        } else {
            result = SoSDKTransfer.getInstance().transferForEcho(sent, recv, timeout);
        }

        return result;
    }

    /**
     * Returns 1 when SoSDKTransfer has no command service or its driver version code is at least
     * 543, and 0 otherwise. Example: a supported service with version code 540 gives 0 and routes
     * to SoSDKTransfer, while 543 gives 1. Before SoSDKTransfer.init has run there is no service,
     * so the result is 1.
     */
    public static byte getTransferVersion() {
        int version = SoSDKTransfer.getInstance().getVersionCode();
        Log.d("CommandTransfer Version: " + version);
        return ((SoSDKTransfer.getInstance().getCommandService() == null
                || version >= MIN_DRIVER_VERSION)) ? (byte) 1 : (byte) 0;
    }

}
