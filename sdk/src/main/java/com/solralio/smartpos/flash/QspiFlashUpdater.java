/*
 * Sends a firmware image to the device through the protocol's InfoApi as a three-step exchange on
 * a background thread, and reports progress to an UpdateListener. startFlash reads the whole
 * stream into memory, resets the shared fields step, process, offset and isExist, then calls
 * sendStep in a loop until step passes 3 or isExist is set. sendStep issues the command for the
 * current step, sending one block per call in step 2, and handleResponse uses each reply to
 * advance, report progress or stop. The run counts as successful only when process reached 100,
 * which only a successful step-3 reply sets.
 */
package com.solralio.smartpos.flash;

import com.solralio.protocol.ProtocolProvider;
import com.solralio.info.InfoApi;
import com.solralio.exception.SDKException;
import com.solralio.smartpos.firmware.FirmwareUpdater;
import com.solralio.smartpos.terminalupdate2.UpdateListener;
import com.solralio.smartpos.utils.Log;

import java.io.IOException;
import java.io.InputStream;

public class QspiFlashUpdater implements FirmwareUpdater {
    private static final String TAG = "QspiFlash";
    /**
     * Bytes sent per step-2 command; the final block carries whatever is left.
     */
    private int blockSize = 2000;
    /**
     * Current step, 1 to 3; moving to 4 ends the send loop.
     */
    private int step;
    /**
     * Last percentage given to the listener, so progress is reported only when it rises.
     */
    private int process = 0;
    /**
     * Number of image bytes already sent during step 2.
     */
    private int offset = 0;
    /**
     * Set to end the loop early on an error reply, a reply for another step or a null response.
     */
    private boolean isExist = false;
    // 传输状态，判断传输是否进行中
    private volatile boolean state = false;

    private static volatile QspiFlashUpdater instance = null;

    public static QspiFlashUpdater getInstance() {
        if (instance == null) {
            synchronized (QspiFlashUpdater.class) {
                if (instance == null) {
                    instance = new QspiFlashUpdater();
                }
            }
        }
        return instance;
    }

    public InfoApi getFlashDevice() {
        return ProtocolProvider.getProtocol().getInfoApi();
    }

    @Override
    public void writeImage(byte cmd, InputStream inputStream, UpdateListener listener) throws SDKException {
        startFlash(cmd, inputStream, listener);
    }

    @Override
    public String getVersion() throws SDKException {
        return getFlashDevice().getInfo();
    }

    /**
     * While a transfer is running (state true), further calls return at once without notifying the
     * listener. Every exit path of the worker thread clears state, so a new transfer can start
     * afterwards. The int parameter is cast back to a byte and sent as the first argument of every
     * device command.
     */
    public synchronized void startFlash(int listenerId, final InputStream fin, final UpdateListener listener) throws SDKException {
        if (!state) {
            state = true;
            // Listener callbacks run on this worker thread, not on the caller's thread.
            new Thread() {
                @Override
                public void run() {
                    try {
                        // 读取flash文件
                        if (fin == null) {
                            if (listener != null) {
                                listener.onMessage(
                                        SDKException.SDK_CMD_ERROR_PARAM[0], "输入流不能为空");
                            }
                            state = false;
                            return;
                        }
                        // 流转换为byte
                        byte[] fBytes = readAll(fin);
                        // These fields are shared with sendStep and handleResponse and must be
                        // reset here, because the singleton keeps their values from the previous
                        // run.
                        isExist = false;
                        step = 1;
                        process = 0;
                        offset = 0;
                        do {
                            sendStep(listenerId, fBytes, listener);
                            Log.d(TAG, "step = " + step + " isExist = " + isExist);
                        } while (step <= 3 && !isExist);

                        state = false;
                        if (listener != null) {
                            // Any early stop leaves process below 100, so the listener receives
                            // false.
                            if (process == 100) {
                                listener.onResult(true);
                            } else {
                                listener.onResult(false);
                            }
                        }
                    } catch (SDKException e) {
                        e.printStackTrace();
                        state = false;
                        // 异常回调
                        if (listener != null) {
                            listener.onMessage(e.getErrCode(), e.getMessage());
                        }
                    } catch (Exception e) {
                        // Also catches the RuntimeException that readAll throws when reading the
                        // stream fails.
                        e.printStackTrace();
                        state = false;
                        // 异常回调
                        if (listener != null) {
                            listener.onMessage("Other error", e.getMessage());
                        }
                    }
                }
            }.start();
        }
    }

    /**
     * 流转换同步byte下发
     *
     * @param fin 文件输入流
     */
    private byte[] readAll(InputStream fin) {
        byte[] tmpbuf = null;
        try {
            // Reads in 1024-byte chunks into a 1024000-byte staging array, then copies the first
            // num bytes into an array of exact size. The stream is closed only after the read
            // completes without error.
            tmpbuf = new byte[1024000];
            int curb = 0;
            int num = 0;
            // read returns -1 at end of stream; reads that return no bytes are skipped and reading
            // continues.
            while (curb != -1) {
                byte[] bytearr = new byte[1024];
                curb = fin.read(bytearr, 0, 1024);
                if (curb > 0) {
                    System.arraycopy(bytearr, 0, tmpbuf, num, curb);
                    num += curb;
                }
            }
            byte[] bytes = new byte[num];
            System.arraycopy(tmpbuf, 0, bytes, 0, num);
            tmpbuf = bytes;
            fin.close();
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return tmpbuf;
    }


    /**
     * 下发后刷新处理进度条
     */
    private void handleResponse(byte[] f, byte[] resp, UpdateListener listener) {
        // 第一个字节：STEP
        byte cmdStep = resp[0];
        // 第二个字节：INFO
        byte cmdInfo = resp[1];
        // The reply holds the step byte first and the info byte second, so resp needs at least two
        // bytes; info 0 means success.
        if (cmdInfo == 0) {
            // SUCCESS
            if (cmdStep != step) {
                // A success reply that names a different step stops the loop and leaves step
                // unchanged.
                isExist = true;
                return;
            }
            // A successful step 3 sets process to 100, and the else branch below then moves step
            // to 4, which ends the loop.
            if (step == 3) {
                // 已经传输完毕 进度百分百
                process = 100;
                if (listener != null) {
                    listener.onProgress(100);
                }
            }
            if (step == 2) {
                // Example with a 5000-byte image: the replies after offsets 2000 and 4000 report
                // 40 and 80. The 1000-byte last block brings offset to 5000, and the next reply
                // moves to step 3. An empty image sends one empty block and goes straight to step
                // 3, because offset already equals the length, so the division is never reached.
                if (offset == f.length) {
                    step++;
                } else {
                    int nowproc = offset * 100 / f.length;
                    if (nowproc > process) {
                        if (listener != null) {
                            listener.onProgress(nowproc);
                        }
                        process = nowproc;
                    }
                }
            } else {
                step++;
            }
        } else {
            // A nonzero info byte from the device ends the loop.
            isExist = true;
        }
    }

    /**
     * 按步骤发送
     *
     * @param f  文件
     * @param fw 传输回调
     */
    private void sendStep(int listener,byte[] f, UpdateListener fw) throws SDKException {
        // 接收到的响应数据
        byte[] resp = null;
        switch (step) {
            case 1:
                //下发固件升级-处理步骤 1
                resp = getFlashDevice().sendCommand((byte)listener, (byte) 1, null);
                break;
            case 2:
                byte[] sendbuf = null;
                //下发固件升级数据-处理步骤 2
                //下发区块数据块
                //剩余数据块
                if (offset + blockSize > f.length) {
                    // This branch is only taken for the final block. Every earlier block was full,
                    // so f.length % blockSize equals the bytes left; for example, 5000 bytes
                    // leaves 1000 at offset 4000.
                    int lastsize = f.length % blockSize;
                    sendbuf = new byte[lastsize];
                    // System.arraycopy():快速复制数组(快速从源数组中复制数据到目标数组中)
                    System.arraycopy(f, offset, sendbuf, 0, lastsize);
                    // offset moves forward before the reply is checked, so handleResponse sees the
                    // position after this block.
                    offset = offset + lastsize;
                } else {
                    //完整数据块
                    sendbuf = new byte[blockSize];
                    System.arraycopy(f, offset, sendbuf, 0, blockSize);
                    offset = offset + blockSize;
                }
                resp = getFlashDevice().sendCommand((byte)listener, (byte) 2, sendbuf);
                break;
            case 3:
                //下发固件升级-处理步骤 3
                resp = getFlashDevice().sendCommand((byte)listener, (byte) 3, null);
                break;
        }
        // A null response stops the loop without calling handleResponse, so the run ends as a
        // failure.
        if (resp == null) {
            isExist = true;
            return;
        }
        handleResponse(f, resp, fw);
    }

}
