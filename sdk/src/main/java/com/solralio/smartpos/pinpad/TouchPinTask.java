/*
 * Runs a background polling loop for touch-screen PIN entry. About every 30 ms it reads a key-data
 * frame from the protocol layer and turns it into listener callbacks. Byte 0 is a status and byte
 * 1 the digit count, while bytes 3-4 give a PIN length and the PIN bytes start at offset 5. Count
 * changes become onInput calls, and confirm, cancel, timeout and unknown statuses end the loop. On
 * confirm, the calculate flag decides whether the PIN goes out as read (confirmPin) or through
 * KeyManagerFacade.calculatePIN (confirmCalcPin). cancel() only sets a flag, which the loop checks
 * before each poll and which guards most callbacks.
 */
package com.solralio.smartpos.pinpad;

import android.content.Context;

import java.util.Arrays;

import com.solralio.exception.SDKException;
import com.solralio.protocol.ProtocolProvider;
import com.solralio.smartpos.api.entities.key.manager.CalcPinParams;
import com.solralio.smartpos.api.entities.key.manager.PinCalcResult;
import com.solralio.smartpos.api.pinpad.OperationPedListener;
import com.solralio.smartpos.key.manager.impl.KeyManagerFacade;
import com.solralio.smartpos.utils.Log;
import com.solralio.smartpos.utils.StringUtil;

/**
 * 使用SDK接口接受输入数据，实现触摸屏输密密码功能的Task
 */
public class TouchPinTask extends Thread {
    private static final String TAG = PinpadImpl.class.getSimpleName();
    private static final boolean DEBUG = true;

    private Context context = null;

    private byte keyIndex = 1;
    private byte panFlag = 3;
    private byte keysType = 4;
    private byte algorithmType = 1;
    private String pan = null;
    private byte[] random = null;

    private boolean calculate = false;
    private boolean autoConfirm = false;
    private OperationPedListener listener = null;

    /**
     * Holds the count from the latest status 0 or 4 frame; confirmPin and confirmCalcPin read it,
     * and zero makes them report an empty PIN.
     */
    private int inputCount = 0;            //密码总个数
    /**
     * Digits already reported to the listener; each poll compares the frame's count with it to
     * decide how many onInput calls to make or whether digits were removed, then overwrites it
     * with that count.
     */
    protected int lastInputCount = 0;       //上一次查询返回的密码个数
    private boolean cancelled = false;
    /**
     * Set just before the terminal callback in the cancel, confirm, timeout and unknown-status
     * branches, so outside code can tell the session ended with a result.
     */
    public boolean finished = false;

    private byte dispersionType;

    private boolean increaseKsn;
    private boolean masked;

    /**
     * Ends the while loop in run once set; the terminal status branches set it first, so the loop
     * also stops when their listener block is skipped and no return is reached.
     */
    private boolean stopped = false;

    /**
     * Short form: keysType, algorithmType, random, autoConfirm, masked and dispersionType keep
     * their field defaults (4, 1, null, false, false, 0).
     */
    public TouchPinTask(Context context,
                        byte keyIndex, byte panFlag,
                        String pan, boolean calculate,
                        boolean increaseKsn,
                        OperationPedListener listener) {
        this.context = context;
        this.keyIndex = keyIndex;
        this.panFlag = panFlag;
        this.pan = pan;
        this.increaseKsn = increaseKsn;
        this.calculate = calculate;
        this.listener = listener;
    }

    public TouchPinTask(Context context, byte keyIndex, byte panFlag,
                        byte keysType, byte algorithmType, String pan, byte[] random,
                        boolean calculate, boolean autoConfirm,
                        byte dispersionType,
                        boolean increaseKsn,
                        OperationPedListener listener) {
        // Delegates with masked set to false.
        this(context, keyIndex, panFlag, keysType, algorithmType, pan, random, calculate, autoConfirm, dispersionType, increaseKsn, false, listener);
    }

    public TouchPinTask(Context context, byte keyIndex, byte panFlag,
                        byte keysType, byte algorithmType, String pan, byte[] random,
                        boolean calculate, boolean autoConfirm,
                        byte dispersionType,
                        boolean increaseKsn,
                        boolean masked,
                        OperationPedListener listener) {
        this.context = context;
        this.keyIndex = keyIndex;
        this.panFlag = panFlag;
        this.keysType = keysType;
        this.algorithmType = algorithmType;
        this.pan = pan;
        this.random = random;
        // In masked mode the real digit bytes go to onInput as they are typed, and calculate is
        // forced off so confirm returns the PIN bytes instead of calling calculatePIN.
        this.calculate = masked ? false : calculate;
        this.autoConfirm = autoConfirm;
        this.dispersionType = dispersionType;
        this.increaseKsn = increaseKsn;
        this.listener = listener;
        this.masked = masked;
    }

    /**
     * Only raises a flag; the running poll exits at its next isCancelled check, within about one
     * 30 ms cycle, and setTouchPinModel2 is not called here.
     */
    public void cancel() {
        if (DEBUG) {
            Log.d(TAG, "TouchPinAsynTask.cancel()");
        }

        this.cancelled = true;
    }

    private boolean isCancelled() {
        return this.cancelled;
    }

    @Override
    public void run() {
        while (!stopped) {
            try {
                if (this.isCancelled()) {
                    return;
                }
                Log.i(TAG, "getTouchScreenStateStart:");
                // Polls with key index -1 and no data; a null reply or one shorter than 3 bytes is
                // ignored, and the loop just sleeps and polls again.
                byte[] cmdData = ProtocolProvider.getProtocol().getKeyOperations().readKeyData((byte) -1, null);//输入密码轮询
                // Only up to the first three bytes are logged, so the PIN bytes from offset 5 do
                // not appear in the log.
                Log.i(TAG, "getTouchScreenState:" + (cmdData == null ? "null" : StringUtil.byte2HexStr(Arrays.copyOf(cmdData, Math.min(cmdData.length, 3)))));
                if (cmdData != null && cmdData.length >= 3) {
                    //stateData: 状态(1byte)+密码个数(1byte)
                    byte status = cmdData[0];           //状态
                    byte count = cmdData[1];            //密码个数
                    byte autoStatus = cmdData[2];

                    // Status 0 is normal entry and 4 is entry at maximum length; both go through
                    // the same count reconciliation.
                    if (status == 0 || status == 4) {
                        // For example, a last report of 2 and a frame count of 4 give num 2, so
                        // two onInput calls numbered 3 and 4 follow; a count of 3 after 4 gives
                        // num -1.
                        int num = count - this.lastInputCount;
                        if (num > 0) {
                            if (this.listener != null && !this.isCancelled()) {
                                // The bytes at offsets 3 and 4 are turned into hex text and parsed
                                // as decimal, so they carry the length in BCD form: 0x00 0x06
                                // becomes "0006" and then 6, and that many bytes are copied from
                                // offset 5.
                                int pinNum = Integer.parseInt(StringUtil.byte2HexStr(new byte[]{cmdData[3], cmdData[4]}));
                                byte[] pinData = new byte[pinNum];
                                System.arraycopy(cmdData, 5, pinData, 0, pinData.length);
                                for (int j = 0; j < num; j++) {
                                    // Unmasked entry reports each new digit as '*'; masked entry
                                    // reports the real byte at the new position and skips
                                    // positions beyond the PIN length in the frame.
                                    if (!masked) {
                                        this.listener.onInput(++this.lastInputCount, '*');
                                    } else {
                                        if (this.lastInputCount < pinNum) {
                                            this.listener.onInput(++this.lastInputCount, pinData[this.lastInputCount - 1]);
                                        }
                                    }
                                }
                            }
                        } else if (num < 0) {
                            if (this.listener != null && !this.isCancelled()) {
                                // A drop of exactly one digit, or any drop that still leaves
                                // digits, is reported as 0x08 at the new count, while a drop of
                                // several digits down to zero is reported as 0x7F: 3 to 2 gives
                                // 0x08, 3 to 0 gives 0x7F, 1 to 0 gives 0x08.
                                this.listener.onInput(count, num == -1 || count != 0 ? 0x08 : 0x7F);     //此处处理输入的密码个数和实际个数不一致，需要删除和纠正个数
                            }
                        }
                        // Resynchronises to the device count even when the masked loop stopped
                        // early, so the next poll compares against the device and not against the
                        // number of callbacks made.
                        this.lastInputCount = count;
                        this.inputCount = count;

                        if (status == 4) {//密码输入个数达到最大长度
                            Log.v(TAG, "输入密码达到最大个数");
                        }

                    } else if (status == 1) {//user cancel
                        Log.i(TAG, "user cancel");
                        // stopped is set before the listener check, so the loop ends even when the
                        // listener block below is skipped.
                        this.setStopped(true);
                        if (this.listener != null && !this.isCancelled()) {
                            this.finished = true;
                            // Touch PIN mode is switched off before onInput(0x18) and onCancel
                            // reach the listener.
                            PinpadImpl.setTouchPinModel2(context,false);
                            this.listener.onInput(count, 0x18);
                            this.listener.onCancel();
                            return;
                        }
                    } else if (status == 2) {//user confirm
                        if (DEBUG) {
                            Log.d(TAG, "user confirm");
                        }
                        this.setStopped(true);
                        if (this.listener != null && !this.isCancelled()) {
                            this.finished = true;
                            // The 0x0D key is reported first, then the mode is reset, then
                            // handleConfirm delivers onConfirm or onError; any exception escaping
                            // it reaches the outer catch below.
                            this.listener.onInput(count, 0x0D);
                            PinpadImpl.setTouchPinModel2(context,false);

                            this.handleConfirm(cmdData);//对于回车指令，输入密码长度为0点击确定，只回调onConfirm(null, null, true)
                            return;
                        }
                    } else if (status == 3) {//input timeout
                        Log.e(TAG, "input timeout");
                        this.setStopped(true);
                        if (this.listener != null && !this.isCancelled()) {
                            this.finished = true;
                            PinpadImpl.setTouchPinModel2(context,false);
                            // A timeout reports error code -2 and ends the session.
                            this.listener.onError(-2);
                            return;
                        }
                    }
                    else if(status == 5){//输入密码长度不足
                        Log.e(TAG, "输入密码位数不足");
                        // With autoConfirm, a too-short PIN is reported to the listener as the
                        // 0x0D key, but polling continues until the device sends a terminal
                        // status; without autoConfirm it is only logged.
                        if(autoConfirm) {
                            if (this.listener != null) {
                                this.listener.onInput(count, 0x0D);
                            }
                        }
                    }else {
                        Log.e(TAG, "获取输入状态异常: "+status);
                        // Any other status waits 15 ms, reports -1 if the listener can still be
                        // told, and always returns.
                        Thread.sleep(15);
                        if (this.listener != null && !isCancelled()) {
                            this.finished = true;
                            PinpadImpl.setTouchPinModel2(context,false);
                            this.listener.onError(-1);
                        }
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Failures while polling or parsing report 255 and end the task; with no listener,
                // or after cancel, the exception is swallowed and the loop goes on to its cancel
                // check.
                if (this.listener != null && !this.isCancelled()) {
                    PinpadImpl.setTouchPinModel2(context,false);
                    this.listener.onError(255);
                    return;
                }
            }
            if (this.isCancelled()) {
                return;
            }
            try {
                // Waits 30 ms between polls; an interrupt resets the touch PIN mode but does not
                // stop the loop.
                Thread.sleep(30);
            } catch (InterruptedException e) {
                e.printStackTrace();
                PinpadImpl.setTouchPinModel2(context,false);
            }

        }
    }

    /**
     * Chooses how the PIN is delivered: the plain bytes from the frame when calculate is off, or
     * the result of calculatePIN when it is on.
     */
    private void handleConfirm(byte[] data) throws SDKException {
        if (!this.calculate) {
            this.confirmPin(data);
        } else {
            this.confirmCalcPin();//密码加密
        }
    }

    /**
     * 获取明文密码并回调
     */
    private void confirmPin(byte[] data) {
        try {
            if (this.inputCount == 0) {
                if (this.listener != null && !this.isCancelled()) {
                    if (this.listener != null && !this.isCancelled()) {
                        this.listener.onConfirm(null, null, true);
                    }
                }
            } else {
                // Reads the same BCD length and PIN bytes as the masked path in run; a frame
                // shorter than 5 bytes plus that length throws and is reported as onError(255),
                // without the cancel check.
                int pinNum = Integer.parseInt(StringUtil.byte2HexStr(new byte[]{data[3], data[4]}));//指令中存储的密码长度信息

                byte[] pinData = new byte[pinNum];
                System.arraycopy(data, 5, pinData, 0, pinData.length);

                if (pinData != null && this.listener != null && !this.isCancelled()) {
                    if (this.listener != null && !this.isCancelled()) {
                        this.listener.onConfirm(pinData, null, false);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (this.listener != null) {
                try {
                    this.listener.onError(255);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * 密码加密并回调
     * 传入参数为:
     * keyIndex, panFlag, keysType, algorithmType ,pan, random,increaseKsn
     * @throws SDKException
     */
    private void confirmCalcPin() throws SDKException {
        try {
            // The count captured by the last status 0 or 4 poll decides the empty case, not the
            // count in the frame that carried the confirm status.
            if (this.inputCount == 0) {
                if (this.listener != null && !this.isCancelled()) {
                    if (this.listener != null && !this.isCancelled()) {
                        this.listener.onConfirm(null, null, true);
                    }
                }
            } else {
                if (this.listener != null) {
                    CalcPinParams params = new CalcPinParams();
                    params.setmKeyIndex(keyIndex);
                    params.setKeysType(keysType);
                    params.setPanFlag(panFlag);
                    params.setPan(StringUtil.hexStr2Bytes(pan.length() % 2 == 0 ? pan : pan + "F"));
                    // The password is null, so the PIN is not supplied from here. The pan string
                    // is converted from hex text to bytes, an odd-length one with a trailing F nibble.
                    params.setPassword(null);
                    params.setAlgorithmType(algorithmType);
                    params.setRandom(random);
                    params.setDispersionType(dispersionType);
                    params.setIncreaseKsn(increaseKsn);
                    // A null result and any exception, including one from a null pan, both end as
                    // onError(-4); on success the result data and the KSN as hex text go to
                    // onConfirm with the third argument false.
                    PinCalcResult result = KeyManagerFacade.getInstance().calculatePIN(params);
                    if (result != null) {
                        if (!this.isCancelled()) {
                            this.listener.onConfirm(result.getData(), StringUtil.byte2HexStr(result.getKsn()), false);
                        }
                    } else {
                        if (!this.isCancelled()) {
                            this.listener.onError(-4);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (this.listener != null && !this.isCancelled()) {
                this.listener.onError(-4);
            }
        }
    }

    /**
     * Lets an outside caller end the loop after the current poll without raising the cancel flag,
     * so the callbacks for that poll are still delivered.
     */
    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

}
