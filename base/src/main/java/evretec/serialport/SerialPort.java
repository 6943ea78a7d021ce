/*
 * Wraps a serial device opened by the native library, exposing it as a pair of streams over one
 * file descriptor that write and read2 then use. openSerialPort must succeed first; until then
 * both methods see null streams and do nothing or return -1. write pulses a GPIO line when the
 * port has been idle, and by default discards pending input before sending. read2 polls until the
 * buffer fills, the timeout passes or stopRead is set.
 */
package evretec.serialport;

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
	public FileInputStream mFileInputStream;
	public FileOutputStream mFileOutputStream;
    private K21GpioController gpioController = null;

	private String model = Build.MODEL;

	public boolean stopRead = false;
	/**
	 * Volatile so a change made on another thread is seen by write; every successful open sets it
	 * back to true.
	 */
	public volatile boolean isClearBufferBeforeSend = true;


	private native static FileDescriptor open(String path, int baudrate);

	public native void close();

	private native void config(int bits, int stopBits, int parityBits);

	static {
		// Runs when the class loads, so the native methods are bound before any instance can call
		// them.
		System.loadLibrary("evretec_serial_port");
	}

    public SerialPort( ) {
        gpioController = new K21GpioController();
	}

	public void closeSerialPort() {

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
		// The native close still runs if closing a stream threw, because that exception is caught
		// above.
		this.close();
	}

	public void setConfig(int bits, int stopBits, int parityBits) {
		this.config(bits, stopBits, parityBits);
	}

	public boolean openSerialPort(File device, int baudrate)
			throws SecurityException, IOException {

		mFd = open(device.getAbsolutePath(), baudrate);
		if (mFd == null) {
			if (D)
				Log.e(TAG, "native open returns null");
			// On failure the stream fields are left unchanged.
			throw new IOException();
		} else {
			isClearBufferBeforeSend = true;
		}
		mFileInputStream = new FileInputStream(mFd);
		mFileOutputStream = new FileOutputStream(mFd);

		return true;
	}

	// Getters and setters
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

	/**
	 * Elapsed-realtime of the last write; 0 means no write yet, which forces a wake-up.
	 */
	private long wakeTime = 0;

	public void write(byte[] data) throws IOException {

		long curTime = SystemClock.elapsedRealtime();

		// wake the device if this is the first write or it has been idle for over two minutes
		if ( wakeTime == 0|| curTime - wakeTime > 120000 ) {
			wakeUp();
		}

		wakeTime = curTime;

		if ( mFileInputStream != null) {

			if (isClearBufferBeforeSend) {
				// Drains stale bytes one at a time so the next read2 returns only the reply to
				// this write.
				while (mFileInputStream.available() > 0) {
					mFileInputStream.read();
				}
			}
		}

		if ( mFileOutputStream != null)
			mFileOutputStream.write(data);

	}

    /**
     * Returns the bytes read, which is fewer than recvLen on timeout or stop. For example, with
     * recvLen 10 and waitTime 500, if 4 bytes arrive and then nothing, it returns 4 after about
     * 500 ms.
     */
    public int read2(byte[] recvBuf, int recvLen, long waitTime)
            throws IOException {
        long lBeginTime = System.currentTimeMillis();
        long lCurrentTime = 0;
		int nRet = 0;
		int nReadedSize = 0;

		if (mFileInputStream == null) {
			return -1;
		}

		while(true){

            if(stopRead){
                Log.d("TAG", "is stop read");
                return nReadedSize;
            }

			// Reads only what is available, so read never blocks and the timeout check below keeps
			// running.
			if (mFileInputStream.available() > 0) {
				nRet = mFileInputStream.read(recvBuf, nReadedSize,
						recvLen - nReadedSize);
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

				if (Math.abs(lCurrentTime - lBeginTime) > waitTime) {
					return nReadedSize;
				}
			} catch (InterruptedException e) {
				// An interrupt is swallowed and polling continues until the timeout or stopRead.
				e.printStackTrace();
			}
		}
	}

	public void setClearCacheBeforeSend(boolean isClearBufferBeforeSend) {
		this.isClearBufferBeforeSend = isClearBufferBeforeSend;
	}


	private void wakeUp() {
        if(gpioController == null){
            gpioController = new K21GpioController();
        }

        // Drives the pin high then low; on the X970 model it stays high for 10 ms.
        gpioController.X990SetGpioValue(92, 1);
        if("X970".equals(model)){
            SystemClock.sleep(10);
        }
        gpioController.X990SetGpioValue(92,0);

    }
}
