/*
 * Copies an OTA package into an otacache folder on internal storage and hands the copy to
 * RecoverySystem for installation. updateOta sets the shared static packageName before
 * clearMyCache reads it, so the cleanup must run after that assignment. The return value reports
 * only whether the copy succeeded, not whether installation started.
 */
package com.solralio.smartpos.utils;

import android.content.Context;
import android.os.RecoverySystem;

import com.solralio.smartpos.utils.log4j.Logger;

import java.io.File;
import java.io.IOException;

public class OTAUpdateUtils {
    private static Logger logger = Logger.getLogger(OTAUpdateUtils.class);
    private static final String TAG = "OTAUpdateUtils";
    private static String packageName = null ;

    public static boolean updateOta(Context context,String ota_file){
        packageName = SdPath.getRealInternalSDpath() + "/otacache/";
        FileUtils.createOrExistsDir(packageName);
        Log.d(TAG,"OTA任务线程开始");
        // Deletes .zip and .xml files left from earlier runs; the filter also matches
        // subdirectories.
        if(clearMyCache())
        {
            Log.d(TAG,"清空cache目录下的zip文件成功");
        }
        else
        {
            Log.d(TAG,"清空cache目录下的zip文件失败");
        }
        File oriFile = new File(ota_file);
        String des_file_str = packageName+oriFile.getName();
        File desFile = new File(des_file_str);
        boolean copyRes = FileUtils.copyFile(oriFile,desFile);
        Log.d(TAG,"拷贝结果:"+copyRes+"    desFile:" + desFile);
        if(copyRes)
        {
            try {
                // Waits one second after the copy before installing; an interrupt only prints the
                // stack trace.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            try {
                Log.d(TAG,"准备升级BP OTA---");
                // Reboots into recovery to apply desFile; an IOException is printed, and updateOta
                // still returns true.
                RecoverySystem.installPackage(context, desFile);
                Log.d(TAG,"发出BP OTA升级---");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return copyRes;
    }

    private static boolean clearMyCache() {
        Log.d(TAG,"准备清理日志");
        boolean ret = false;
        File file = new File(packageName);
        SuffixAndDirFilter sadf=new SuffixAndDirFilter();
        sadf.addParam(".zip");
        sadf.addParam(".xml");
        File[] files = file.listFiles(sadf);
        if (files != null) {
            for ( int i = 0; i < files.length; i++) {
                // ret keeps only the result of the last delete, and it stays false when nothing
                // matched.
                ret = files[i].delete();
            }
        }else{
            Log.d(TAG,"清除缓存的目录为空");
        }
        return ret;
    }

}
