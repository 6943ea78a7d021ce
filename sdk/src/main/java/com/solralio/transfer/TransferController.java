/*
 * Sends command buffers over the serial device /dev/ttyHSL1 through the VfcL1Native library and
 * wraps each outcome in a TransferResult. transfer opens the port on demand via ensureOpen, except
 * for customerId 3, then calls Transfer_Protocol. It turns the returned byte count into either
 * copied response bytes with respCode "00" or a two-digit error respCode. The initialized,
 * baudLocked and baudRate fields are shared state: the baud setters clear initialized, so the next
 * transfer reconnects at either the default 3000000 baud or the locked rate. getInstance lazily
 * creates a shared instance with double-checked locking.
 */
package com.solralio.transfer;

import android.content.Context;

import com.evretec.aidl.command.TransferResult;
import com.evretec.k21gpio.K21GpioController;
import com.solralio.jni.vfc.VfcL1Native;
import com.solralio.smartpos.utils.ModifyProductXMLUtil;
import com.solralio.smartpos.utils.TemperatureMonitorTimer;

import java.util.Arrays;

public class TransferController implements TransferDriver {
    private static final String TAG = "CTransfer";
    /**
     * Records every request, and records the response only for customerId 0 and 3; mode 1
     * responses are not logged.
     */
    private FrameCodec logger = new FrameCodec();

    // Baud rate
    private final int baud3000000 = 3000000;
    /**
     * These final int fields are constant variables, which lets baudToCode use them as case
     * labels.
     */
    private final int baud1500000 = 1500000;
    private final int baud115200 = 115200;
    private final int baud19200 = 19200;
    private final int baud9600 = 9600;
    private final int baud4800 = 4800;
    private final int baud2400 = 2400;
    private final int baud1200 = 1200;
    private final int baud300 = 300;

    // Device path
    private final String devicePath = "/dev/ttyHSL1";
    private Context context = null;
    private boolean initialized = false;

    /**
     * When true, ensureOpen reconnects at the current baudRate instead of resetting it to the
     * default. Both fields are public, so callers can set baudRate directly before the next
     * reconnect.
     */
    public boolean baudLocked = false;
    public int baudRate = baud3000000;

    private K21GpioController gpioController = null;

    /**
     * Passed as the first argument of every Transfer_Protocol call, so setEnabled affects all
     * later transfers.
     */
    private boolean enabled = true;

    private static TransferController instance = null;

    public TransferController() {
        this.gpioController = new K21GpioController();
    }

    public static TransferController getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from each creating one.
        if(instance == null) {
            synchronized (TransferController.class) {
                if(instance == null) {
                    instance = new TransferController();
                }
            }
        }

        return instance;
    }


    /**
     * Only forwarded to TemperatureMonitorTimer.start on each transfer, and it is still null if
     * never set.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public synchronized TransferResult transfer(byte[] inputBuf, byte[] plaintext, int timeout, int customerId) {
        // Defaults terminal to true.
        return transfer(inputBuf, plaintext, timeout, customerId, true);
    }

    @Override
    public synchronized TransferResult transfer(byte[] inputBuf, byte[] plaintext, int timeout, int customerId, boolean terminal) {
        // The request is logged before any early return, so calls rejected for the PCBA test, a
        // closed port or an unknown mode still appear in the log.
        this.logger.recordRequest(inputBuf, plaintext);

        TransferResult transferResult = new TransferResult();

        //Detect temperature
        TemperatureMonitorTimer.start(context,inputBuf);

        //PCBA测试时关闭与L1的通信
        if( ModifyProductXMLUtil.isPcbaTest() ){
            // -10001 marks a call that was not executed; the same code is reused below for an
            // unknown customerId.
            transferResult.setExecuteId(-10001);
            return transferResult;
        }

        //模式3以外检测连接
        if( customerId != 3 ){
            //检测初始化
            ensureOpen();
            if( !initialized ){
                transferResult.setExecuteId(-10002);
                return transferResult;
            }
        }

        int bytesCount = -1;
        switch (customerId) {
            case 0:
            case 3:
                // If the native call reports more than 10240 bytes, arraycopy throws, and the
                // catch turns that into -10003.
                byte[] mParams = new byte[10240];
                try {
                    bytesCount = VfcL1Native.getInstance().Transfer_Protocol(isEnabled(), terminal, inputBuf, plaintext, mParams, timeout);
                    // 0 only means the native call returned without throwing; the command's own
                    // outcome is carried by respCode.
                    transferResult.setExecuteId(0);

                    byte[] params = null;
                    if( bytesCount >= 0 ) {
                        params = new byte[bytesCount];
                        System.arraycopy(mParams, 0, params, 0, params.length);
                        transferResult.setParams(params);

                        transferResult.setRespCode("00");
                    }
                    else{
                        // A negative count becomes an error code by dropping the sign and padding
                        // to two digits, e.g. -5 gives "05" and -12 gives "12". A count below -99
                        // keeps all its digits.
                        String resultCode = String.valueOf(bytesCount).replace("-", "");
                        if( resultCode.length() == 1 ){
                            resultCode = "0" + resultCode;
                        }
                        transferResult.setRespCode(resultCode);

                        // E1 05 still returns 9 bytes of data on failure
                        if (Arrays.equals(inputBuf, new byte[]{(byte)0xE1, 0x05})) {
                            // Takes the first 9 bytes of the receive buffer whatever the native
                            // call wrote there.
                            params = new byte[9];
                            System.arraycopy(mParams, 0, params, 0, params.length);
                            transferResult.setParams(params);
                        }
                    }

                    // params is still null for a failed command other than E1 05, so the log
                    // receives null in that case.
                    this.logger.recordResponse(inputBuf, params, transferResult.getRespCode());
                } catch (Exception e) {
                    transferResult.setExecuteId(-10003);

                    return transferResult;
                }
                break;
            case 1:
                try {
                    // Mode 1 passes no receive buffer, so only the success or error code is set
                    // and params stays unset.
                    bytesCount =  VfcL1Native.getInstance().Transfer_Protocol(isEnabled(), terminal, inputBuf, plaintext, null, timeout);
                    transferResult.setExecuteId(0);

                    if( bytesCount >= 0 ) {
                        transferResult.setRespCode("00");
                    }
                    else{
                        String resultCode = String.valueOf(bytesCount).replace("-", "");
                        if( resultCode.length() == 1 ){
                            resultCode = "0" + resultCode;
                        }
                        transferResult.setRespCode(resultCode);
                    }
                } catch (Exception e) {
                    transferResult.setExecuteId(-10003);

                    return transferResult;
                }
                break;
            default:
                transferResult.setExecuteId(-10001);

                return transferResult;
        }

        return transferResult;
    }

    @Override
    public void setCustomBaudrate() {
        // Keeps the current baudRate for the next reconnect and clears initialized so that the
        // next ensureOpen reconnects; baudRate itself is not changed here.
        baudLocked = true;
        initialized = false;
    }

    @Override
    public void setNormalBaudrate() {
        // Unlocks, so the next ensureOpen resets baudRate to 3000000 and reconnects.
        baudLocked = false;
        initialized = false;
    }

    @Override
    public synchronized TransferResult transferForEcho(byte[] inputBuf, byte[] plaintext, int timeout) {
        // Echo transfers always run in mode 0 with terminal true.
        return transfer(inputBuf, plaintext, timeout, 0);
    }

    @Override
    public boolean connect(int baudRate) {
        try {
            // Stored before Init so that a later ensureOpen with baudLocked set reuses this rate
            // even if Init fails.
            this.baudRate = baudRate;

            // The rate is passed as its baudToCode index and the device path as platform-charset
            // bytes; any non-negative Init result counts as success.
            if(VfcL1Native.getInstance().Init(devicePath.getBytes(), baudToCode(this.baudRate)) >= 0 ) {
                initialized = true;
                return true;
            }

            initialized = false;
            return false;
        } catch (Exception e) {
            // On an exception, initialized keeps its previous value.
            e.printStackTrace();
            return false;
        }
    }


    //Terminal only
    @Override
    public boolean write3(byte[] buff) {
        return write2(buff, true);
    }

    @Override
    public boolean write2(byte[] buff, boolean terminal) {
        try {
            // Writes without checking initialized or the enabled flag. The first argument is
            // always true here, and any negative native result means failure.
            if( VfcL1Native.getInstance().Transfer_W(true, terminal, buff) < 0) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Called from transfer while its lock is held; because both use the same instance monitor, the
     * reentrant call does not block.
     */
    private synchronized boolean ensureOpen() {
        if (initialized) {
            return true;
        }

        if (!baudLocked) {
            // Without the lock, every reconnect resets to 3000000 baud and discards any rate an
            // earlier connect stored.
            baudRate = defaultBaud();
        }

        return connect(baudRate);
    }

    /**
     * Maps a rate to the index passed to the native Init, e.g. 115200 gives 2. Any unlisted rate,
     * such as 57600, falls back to 0, the same index as 3000000.
     */
    private int baudToCode(int rate) {
        int ret = 0;

        switch (rate) {
            case baud3000000:
                ret = 0;
                break;
            case baud1500000:
                ret = 1;
                break;
            case baud115200:
                ret = 2;
                break;
            case baud19200:
                ret = 3;
                break;
            case baud9600:
                ret = 4;
                break;
            case baud4800:
                ret = 5;
                break;
            case baud2400:
                ret = 6;
                break;
            case baud1200:
                ret = 7;
                break;
            case baud300:
                ret = 8;
                break;
            default:
                ret = 0;
                break;
        }

        return ret;
    }

    private int defaultBaud() {
        return baud3000000;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
