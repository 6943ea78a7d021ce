/*
 * Installs a system update on a background UpdateThread that reports through UpdateSysteListener.
 * The thread copies the given package to update.zip at the root of external storage and writes an
 * --update_package line to /cache/recovery/command. It then asks PowerManager to reboot into
 * recovery. copyFile does the copy. writeAndroidKernelLog and writeSerialPortKernelLog run a
 * command and send each line of its output to the log4j logger.
 */
package com.solralio.smartpos.utils;

import android.content.Context;
import android.os.Environment;
import android.os.PowerManager;
import android.text.TextUtils;

import com.solralio.smartpos.utils.log4j.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * system utils
 * 
 */
public class SystemUtils
{
	/**
	 * Starts as the /cache path and is reassigned by UpdateThread to the external storage path;
	 * being static, the change is shared by every instance.
	 */
	private static String update_file_path = "/cache/update.zip";
	private UpdateThread mUpdateThread = null;
	private static Logger logger = Logger.getLogger(SystemUtils.class);
 
	public static interface UpdateSysteListener {

		public void onError(int code, String message);

		public void onSuccess();
	}

	private class UpdateThread extends Thread {
		private Context mContext = null;
		private String mFilepath = null;
		private UpdateSysteListener mListener = null;

		public UpdateThread(Context context, String filepath, UpdateSysteListener listener) {
			mContext = context;
			mFilepath = filepath;
			mListener = listener;
		}

		@Override
		public void run() {
			super.run();
			try {
				// Old copies in /cache and on external storage are deleted first; the new copy
				// then goes to external storage.
				File cacheFile = new File(update_file_path);
				if (cacheFile != null) {
					if (cacheFile.exists()) {
						cacheFile.delete();
					}
				}
				File sdcardFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() 
						                      + File.separator + "update.zip");
				if (cacheFile != null) {
					if (sdcardFile.exists()) {
						sdcardFile.delete();
					}
				}
				update_file_path = sdcardFile.getAbsolutePath();
				Log.d("", "SystemUtils临时升级路径为:" + update_file_path);
				int ret = copyFile(mFilepath, update_file_path);
				// copyFile's -1 (source missing) and -2 (exception) become listener errors -1 and
				// -2, and the thread stops before touching recovery.
				if(ret == -1){
					if (mListener != null) {
						mListener.onError(-1, "file does not exist");
					}
					return;
				}else if(ret !=0 ){
					if (mListener != null) {
						mListener.onError(-2, "file operation error");
					}
					return;
				}
				
				File dir = new File("/cache/recovery");
	            if (!dir.exists()) { 
	              dir.mkdir();    
	            } 
	            
	            // The command names /data/media/0/update.zip, not update_file_path, so the two
	            // must refer to the same file for recovery to find the package.
	            FileWriter commandFile = new FileWriter(dir.getPath() + "/command");
	            if (!TextUtils.isEmpty(dir.getPath() + "/command")) { 
	              commandFile.write("--update_package=/data/media/0/update.zip"); 
	              commandFile.write("\n");  
	            } 
	            commandFile.close();
	            
				PowerManager pm = (PowerManager) mContext.getSystemService(mContext.POWER_SERVICE);
				pm.reboot("recovery");
				mListener.onSuccess();
			} catch (Exception e) {
				e.printStackTrace();
				if (mListener != null) {
					mListener.onError(-3, "Unknown exception");
				}
			}
		}
	};

	/**
	 * update system
	 * 
	 * @param context
	 * @param filepath
	 * @param listener
	 */
	public synchronized void updateSystem(Context context, String filepath, UpdateSysteListener listener) {
		// mUpdateThread is never cleared, so each instance starts at most one update; later calls
		// return without calling the listener.
		if (mUpdateThread != null) {
			return;
		}
		mUpdateThread = new UpdateThread(context, filepath, listener);
		mUpdateThread.start();
	}
	/**
	 * Returns -1 when oldPath does not exist and -2 if any exception occurs. Otherwise it returns
	 * 0 after copying every byte in 1024-byte chunks over whatever was at newPath.
	 */
	public int copyFile(String oldPath, String newPath) {
		try {
            int bytesum = 0;
            int byteread = 0;
            File oldfile = new File(oldPath);
            if (!oldfile.exists()) {  
                return -1; 
            }else{
                InputStream inStream = new FileInputStream(oldPath); //读入原文件
                FileOutputStream fs = new FileOutputStream(newPath);
                byte[] buffer = new byte[1024];
                while ( (byteread = inStream.read(buffer)) != -1) {
                    bytesum += byteread; //字节数 文件大小
                    fs.write(buffer, 0, byteread);
                }
                inStream.close();
                fs.close();
                return 0;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            return -2;
        }
	}
	
	public static boolean writeAndroidKernelLog() {  
        String cmdStr = "dmesg"; 
        return doCmdGetLog(cmdStr);  
    } 
	
	public static boolean writeSerialPortKernelLog(){
		String cmdStr = "cat sys/kernel/debug/ipc_logging/msm_serial_hs/log";
		return doCmdGetLog(cmdStr);  
	}
	
	/**
	 * Runtime.exec splits cmdStr on whitespace and runs it without a shell. Each stdout line is
	 * logged at info level between two debug markers, and the result is false only when reading
	 * the output throws.
	 */
	private static boolean doCmdGetLog(String cmdStr){
		Process process = null;
        
        try {  
            process = Runtime.getRuntime().exec(cmdStr);  
        } catch (IOException e) {  
            e.printStackTrace();  
        }  
        
        InputStream in1 = process.getInputStream();  
        BufferedReader reader = new BufferedReader(new InputStreamReader(in1));  
        String line = null;
        
        logger.debug("doCmdGetLog begin--------------");  
        process.getErrorStream();
        
        try {  
            while ((line = reader.readLine()) != null) {  
            	logger.info(line);
            }  
            
        } catch (IOException e) {  
            e.printStackTrace();  
            return false;
        }  
        finally{
        	logger.debug("doCmdGetLog over--------------"); 
        	try {
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
        }
        
        return true;
	}
}
