/*
 * SerialPort subclass that adds a raw write and a polling read with a timeout, both over the
 * inherited file streams.
 */
package com.solralio.smartpos.pedestal;

import java.io.IOException;

import evretec.serialport.SerialPort;

public class PedestalSerialPort extends SerialPort {

    /**
     * Does nothing when no output stream is open.
     */
    public void writeBytes(byte[] data) throws IOException {
        if (mFileOutputStream != null)
            mFileOutputStream.write(data);
    }

    /**
     * Polls available() about every millisecond and appends to buf until bufsize bytes are read or
     * more than timeout ms have passed, then returns the count so far. For example, 5 of 8 bytes
     * arriving within a 100 ms timeout returns 5 after about 100 ms. Returns -1 when no input
     * stream is open.
     */
    public int readBytes(byte[] buf, int bufsize, long timeout) throws IOException {
        int recvlen = 0;
        long starttime = System.currentTimeMillis();
        long curttime = 0;
        int blen = 0;
        if (mFileInputStream == null)
            return -1;

        for (;;) {
            blen = mFileInputStream.available();
            if (blen > 0) {
                int n = mFileInputStream.read(buf, recvlen, bufsize - recvlen);
                if (n > 0) {
                    recvlen += n;
                    if (bufsize == recvlen)
                        return recvlen;
                }
            }
            try {
                Thread.sleep(1);
                curttime = System.currentTimeMillis();
                // Because the elapsed time is taken as an absolute difference, a backward jump of
                // the clock also counts toward the timeout.
                if (Math.abs(curttime - starttime) > timeout) {
                    return recvlen;
                }
            } catch (InterruptedException e1) {
                // An interruption is only printed and polling continues; only the timeout or a
                // full buffer ends the loop.
                e1.printStackTrace();
            }
        }
    }
}
