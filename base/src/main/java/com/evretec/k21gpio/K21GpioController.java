/*
 * Switches power to the K21 part and drives one GPIO line, choosing the mechanism by the device
 * model string from Build.MODEL. Each public operation compares that string case-insensitively
 * against fixed model names. It then routes the call either to native methods in the k21power
 * library or, for HI96 pin operations, to reads and writes of files under /sys/class/gpio. The
 * sysfs helpers return 0 on success and -1 when an exception is caught, while native results are
 * mostly passed back as given. Models that match no name fall through to the same native calls as
 * X990.
 */
package com.evretec.k21gpio;

import android.os.Build;
import android.os.SystemClock;

import com.solralio.smartpos.utils.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;

public class K21GpioController {

    /**
     * Read once per instance; every branch compares it case-insensitively, so "hi96" and "HI96"
     * take the same path.
     */
    private String model = Build.MODEL;

    public K21GpioController(){}

    static {
        // Runs at class initialisation, before any native method can be bound; if the library
        // cannot be loaded the class fails to initialise and no instance can be created.
        System.loadLibrary("k21power");

    }

    /**
     * Returns 0 on success for the HI96 family; for other models the native return value is passed
     * through unchanged, and X970 reports 0 without making any call.
     */
    public int K21PowerOn(){
        int ret;

        if(model.equalsIgnoreCase("HI96") || model.equalsIgnoreCase("ZW-DT200")
                || model.equalsIgnoreCase("ZW-WT200")){
            //HI96IO
            ret = HI96K21PowerOn(1);
            // The HI96 native call signals success with 1, so it is mapped to 0; any other value,
            // such as 0 or a negative code, becomes -1.
            if(ret==1)return 0;
            return -1;
        }
        else if(model.equalsIgnoreCase("X990")){
            ret = X990K21PowerOn(1);
        }
        else if(model.equalsIgnoreCase("A9") || model.equalsIgnoreCase("i80")
                || model.equalsIgnoreCase("s300")){
            // These models switch power by setting GPIO 95 high through the generic pin setter
            // rather than a dedicated power call.
            ret = X990SetGpioValue(95,1);
        }
        else if(model.equalsIgnoreCase("P990-XD")){
            ret = P990K21PowerOn(1);
        }
        else if(model.equalsIgnoreCase("X970")){
            ret = 0;
        }
        else {
            //LINUX_IOCTL
            ret = X990K21PowerOn(1);
        }

        return ret;
    }



    /**
     * Mirrors K21PowerOn with value 0 and the same HI96 result mapping.
     */
    public int K21PowerOff(){
        int ret;

        if(model.equalsIgnoreCase("HI96") || model.equalsIgnoreCase("ZW-DT200")
                || model.equalsIgnoreCase("ZW-WT200")){
            //HI96IO
            ret = HI96K21PowerOn(0);
            if(ret==1)return 0;
            return -1;
        }
        else if(model.equalsIgnoreCase("X990")){
            ret = X990K21PowerOn(0);
        }
        else if(model.equalsIgnoreCase("A9") || model.equalsIgnoreCase("i80")
                || model.equalsIgnoreCase("s300")){
            ret = X990SetGpioValue(95,0);
        }
        else if(model.equalsIgnoreCase("P990-XD")){
            ret = P990K21PowerOn(0);
        }
        else if(model.equalsIgnoreCase("X970")){
            // X970 power-cycles instead of staying off
            X990K21PowerOn(0);
            // Waits 100 ms between the off and on calls; the returned code is that of the final
            // power-on, so the result of the power-off call is discarded.
            SystemClock.sleep(100);
            ret = X990K21PowerOn(1);
        } else {
            //LINUX_IOCTL
            ret = X990K21PowerOn(0);
        }

        return ret;
    }

    public native int ChargeLedOnOff(int value);
    public native int P990K21PowerOn(int value);
    public native int P990K21Download(int value);
    public native int P990KeyVolup(int value);
    public native int P990KeyFunc(int value);
    public native int P990KeyHome(int value);
    public native int P990KeyBack(int value);
    public native int P990KeyAppSwitch(int value);
    public native int P990KeyCamera(int value);
    public native int P990KeyScan(int value);
    public native int UsbOTGEn(int value);

    // HI96IOCTL
    private native int HI96K21PowerOn(int value);

    // LINUX_IOCTL
    private native int X990K21PowerOn(int value);

    /**
     * HI96 reads pin 28 through sysfs and returns -1 if the file cannot be read or parsed; every
     * other model, including ZW-DT200 and ZW-WT200, reads pin 3 natively, the X990/i80/A9 branch
     * being identical to the fallback.
     */
    public int getSafeValue(){
        if(model.equalsIgnoreCase("HI96")){
            return HI96GetGpioValue(28);
        }
        else if(model.equalsIgnoreCase("X990") || model.equalsIgnoreCase("i80") || model.equalsIgnoreCase("A9")){
            return X990GetGpioValue(3);
        }
        else{
            return X990GetGpioValue(3);
        }
    }

    public native int HI96GetInputValue();
    public native int HI96GetTPRST();
    public native int HI96GetTPINT();

    public int HI96GetGpioValue(int num){
        FileInputStream fin = null;
        int res = -1;

        try {
            // Only one byte is read, so a file holding "1\n" yields "1" and res 1; the trailing
            // newline never reaches Integer.valueOf.
            fin = new FileInputStream("/sys/class/gpio/gpio"+num+"/value");
            byte[] buf = new byte[1];

            fin.read(buf);

            String s = new String(buf, "UTF-8");
            Log.d("", "res = "+s);
            fin.close();

            // A non-digit byte makes valueOf throw NumberFormatException, which the catch turns
            // into the -1 result.
            res = Integer.valueOf(s);
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        return res;
    }

    private int HI96SetGpioValue(int num, int Value){
        FileOutputStream fos;
        int res = -1;
        try {
            fos = new FileOutputStream("/sys/class/gpio/gpio"+num+"/value");
            // Writes the decimal text of Value, e.g. 1 becomes the single byte "1".
            String str = Value+"";
            fos.write(str.getBytes());
            fos.flush();
            Log.d("","write = " + Value);
            fos.close();

            res = 0;
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        return res;
    }

    /**
     * HI96 writes "in" to the direction file of pin 28; other models pass (3, 0, 1) to the native
     * setter, whereas setGpioDirectionOut passes (3, 1, 0).
     */
    public int setGpioDirectionIn(){
        int res;

        if(model.equalsIgnoreCase("HI96")){
            res = HI96SetGpioDirection(28,"in");
        }
        else if(model.equalsIgnoreCase("X990") || model.equalsIgnoreCase("A9") || model.equalsIgnoreCase("i80")){
            res = X990SetGpioDir(3, 0, 1);
        }
        else{
            res = X990SetGpioDir(3, 0, 1);
        }
        return res;
    }

    public int setGpioDirectionOut(){
        int res;

        if(model.equalsIgnoreCase("HI96")){
            res = HI96SetGpioDirection(28,"out");
        }
        else if(model.equalsIgnoreCase("X990") || model.equalsIgnoreCase("A9") || model.equalsIgnoreCase("i80")){
            res = X990SetGpioDir(3, 1, 0);
        }
        else{
            res = X990SetGpioDir(3, 1, 0);
        }
        return res;
    }

    public int getGpioDirection(){
        String direction;
        if(model.equalsIgnoreCase("HI96")){
            direction = HI96getGpioDirection(28);
            // sysfs direction content ends with a newline
            if("in".equalsIgnoreCase(direction.trim())){
                return 0;
            }
            // Anything other than "in", including the empty string returned when the read throws,
            // is reported as 1.
            return 1;
        }
        else if(model.equalsIgnoreCase("X990")){
            // The native result is returned as is, not normalised to 0 or 1 here.
            return X990GetGpioDir(3);
        }
        else{
            return X990GetGpioDir(3);
        }
    }

    public int HI96SetGpioDirection(int num, String Value){
        FileOutputStream fos;
        int res = -1;
        try {
            fos = new FileOutputStream("/sys/class/gpio/gpio"+num+"/direction");
            String str = Value;
            fos.write(str.getBytes());
            fos.flush();
            Log.d("","write = " + Value);
            fos.close();
            res  = 0;
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        return res;
    }

    private String HI96getGpioDirection(int num){
        FileInputStream fin = null;
        byte[] readData;
        String Line = "";
        int len = 0;
        // At most 1024 bytes are taken in a single read; readData is then sized to exactly the
        // bytes read so the string carries no trailing zero bytes.
        byte[] buf = new byte[1024];
        try {
            fin = new FileInputStream("/sys/class/gpio/gpio"+num+"/direction");
            len = fin.read(buf);

            readData = new byte[len];

            System.arraycopy(buf, 0, readData, 0, readData.length);
            String s = new String(readData,"UTF-8");
            Log.d("", "res = "+s);
            fin.close();
            Line = s;
        } catch (Exception e) {

            e.printStackTrace();
        }
        // Remains the initial empty string when opening or reading throws.
        return Line;
    }

    /**
     * Sets pin 28 through sysfs on HI96 (0 on success, -1 on failure) and pin 3 natively
     * elsewhere; value is forwarded as given, with no range check.
     */
    public int safetyUpdateSystem(int value){
        int res;
        if(model.equalsIgnoreCase("HI96")){
            res = HI96SetGpioValue(28, value);
        }
        else if(model.equalsIgnoreCase("X990") || model.equalsIgnoreCase("A9") || model.equalsIgnoreCase("i80")){
            res = X990SetGpioValue(3, value);
        }
        else{
            res = X990SetGpioValue(3, value);
        }
        return res;
    }

    public native int X990SetGpioValue(int value,int direction);
    private native int X990GetGpioValue(int value);
    public native int X990SetGpioDir(int value,int direction,int status);
    private native int X990GetGpioDir(int value);
}
