/*
 * Erases the key area through the SDK key manager and, only when no external storage is detected,
 * broadcasts a master-clear intent.
 */
package com.solralio.smartpos.appbackup;

import android.content.Context;
import android.content.Intent;
import android.os.StatFs;

import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.SdkApiHolder;
import com.solralio.smartpos.utils.SdPath;

import java.io.File;
import java.text.DecimalFormat;

public class FactoryResetUtil {

    /**
     * Returns -2 when formatKeyArea returns false or throws SDKException, and 0 otherwise. When a
     * card is detected, it returns 0 without any broadcast.
     */
    public static int factoryReset(Context context) {
        boolean ok = false;
        try {
            ok = SdkApiHolder.getInstance().getKeyManager().formatKeyArea();
        } catch (SDKException e) {
            e.printStackTrace();
        }

        if (!ok) {
            return -2; //擦除key数据失败
        }

        boolean hasSd = hasExternalStorage();
        if (!hasSd){
            context.sendBroadcast(new Intent("android.intent.action.MASTER_CLEAR"));
        }

        return 0;
    }

    /**
     * Any exception, for example from StatFs on the path, counts as no storage and leads
     * factoryReset to broadcast.
     */
    private static boolean hasExternalStorage() {
        try {
            File sdcard = new File(SdPath.getRealExternalSDpath());

            StatFs sf = new StatFs(sdcard.getPath());
            // 获取存储块的数量
            long count = sf.getBlockCount();
            // 获取单个存储块的大小(byte)
            long size = sf.getBlockSize();

            // 转换单位
            double total = (count * size) / 1024 / 1024 / 1024.0;

            DecimalFormat format = new DecimalFormat("#.##");
            String sdTotalStr = format.format(total);
            if (sdTotalStr.equals("0")) {
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

}
