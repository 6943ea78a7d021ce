/*
 * Meant to run on a thread of its own: run reads the port in a loop and passes each nonempty chunk
 * to the listener until stop is called or a read throws.
 */
package com.solralio.smartpos.usbserial;

import com.solralio.smartpos.api.serial.usbserial.driver.UsbSerialPort;

import java.io.IOException;
import java.util.Arrays;

/**
 * Reads a port on its own thread and hands each chunk that arrives to a listener, until stopped.
 */
public class IoManager implements Runnable {

    public interface Listener {
        void onNewData(byte[] data);

        void onError(Exception e);
    }

    private final UsbSerialPort port;
    private final Listener listener;
    /**
     * Never set back to true, so once stopped, a later run call returns at once.
     */
    private volatile boolean running = true;

    public IoManager(UsbSerialPort port, Listener listener) {
        this.port = port;
        this.listener = listener;
    }

    @Override
    public void run() {
        byte[] buffer = new byte[4096];
        try {
            while (running) {
                // The 200 ms read timeout bounds how long stop takes to end the loop.
                int len = port.read(buffer, 200);
                if (len > 0) {
                    // Copied, since the next read reuses buffer.
                    listener.onNewData(Arrays.copyOf(buffer, len));
                }
            }
        } catch (IOException e) {
            listener.onError(e);
        }
    }

    public void stop() {
        running = false;
    }
}
