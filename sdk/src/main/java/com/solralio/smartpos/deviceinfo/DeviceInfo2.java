/*
 * Static helpers that report facts about the device. The sources are Android system services, the
 * kernel's /proc files, StatFs mount statistics, a key/value map parsed by HardWareInfoUtil from
 * the SdkProxy certificate bytes, and a properties file of integer settings. The methods share no
 * fields, so every call reads its source afresh and the order of calls does not matter. Several
 * helpers return an empty string when reading fails. The Wi-Fi and Bluetooth helpers may switch a
 * radio on and back off, blocking the calling thread for up to about five seconds.
 */
package com.solralio.smartpos.deviceinfo;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.StatFs;
import android.os.SystemClock;
import android.os.storage.StorageManager;
import android.view.WindowManager;

import com.solralio.smartpos.sdk.SdkProxy;
import com.solralio.smartpos.utils.HardWareInfoUtil;
import com.solralio.smartpos.utils.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;

/**
 * Holds only static members, and no helper keeps a cache between calls.
 */
public class DeviceInfo2 {

    /**
     * Looks up one key in the hardware map, which is rebuilt on every call from the SdkProxy
     * certificate bytes. It returns "" if anything in the chain throws, and null if the map has no
     * such key.
     */
    public static String getHardwareInfo(String param)
    {
        String info = "";
        Map map = null;
        try {
            // map is a fresh local, so this test always passes and the certificate is parsed on
            // each call.
            if(null == map)
            {
                byte[] bs = SdkProxy.getInstance().getCertificate();
                // When init rejects the bytes, map stays null and the get below throws. The catch
                // turns that into the "" return value.
                if(HardWareInfoUtil.getInstance().init(bs))
                {
                    map = HardWareInfoUtil.getInstance().parse();
                }
            }
            // A value that is not a String throws ClassCastException, which is also caught and
            // yields "".
            info = (String) map.get(param);

        }catch (Exception e){
            e.printStackTrace();
        }
        return info;

    }

    /**
     * Returns the text between double quotes. For example, Hardware : "MT6762" collects
     * M,T,6,7,6,2 and the closing quote, and the final deleteCharAt drops that quote to give
     * MT6762.
     */
    public static String getNum(String cpuHard){
        char[] arr = cpuHard.toCharArray();
        int len = arr != null ? arr.length : 0;

        int iQuoCount = 0;//1 while inside double quotes

        StringBuilder newNumSB = new StringBuilder();//Collects the characters inside double quotes
        for (int i = 0; i < len; i++) {
            // The test comes before the quote toggle, so the opening quote is skipped but the
            // closing quote is still appended.
            if (iQuoCount != 0) {
                newNumSB.append(arr[i]);
            }

            if (arr[i] == '\"' && iQuoCount == 0) {
                iQuoCount = 1;
            } else if (arr[i] == '\"' && iQuoCount != 0) {
                iQuoCount = 0;

            }
        }

        // Assumes at least one quoted character was collected; an empty builder makes
        // deleteCharAt(-1) throw. With several quoted parts, such as "a" "b", only the last
        // closing quote is removed, giving a"b.
        newNumSB.deleteCharAt(newNumSB.length() - 1);
        return newNumSB.toString();
    }

    /**
     * model types returned by getModelType(); -1 for any other model
     */
    static public final int MODEL_X990   = 1;
    static public final int MODEL_X950   = 2;
    static public final int MODEL_X970   = 3;
    /**
     * Matches Build.MODEL exactly and case-sensitively, so any other model string yields -1.
     */
    public static int getModelType(){
        int result=-1;
        String name = Build.MODEL;
        if ("X990".equals(name)){
            result = MODEL_X990;
        }
        else if ("X950".equals(name)){
            result = MODEL_X950;
        }else if ("X970".equals(name)){
            result = MODEL_X970;
        }

        return result;
    }

    /**
     * get screen height
     * @return screen height in pixels
     */
    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Without a WindowManager, the height comes from the resources' DisplayMetrics.
        if (windowManager == null) {
            return context.getResources().getDisplayMetrics().heightPixels;
        }

        Point out = new Point();

        // getRealSize counts the whole panel, including system bars. The older getSize reports
        // only the area left to the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            windowManager.getDefaultDisplay().getRealSize(out);
        } else {
            //fromer method, not currect
            windowManager.getDefaultDisplay().getSize(out);
        }
        return out.y;
    }

    /**
     *  get screen width
     * @param context
     * @return screen width in pixels
     */
    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // The same fallback and API split as getScreenHeight, returning the x dimension instead.
        if (windowManager == null) {
            return context.getResources().getDisplayMetrics().widthPixels;
        }

        Point out = new Point();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            windowManager.getDefaultDisplay().getRealSize(out);
        } else {
            //fromer method, not currect
            windowManager.getDefaultDisplay().getSize(out);
        }
        return out.x;
    }

    /**
     * get wifi mac address
     * warning: if no address is available, this function turns wifi on and then off again;
     * @param context
     * @return wifi mac address
     */
    public static String getWifiMacAddress(Context context){
        String wifiMac = "";

        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        // The MAC is read through the application context's WifiManager. A null result means no
        // address is available yet.
        wifiMac = wifi.getConnectionInfo().getMacAddress();
        if (wifiMac == null) {
            int count = 0;
            // This placeholder is overwritten by the first poll, because the loop always runs at
            // least once, so it is never returned.
            wifiMac = "Turning on..." ;// Default value when the wifi turns on
            wifi.setWifiEnabled(true);
            boolean wait=true;
            // Polls at most 10 times at 500 ms intervals, about five seconds in all. If every poll
            // still gives null, null is returned.
            while (wait && count<10) {
                SystemClock.sleep(500);
                wifiMac = wifi.getConnectionInfo().getMacAddress();
                if ( wifiMac != null) {
                    wait = false;
                }
                count++;
            }
            // Wi-Fi is switched off again only in this branch, where it was switched on above.
            wifi.setWifiEnabled(false);
        }
        return wifiMac;
    }

    /**
     * get processor type
     * @return value of the "Hardware" line in /proc/cpuinfo
     */
    public static String getCpuHardware(){

        String str="";
        String[] cpuInfo={"",""};

        try {
            // Scans /proc/cpuinfo for the first line containing "Hardware".
            FileReader fr= new FileReader("/proc/cpuinfo");
            BufferedReader localBufferedReader = new BufferedReader(fr);
            while((str=localBufferedReader.readLine())!=null){
                if(str.contains("Hardware"))
                {
                    // Splitting on ':' leaves element 1 with its leading space. For example,
                    // "Hardware\t: MT6762" yields " MT6762".
                    cpuInfo = str.split(":");
                    break;
                }

            }
            localBufferedReader.close();

        } catch (IOException e) {
            // When no Hardware line is found, cpuInfo keeps its initial {"",""} and "" is
            // returned. A matching line without a colon gives a one-element array, so index 1
            // throws.
            return "";
        }
        return cpuInfo[1];

    }

    /**
     * keep 1 decimal
     * @param param
     * @return value rounded half up to one decimal
     */
    public static String formatOneDecimal(double param)
    {
        // BigDecimal(double) keeps the exact binary value, so 2.25 rounds half up to 2.3. A value
        // such as 0.05, stored as slightly above 0.05, also rounds up, to 0.1.
        BigDecimal bg = new BigDecimal(param);
        double f1=bg.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        // DecimalFormat uses the default locale's symbols, so the separator may be a comma instead
        // of a dot.
        DecimalFormat df = new DecimalFormat ( "0.0");
        return df.format(f1);
    }

    /**
     * must have android.permission.BLUETOOTH permission
     * and disable bluetooth after get address if it was turned on here
     * @return bluetooth address, or "" if bluetooth is not supported
     */
    public static String getBluetoothAddress() {
        BluetoothAdapter blueAdapter = BluetoothAdapter.getDefaultAdapter();
        if (blueAdapter == null) {
            return "";// Unsupported
        }
        // This earlier state decides whether the adapter is switched back off before returning.
        boolean wasEnabled = blueAdapter.isEnabled();
        if (!wasEnabled) {
            boolean ok = false;
            ok = blueAdapter.enable();
            if (ok) {
                // The loop runs while the state is anything other than STATE_ON, which also covers
                // STATE_TURNING_ON. It stops after 10 waits of 500 ms each, about five seconds. If
                // enable() returned false, the address is read at once without waiting.
                int count = 0;
                // wait up to 10 x 500 ms for the adapter to turn on
                while ((blueAdapter.getState() == BluetoothAdapter.STATE_TURNING_ON // turning on
                        || blueAdapter.getState() != BluetoothAdapter.STATE_ON) && count < 10) { // Not turned on
                    count++;
                    try {
                        Thread.sleep(500);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // The address is read whether or not the adapter reached STATE_ON within the wait.
        String btmac = blueAdapter.getAddress();

        // Only an adapter this method switched on is switched off again.
        if (blueAdapter != null && !wasEnabled)
            blueAdapter.disable();

        return btmac;
    }

    public static String getTotalMemory()
    {
        long size = 0;

        try {
            File file = new File("/proc/meminfo");
            // The 32-character buffer is enough, because only the first line, MemTotal, is read.
            BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file)), 32);
            String str = br.readLine();
            // Takes the text between the colon and the last 'k' of the "kB" unit.
            String temp = str.substring(str.indexOf(":")+1, str.lastIndexOf("k"));
            temp = temp.trim();
            // Integer division truncates to whole MiB. For example, 1893456 kB gives 1849.
            size= Long.parseLong(temp) / 1024;
            br.close();
        } catch (IOException e) {
            return "";
        }

        // Converts back to bytes, so the result is rounded down to a whole MiB. For example, 1849
        // * 1048576 = 1938817024.
        long bytesTotal = size * 1024L * 1024L;

        return bytesTotal  + "";

    }

    public static String getIpAddress2(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            String ip = "";
            // On mobile data, returns the first non-loopback IPv4 address found on any interface,
            // not necessarily the cellular one. If none is found, control falls through to the
            // final "".
            if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                try {
                    for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                        NetworkInterface intf = en.nextElement();
                        for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                            InetAddress inetAddress = enumIpAddr.nextElement();
                            if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                                ip = inetAddress.getHostAddress();
                                return ip;
                            }
                        }
                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                }

            } else if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                // Connection types other than mobile and Wi-Fi, and an absent or disconnected
                // network, all end in "".
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                int ipAddress = wifiInfo.getIpAddress();
                ip = intToIpString(ipAddress);
                return ip;
            }
        }
        return "";
    }

    /**
     * WifiInfo stores the address lowest byte first, so the low byte becomes the first octet. For
     * example, 0x0101A8C0 gives 192.168.1.1. The 0xFF mask cancels the sign extension of >>.
     */
    public static String intToIpString(int ipInt) {
        StringBuilder sb = new StringBuilder();
        sb.append(ipInt & 0xFF).append(".");
        sb.append((ipInt >> 8) & 0xFF).append(".");
        sb.append((ipInt >> 16) & 0xFF).append(".");
        sb.append((ipInt >> 24) & 0xFF);
        return sb.toString();
    }

    public static String getTotalStorageSize(Context mContext) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        // SDK_INT above 28 means API 29 or later. There, getPrimaryStorageSize is looked up by
        // reflection, so any lookup or invocation failure propagates to the caller as a declared
        // exception.
        if (Build.VERSION.SDK_INT > 28) {
            StorageManager sm = (StorageManager)mContext.getSystemService(Context.STORAGE_SERVICE);
            Method getPrimaryStorageSize = StorageManager.class.getMethod("getPrimaryStorageSize");
            long totalPrimaryStorageSize = (long)getPrimaryStorageSize.invoke(sm);
            Log.d("TerminalMessageHelper", totalPrimaryStorageSize + "B");
            return totalPrimaryStorageSize + "B";
        } else {
            long totalSize = 0;
            // On older releases, the total is the sum of blockSize * blockCount over ten fixed
            // mount points. A path that cannot be stat'ed makes the StatFs constructor throw
            // IllegalArgumentException, which is not caught.
            StatFs statfs = new StatFs("/dev");

            long blockSizeLong = statfs.getBlockSizeLong();
            long blockCountLong = statfs.getBlockCountLong();
            long totalbyte = blockSizeLong * blockCountLong;

            Log.d("", "dev block大小:" + blockSizeLong + ",block数目:"
                    + blockCountLong + ",总大小:" + totalbyte + "B");

            totalSize += totalbyte;

            statfs = new StatFs("/sys/fs/cgroup");

            blockSizeLong = statfs.getBlockSizeLong();
            blockCountLong = statfs.getBlockCountLong();
            totalbyte = blockSizeLong * blockCountLong;

            Log.d("", "cgroup block大小:" + blockSizeLong + ",block数目:"
                    + blockCountLong + ",总大小:" + totalbyte + "B");

            totalSize += totalbyte;

            statfs = new StatFs("/mnt/asec");

            blockSizeLong = statfs.getBlockSizeLong();
            blockCountLong = statfs.getBlockCountLong();
            totalbyte = blockSizeLong * blockCountLong;

            Log.d("", "asec block大小:" + blockSizeLong + ",block数目:"
                    + blockCountLong + ",总大小:" + totalbyte + "B");

            totalSize += totalbyte;

            statfs = new StatFs("/mnt/obb");

            blockSizeLong = statfs.getBlockSizeLong();
            blockCountLong = statfs.getBlockCountLong();
            totalbyte = blockSizeLong * blockCountLong;

            Log.d("", "obb block大小:" + blockSizeLong + ",block数目:"
                    + blockCountLong + ",总大小:" + totalbyte + "B");

            totalSize += totalbyte;

            statfs = new StatFs("/system");

            blockSizeLong = statfs.getBlockSizeLong();
            blockCountLong = statfs.getBlockCountLong();
            totalbyte = blockSizeLong * blockCountLong;

            Log.d("", "system block大小:" + blockSizeLong + ",block数目:"
                    + blockCountLong + ",总大小:" + totalbyte + "B");

            totalSize += totalbyte;

            statfs = new StatFs("/data");

            blockSizeLong = statfs.getBlockSizeLong();
            blockCountLong = statfs.getBlockCountLong();
            totalbyte = blockSizeLong * blockCountLong;

            Log.d("", "data block大小:" + blockSizeLong + ",block数目:"
                    + blockCountLong + ",总大小:" + totalbyte + "B");

            totalSize += totalbyte;

            statfs = new StatFs("/cache");

            blockSizeLong = statfs.getBlockSizeLong();
            blockCountLong = statfs.getBlockCountLong();
            totalbyte = blockSizeLong * blockCountLong;

            Log.d("", "cache block大小:" + blockSizeLong + ",block数目:"
                    + blockCountLong + ",总大小:" + totalbyte + "B");

            totalSize += totalbyte;

            statfs = new StatFs("/persist");

            blockSizeLong = statfs.getBlockSizeLong();
            blockCountLong = statfs.getBlockCountLong();
            totalbyte = blockSizeLong * blockCountLong;

            Log.d("", "persist block大小:" + blockSizeLong + ",block数目:"
                    + blockCountLong + ",总大小:" + totalbyte + "B");

            totalSize += totalbyte;

            statfs = new StatFs("/firmware");

            blockSizeLong = statfs.getBlockSizeLong();
            blockCountLong = statfs.getBlockCountLong();
            totalbyte = blockSizeLong * blockCountLong;

            Log.d("", "firmware block大小:" + blockSizeLong + ",block数目:"
                    + blockCountLong + ",总大小:" + totalbyte + "B");

            totalSize += totalbyte;

            statfs = new StatFs("/oem");

            blockSizeLong = statfs.getBlockSizeLong();
            blockCountLong = statfs.getBlockCountLong();
            totalbyte = blockSizeLong * blockCountLong;

            Log.d("", "oem block大小:" + blockSizeLong + ",block数目:"
                    + blockCountLong + ",总大小:" + totalbyte + "B");

            totalSize += totalbyte;
            Log.d("", "totalSize: " + totalSize + "B");
            // Both branches return the byte count with a "B" suffix, for example "15032385536B".
            return totalSize + "B";
        }
    }

    private  static Properties loadConfigProperties()
    {
        Properties prop = new Properties();
        try {
            // The file is read from a fixed path. On IOException the Properties object is still
            // returned, empty or partly loaded.
            InputStream in = new FileInputStream("/data/Socsiconfig/HWcount");
            prop.load(in);     ///加载属性列表
            in.close();
        }catch (IOException e){
            e.printStackTrace();
        }
        return prop;
    }

    /**
     * Re-reads the file on every call, so it always reflects the latest saved value.
     */
    public static int getConfigInt(String  item)
    {
        Properties prop = loadConfigProperties();
        String value = prop.getProperty(item);
        // A missing key reads as 0. A non-numeric value makes Integer.valueOf throw
        // NumberFormatException, which is not caught.
        if (value==null) value="0";
        return Integer.valueOf(value);
    }


    private static void saveConfigProperty(String item,String value)
    {
        // The existing entries must be loaded before the stream is opened, because opening with
        // append=false truncates the file.
        Properties prop = loadConfigProperties();
        FileOutputStream os = null;
        try {
            os = new FileOutputStream("/data/Socsiconfig/HWcount",false);
            prop.setProperty(item,value);
            // The whole property set is rewritten with the one changed key. store also writes the
            // comment and a timestamp line at the top.
            prop.store(os, "The New properties file");
        }catch (IOException e){
            e.printStackTrace();
        }
        finally {
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


}
