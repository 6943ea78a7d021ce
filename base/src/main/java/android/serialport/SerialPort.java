/*
 * Wraps a serial-port file descriptor from a native library in a pair of Java streams and adds
 * timed reads and GPIO-pulsed writes. openSerialPort must run first: it gets the descriptor from
 * the native open and builds both streams on it, and read2, write and the stream getters then use
 * those streams. closeSerialPort closes both streams before calling the native close.
 */
package android.serialport;

import android.os.Build;
import android.os.SystemClock;

import com.evretec.k21gpio.K21GpioController;
import com.solralio.smartpos.utils.Log;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SerialPort {

	private static final String TAG = "SerialPort";
	private static final boolean D = true;
	private FileDescriptor mFd;
	private FileInputStream mFileInputStream;
	private FileOutputStream mFileOutputStream;
	private K21GpioController gpioController=null;
	private String model = Build.MODEL;

	public SerialPort() {
		gpioController = new K21GpioController();
	}

	public void closeSerialPort() {
		// If closing the input stream throws, the output stream close is skipped, but the native
		// close below still runs.
		try {
			if (mFileInputStream != null) {
				mFileInputStream.close();
			}
			if (mFileOutputStream != null) {
				mFileOutputStream.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		close();
	}

	// JNI
	private native FileDescriptor open(String path, int baudrate);

	public boolean openSerialPort(File device, int baudrate)
			throws SecurityException, IOException {
		if (D)
			Log.d(TAG, "openSerialPort   path = " + device.getPath()
					+ " baudrate = " + baudrate);

		/* Open the serial port */
		mFd = open(device.getAbsolutePath(), baudrate);

		// A null descriptor means the native open failed; throwing here keeps callers from using
		// streams that were never created.
		if (mFd == null) {
			Log.e(TAG, "native open returns null");

			throw new IOException();
		}

		mFileInputStream = new FileInputStream(mFd);
		mFileOutputStream = new FileOutputStream(mFd);

		return true;
	}

	public InputStream getInputStream() {
		return mFileInputStream;
	}

	public OutputStream getOutputStream() {
		return mFileOutputStream;
	}

	public void setmFileInputStream(FileInputStream mFileInputStream) {
		this.mFileInputStream = mFileInputStream;
	}

	public void setmFileOutputStream(FileOutputStream mFileOutputStream) {
		this.mFileOutputStream = mFileOutputStream;
	}

	private native void close();
	static {
		// Runs at class load, so the native open and close are linked before any instance calls
		// them.
		System.loadLibrary("serial_port");
	}
	
	public void write(byte[] data) throws IOException {
		wakeUp();
		// Discard any pending input before sending
		if (mFileInputStream != null) {
			// Reading byte by byte until available() reports zero discards stale input, so a
			// following read2 sees only data that arrives after this write.
			while (mFileInputStream.available() > 0) {
				mFileInputStream.read();
			}
		}
		if (mFileOutputStream != null) {
			mFileOutputStream.write(data);
		}
	}
	
	/**
	 * Polls every millisecond until recvLen bytes arrive or more than waitTime ms pass, and
	 * returns the count read, which may be short, or -1 before the port is open. Example: recvLen
	 * 8, waitTime 200 and 5 bytes arrive, so it returns 5 after about 200 ms. With recvLen 0 it
	 * always waits out the full timeout, because the length check runs only after a positive read.
	 */
	public int read2(byte[] recvBuf, int recvLen, long waitTime)throws IOException {
		long lBeginTime = System.currentTimeMillis();
		long lCurrentTime = (long) 0;
		int nRet = 0;
		int nReadedSize = 0;
		if (mFileInputStream == null)
			return -1;
		while (true) {
			if (mFileInputStream.available() > 0)
			{
				nRet = mFileInputStream.read(recvBuf, nReadedSize, recvLen - nReadedSize);
				if (nRet > 0) {
					nReadedSize += nRet;
					if (recvLen == nReadedSize) {
						return nReadedSize;
					}
				}
			}
			try {
				Thread.sleep(1);
				lCurrentTime = System.currentTimeMillis();
				if (Math.abs(lCurrentTime - lBeginTime) > waitTime)
				{
					break;
				}
			} catch (InterruptedException e) {
				// The interrupt is printed and swallowed, and polling goes on until the timeout.
				e.printStackTrace();
			}
		}
		return nReadedSize;
	
	}

	// Pulses GPIO 92 to wake the device before a write
	private void wakeUp() {
		if (gpioController ==null)
			gpioController = new K21GpioController();
		gpioController.X990SetGpioValue(92, 1);
		System.out.println("sleep1" + model);
        // Only the X970 model holds the line high for 50 ms; on other models it goes high and
        // straight back low.
        if("X970".equals(model)) {
			SystemClock.sleep(50);
		}
		gpioController.X990SetGpioValue(92, 0);
	}
}
