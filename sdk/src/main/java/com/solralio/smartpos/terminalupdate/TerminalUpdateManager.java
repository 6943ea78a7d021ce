/*
 * Downloads a program image to the GM module through GmUpdateApi in numbered steps. Steps 1 and 2
 * send the image in blocks, and step 3 sends its MD5 digest and keeps the hash the module returns.
 * update reads the whole stream into memory and runs this loop on a background thread, reporting
 * progress, a final true or false, or an error message to the listener. The step, offset,
 * progress, finished and hash fields are shared by the loop, runStep and handleResponse, and are
 * reset for each download. isReady and isComplete power-cycle the K21 controller over GPIO when
 * the GM API answers 0.
 */
package com.solralio.smartpos.terminalupdate;

import android.util.Log;

import com.evretec.k21gpio.K21GpioController;
import com.solralio.exception.GMTerminalException;
import com.solralio.exception.SDKException;
import com.solralio.protocol.ProtocolProvider;
import com.solralio.gmupdate.GmUpdateApi;
import com.solralio.smartpos.api.entities.terminalupdate.GMDownloadProgram;
import com.solralio.smartpos.api.entities.terminalupdate.GetGMAndSNInfo;
import com.solralio.smartpos.terminalupdate2.TerminalUpdater;
import com.solralio.smartpos.terminalupdate2.UpdateListener;
import com.solralio.smartpos.utils.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class TerminalUpdateManager implements TerminalUpdater {

    private static String tag = "TerminalUpdateManager";
    private static volatile TerminalUpdateManager instance;

    /**
     * Bytes sent per request in steps 1 and 2; the last block carries only the remainder.
     */
    private int blockSize = 2000;
    private int step;
    private int progress = 0;
    private int offset = 0;
    private boolean finished = false;
    private volatile boolean running = false;
    /**
     * sentHash is the uppercase hex MD5 of the image sent in step 3. resultHash is the content the
     * module returned for that step, and the two must match for a successful result.
     */
    String sentHash= "";
    String resultHash = "";

    public static TerminalUpdateManager getInstance() {
        if (instance == null) {
            synchronized (TerminalUpdateManager.class){
                if (instance == null) {
                    instance = new TerminalUpdateManager();
                }
            }
        }
        return instance;
    }

    public GmUpdateApi getSdkManager() {
        return ProtocolProvider.getProtocol().getGmUpdateApi();
    }

    @Override
    public boolean isReady() throws SDKException {

        // Status 0 triggers a power cycle: off, a one second pause, then on. An interrupted pause
        // is only logged, so power is still restored before true is returned.
        if(this.getSdkManager().getGmStatus()==0){
            K21GpioController k21GpioController = new K21GpioController();
            k21GpioController.K21PowerOff();
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            k21GpioController.K21PowerOn();
            return true;
        }
        return false;

    }

    @Override
    public synchronized void update(final InputStream inputStream, final UpdateListener listener) throws SDKException {
        // The running flag only guards against starting a second download while one is active. It
        // is set before the worker thread starts, so two calls made close together cannot both
        // pass this check.
        if (!running) {
            running = true;

            new Thread() {
                public void run() {
                    try {
                        // A null stream is reported as a parameter error, and the flag is cleared
                        // so a later update can start.
                        if (null == inputStream) {
                            if (null != listener) {
                                listener.onMessage(SDKException.SDK_CMD_ERROR_PARAM[0], "输入流不能为空");
                            }
                            running = false;
                            return;
                        }
                        byte[] data = readStream(inputStream);
                        if (null == data) {
                            if (null != listener) {
                                listener.onResult(false);
                            }
                            running = false;
                            return;
                        }
                        // Resetting the shared state here lets the singleton run another download,
                        // whatever state the previous one ended in.
                        finished = false;
                        step = 1;
                        progress = 0;
                        offset = 0;
                        do {
                            runStep(data, listener);
                            Log.d(tag, "step = " + step +" isExist = "+ finished);
                        } while (!(step > 3 || finished));
                        running = false;
                        if (listener != null) {
                            // Success needs both a full run and matching hashes; progress reaches
                            // 100 only after step 3 is accepted. The comparison is case-sensitive
                            // against the uppercase sentHash.
                            if (progress == 100) {
                                Log.d("sendHashValue",sentHash);
                                Log.d("resulthashValue",resultHash);
                                if(sentHash.equals(resultHash)){
                                    listener.onResult(true);
                                }else {
                                    Log.i(tag, "MD5值校验失败");
                                    listener.onResult(false);
                                }
                            } else {
                                listener.onResult(false);
                            }
                        }
                    } catch (SDKException e) {
                        e.printStackTrace();
                        running = false;
                        if (listener != null) {
                            listener.onMessage(e.getErrCode(), e.getMessage());
                        }
                    }
                }
            }.start();
        }
    }

    private byte[] readStream(InputStream input) {
        byte[] buf = null;
        int len = 0;
        try {
            // Starts with a 1,024,000-byte buffer and doubles it when the next chunk would not
            // fit. One doubling always suffices because a chunk is at most 1024 bytes. The result
            // is trimmed to the bytes read, and null is returned on an IOException.
            buf = new byte[1024 * 1000];
            int bcount = 0;
            while (len != -1) {
                byte[] temp = new byte[1024];
                len = input.read(temp, 0, 1024);
                if (len > 0) {
                    if (bcount + len > buf.length) {
                        buf = Arrays.copyOf(buf, buf.length * 2);
                    }
                    System.arraycopy(temp, 0, buf, bcount, len);
                    bcount += len;
                }
            }
            byte temp[] = new byte[bcount];
            System.arraycopy(buf, 0, temp, 0, bcount);
            buf = temp;
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
            buf = null;
        }
        return buf;
    }

    private void runStep(byte[] data, UpdateListener listener) throws SDKException {
        GMDownloadProgram gmDownloadProgram = null;
        switch (step) {
            case 1:
            case 2:
                byte[] temp = null;
                // Example with 4500 bytes and blockSize 2000: step 1 sends bytes 0 to 1999, and
                // step 2 sends bytes 2000 to 3999. Then 4000 + 2000 exceeds 4500, so the last
                // block is 4500 % 2000 = 500 bytes and offset reaches 4500.
                if (offset + blockSize > data.length) {
                    temp = new byte[data.length % blockSize];
                    System.arraycopy(data, offset, temp, 0, temp.length);
                    offset += temp.length;
                } else {
                    temp = new byte[blockSize];
                    System.arraycopy(data, offset, temp, 0, temp.length);
                    offset += temp.length;
                }
                gmDownloadProgram = requestProgram((byte) step, temp);
                break;
            case 3:
                MessageDigest digest=null;
                try {
                    digest = MessageDigest.getInstance("MD5");
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
                digest.update(data, 0, data.length);
                String hashValue="";
                byte[] md5Bytes = digest.digest();
                for (int i =0;i<md5Bytes.length;++i) {
                    // Adding 256 gives a value from 256 to 511 with three hex digits, and dropping
                    // the first digit leaves two zero-padded ones. For example, byte 0x0A gives
                    // 266, then "10a", then "0a".
                    int temp2 = (md5Bytes[i] & 255) + 256;
                    String str = Integer.toString(temp2, 16).substring(1);
                    hashValue = hashValue + str;
                }
                gmDownloadProgram = requestProgram((byte) step, StringUtil.hexStr2Bytes(hashValue));
                sentHash=hashValue.toUpperCase();
                // A null reply leaves resultHash empty, and the check below then sets finished and
                // ends the loop.
                resultHash = null == gmDownloadProgram ? "" : gmDownloadProgram.getContent();
                break;
        }
        if (null == gmDownloadProgram) {
            finished = true;
            return;
        }
        handleResponse(data, gmDownloadProgram, listener);

    }

    private void handleResponse(byte[] data, GMDownloadProgram gmDownloadProgram, UpdateListener listener) {

        byte stateCode = gmDownloadProgram.getStateCode();

        String responsecode = gmDownloadProgram.getResponseCode();
        if ("00".equals(responsecode)) {
            // The module echoes the step in its state code. A mismatch ends the download as a
            // failure, as does any response code other than "00".
            if (stateCode != step) {
                finished = true;
                return;
            }
            if (step == 3) {
                progress = 100;
                if (null != listener) {
                    listener.onProgress(progress);
                }
            }
            if (step == 2) {
                // Step 2 repeats until the whole image is sent. Progress is offset*100/length with
                // integer division, so 4000 of 4500 gives 88, and it is reported only when it
                // grows. Steps 1 and 3 advance after a single accepted request.
                if (offset == data.length) {
                    step += 1;
                } else {
                    int temp = offset * 100 / data.length;
                    if (temp > progress) {
                        if (null != listener) {
                            listener.onProgress(temp);
                        }
                        progress = temp;
                    }
                }
            } else {
                step += 1;
            }
        } else {
            finished = true;
        }
    }

    private GMDownloadProgram requestProgram(byte step, byte[] data) throws SDKException {
        return this.getSdkManager().downloadGmProgram(step, data);
    }

    @Override
    public boolean isComplete() throws SDKException, GMTerminalException {
        if(this.getSdkManager().finishGmDownload()==0){
            K21GpioController k21GpioController = new K21GpioController();
            try {
                // After finishGmDownload returns 0, the code waits five seconds and then
                // power-cycles the K21 controller. If a sleep is interrupted, the remaining power
                // steps are skipped but true is still returned.
                Thread.sleep(5000);
                k21GpioController.K21PowerOff();
                Thread.sleep(1000);
                k21GpioController.K21PowerOn();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    @Override
    public GetGMAndSNInfo getGmAndSnInfo() throws SDKException {
        return this.getSdkManager().getGmAndSnInfo();
    }

    /**
     * Pairs a step number with a string value. As a non-static inner class, creating one needs a
     * TerminalUpdateManager instance.
     */
    public class Step {
        private int step;
        private String value;

        public Step(int step,String value) {
            this.step = step;
            this.value=value;
        }

        public int getStep() {
            return step;
        }

        public void setStep(int step) {
            this.step = step;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
