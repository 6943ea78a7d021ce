package com.solralio.stubs.shadows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;

import evretec.serialport.SerialPort;

/**
 * Stand-in for the terminal's serial ports (libevretec_serial_port), as a Robolectric shadow of
 * SerialPort's native methods (not part of the SDK). Every port is a loopback: the bytes written to
 * it are read back from it. It is a named pipe opened for reading and writing.
 */
@Implements(SerialPort.class)
public class ShadowSerialPort {

    @Implementation
    protected static FileDescriptor open(String path, int baudrate) throws IOException {
        File dir = Files.createTempDirectory("serial").toFile();
        File fifo = new File(dir, "port");
        try {
            if (new ProcessBuilder("mkfifo", fifo.getPath()).start().waitFor() != 0) {
                return null;
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
        // The pipe stays open through this descriptor; its name is no longer needed.
        FileDescriptor fd = new RandomAccessFile(fifo, "rw").getFD();
        fifo.delete();
        dir.delete();
        return fd;
    }

    /** The descriptor is closed with the port's streams. */
    @Implementation
    protected void close() {
    }

    /** A loopback has no line settings. */
    @Implementation
    protected void config(int bits, int stopBits, int parityBits) {
    }
}
