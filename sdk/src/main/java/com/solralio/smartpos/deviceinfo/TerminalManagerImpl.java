/*
 * Adapts the terminal manager interface to the device driver layer. Most methods check their
 * arguments against fixed ranges and then forward to the TerminalApi, which is fetched from
 * ProtocolProvider on every call. A few methods do more work. getDeviceInfo builds a combined
 * version string from the reported app and firmware versions. getPedestalType chooses between two
 * sysfs probing strategies using hardware info parsed from certificate bytes. Signature checks are
 * bounded to ten seconds and can run on a worker thread that reports through a callback.
 */
package com.solralio.smartpos.deviceinfo;

import android.content.Context;

import com.solralio.exception.SDKException;
import com.solralio.jni.vfc.VfcApiNative;
import com.solralio.protocol.ProtocolProvider;
import com.solralio.terminal2.TerminalApi;
import com.solralio.terminal2.TerminalStub;
import com.solralio.smartpos.api.entities.terminal.BeepParams;
import com.solralio.smartpos.api.entities.terminal.DeviceInfo;
import com.solralio.smartpos.api.entities.terminal.ProtocolVersion;
import com.solralio.smartpos.api.terminal.ITerminalManager;
import com.solralio.smartpos.api.terminal.OnCustomerConfigurationUpdateListener;
import com.solralio.smartpos.api.terminal.OnVerifySignCallback;
import com.solralio.smartpos.api.terminal.OnVfuupUpdateCallback;
import com.solralio.smartpos.api.terminal.TerminalConst;
import com.solralio.smartpos.impl.DeviceMaster;
import com.solralio.smartpos.appbackup.ApkSignVerifier;
import com.solralio.smartpos.install.CustomerInstaller;
import com.solralio.smartpos.install.InstallResult;
import com.solralio.smartpos.sdk.SdkProxy;
import com.solralio.smartpos.utils.DateUtil;
import com.solralio.smartpos.utils.FileUtils;
import com.solralio.smartpos.utils.FutureHelper;
import com.solralio.smartpos.utils.HardWareInfoUtil;
import com.solralio.smartpos.utils.ParamsUtils;
import com.solralio.smartpos.utils.ThreadUtils;
import com.solralio.smartpos.vfuup.VfuupUpdateManager;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TerminalManagerImpl implements ITerminalManager {

    /**
     * Created lazily by the first getInstance call and reused by every call after it.
     */
    private static TerminalManagerImpl instance = null;

    public static TerminalManagerImpl getInstance() {
        if (instance == null) {

            instance = new TerminalManagerImpl();
        }
        return instance;
    }

    /**
     * The driver is looked up on each call rather than cached, so every method reaches whatever
     * protocol ProtocolProvider returns at that moment.
     */
    public TerminalApi getDriver() {
        return ProtocolProvider.getProtocol().getTerminalApi();
    }

    @Override
    public DeviceInfo getDeviceInfo() throws SDKException {
        DeviceInfo deviceInfo = getDriver().getDeviceInfo();
        // 取数字(可带小数点和字母)
        Pattern patternApp = Pattern.compile("[0-9]{1,}[A-Z]{0,1}\\.[0-9]{1,}\\.{0,1}[0-9]{0,}\\.{0,1}[A-Z]{0,}"); // 匹配格式
        // The same pattern is applied to both strings. find() takes the first run of digits, an
        // optional capital letter, a dot, digits, up to two more optional dots with digits, and
        // trailing capitals. For example, "V1.2.3" yields "1.2.3" and "FW 2A.05" yields "2A.05".
        Matcher matcherApp = patternApp.matcher(deviceInfo.getAppVersion());
        Matcher matcherFrm = patternApp.matcher(deviceInfo.getFirmwareVersion());
        boolean state = matcherApp.find();
        boolean state1 = matcherFrm.find();
        // The spliced version is set only when both strings match; otherwise deviceInfo is
        // returned exactly as the driver filled it. With the sample values the result is
        // "VA.123.S.2A05." followed by the date, because the dots are stripped from each match.
        if (state && state1) {
            StringBuilder sb = new StringBuilder();
            sb.append("VA.");
            sb.append(matcherApp.group().replace(".", ""));
            sb.append(".S.");
            sb.append(matcherFrm.group().replace(".", ""));
            sb.append(".");
            // Without a compile time, the spliced string ends with the trailing dot.
            if (null != deviceInfo.getAppVerCompileTime()) {
                sb.append(DateUtil.changeDate(deviceInfo.getAppVerCompileTime()));
            }

            deviceInfo.setSpliceVersion(sb.toString());
        }

        return deviceInfo;
    }

    @Override
    public boolean beep(BeepParams mode) throws SDKException {
        // The inclusive range is 20 to 20000, so 19 or 20001 throws SDK_CMD_ERROR_PARAM before the
        // driver is contacted.
        if (mode.getFrequency() < 20 || mode.getFrequency() > 20000) {
            throw new SDKException(SDKException.SDK_CMD_ERROR_PARAM);
        }
        return getDriver().beep(mode);
    }

    @Override
    public boolean indicatorLight(byte colorID/*LED ID1-15*/, byte flag/*OFF 0 FIXED 1 FLASH 2*/) throws SDKException {
        /* LED_TYPE OFF 0x00 关灯 */
        /* LED_TYPE FIXED 0x01 长亮模式（对应固定颜色点灯模式） */
        /* LED_TYPE FLASH 0x02 闪烁模式（对应闪烁点灯模式）*/
        if (colorID < 1 || colorID > 15) {
            throw new SDKException(SDKException.SDK_CMD_ERROR_PARAM);
        }
        // flag must be one of 0, 1 or 2, matching the OFF, FIXED and FLASH modes in the parameter
        // comment.
        ParamsUtils.paramsCheck(flag, new Byte[]{(byte) 0, (byte) 1, (byte) 2});
        return getDriver().setConfig(colorID, flag);
    }

    @Override
    public byte[] echoTest1(byte[] data) throws SDKException {
        return getDriver().transmitData(data);
    }

    @Override
    public byte[] echoTest2(byte len) throws SDKException {
        return getDriver().receiveData(len);
    }

    @Override
    public String getButtonBatteryVoltage() throws SDKException {
        // Selector 0 reads the button cell; selector 1, in the next method, reads the lithium
        // battery.
        return getDriver().getBatteryVoltage((byte)0);
    }

    @Override
    public String getLithiumBatteryVoltage() throws SDKException {
        return getDriver().getBatteryVoltage((byte)1);
    }

    @Override
    public String getLithiumBatteryEmperature() throws SDKException {
        return getDriver().getCounter();
    }

    @Override
    public boolean setSystemTime(String time) throws SDKException {
        return getDriver().setSerialNumber(time);
    }

    @Override
    public String getSystemTime() throws SDKException {
       return getDriver().getSerialNumber();
    }

    @Override
    public boolean setUserApplicationId(byte id) throws SDKException {
        // Accepted ids are 1 through 7 plus -1 (0xFF as a byte); any other value is rejected by
        // the check before it reaches setKey.
        ParamsUtils.paramsCheck(id,
                new Byte[]{(byte) 1, (byte) 2, (byte) 3, (byte) 4, (byte) 5, (byte) 6, (byte) 7, (byte) -1});
        return getDriver().setKey(id);
    }

    @Override
    public byte getUserApplicationId() throws SDKException {
        return getDriver().getStatus();
    }

    @Override
    public boolean nonblockingBeep(byte led, int frequency, int duration) throws SDKException {
        if (frequency < 20 || frequency > 20000) {
            throw new SDKException(SDKException.SDK_CMD_ERROR_PARAM);
        }
        // led must be 0 or 1; duration is passed through without a range check.
        ParamsUtils.paramsCheck(led, new Byte[]{(byte) 0, (byte) 1});
        return getDriver().sendPacket(led, frequency, duration);
    }

    @Override
    public ProtocolVersion getProtocolVersion() throws SDKException {
        return TerminalStub.getInstance().getProtocolVersion();
    }

    @Override
    public byte getPedestalType() {
        byte[] terminalInfoBytes = null;
        byte pedestalType = (byte) -1;
        if (null == terminalInfoBytes) {
            // If getCertificate throws, the trace is printed and terminalInfoBytes stays null,
            // which is then handed to init.
            try {
                terminalInfoBytes = SdkProxy.getInstance().getCertificate();
            } catch (SDKException e) {
                e.printStackTrace();
            }
        }
        // If the hardware info cannot be initialised, the result is -1, the same value the probing
        // helpers return when nothing is detected.
        if (HardWareInfoUtil.getInstance().init(terminalInfoBytes)) {
            int terminalVersion = HardWareInfoUtil.getInstance().terminalVersion();
            // Terminal version 2 reads the pedestal id from sysfs; every other version probes the
            // USB host tree.
            if (terminalVersion == 2) {
                return readPedestalTypeFromSysfs();
            } else {
                return readPedestalTypeFromUsb();
            }
        } else {
            return pedestalType;
        }
    }

    private byte readPedestalTypeFromSysfs() {
        byte pedestalType = (byte) -1;
        //判断位置
        String pt = FileUtils.readFile2String("/sys/class/pedestal/id", "UTF-8");
        //读取硬件版本号
        String version = FileUtils.readFile2String("sys/hw_ver//hw_version_str", "utf-8");

        // Only pedestal id "0" combined with a hardware version other than the excluded one leads
        // to a result. Then USB online "1" means the multi pedestal and any other content means
        // the lock pedestal; all remaining cases stay -1.
        if ("0".equals(pt) && !"X990_T".equals(version)) {
            //判断连接状态
            String usb = FileUtils.readFile2String("sys/class/power_supply/usb/online", "UTF-8");
            if ("1".equals(usb)) {
                //pt center
                pedestalType = TerminalConst.PedestalType.PEDESTAL_TYPE_MULT;
            } else {
                //pt customize
                pedestalType = TerminalConst.PedestalType.PEDESTAL_TYPE_LOCK;
            }
        }
        return pedestalType;
    }

    private byte readPedestalTypeFromUsb() {
        byte pedestalType = (byte) -1;
        File usb1 = new File("/sys/devices/platform/msm_hsusb_host/usb1");
        // Both the USB host node and the auto_loadctr file on port 1-1.3 must exist before the
        // power-supply state is read.
        if (usb1.exists()) {
            File usb1_3 = new File("/sys/devices/platform/msm_hsusb_host/usb1/1-1/1-1.3/auto_loadctr");
            if (usb1_3.exists()) {
                String on_linespl = FileUtils.readFile2String(new File("sys/class/power_supply/usb/online"), "utf-8");
                // An online value of "0" maps to the lock pedestal and "1" to the multi pedestal;
                // any other content leaves -1.
                if ("0".equals(on_linespl)) {
                    //pt customize
                    pedestalType = TerminalConst.PedestalType.PEDESTAL_TYPE_LOCK;
                } else if ("1".equals(on_linespl)) {
                    //pt center
                    pedestalType = TerminalConst.PedestalType.PEDESTAL_TYPE_MULT;
                }
            }
        }
        return pedestalType;
    }

    @Override
    public int loadDynamicLib() {
        return VfcApiNative.getInstance().LoadDynamicLib();
    }

    @Override
    public int updateBin(String filepath, OnVfuupUpdateCallback listener)
            throws SDKException {
        // The call returns 0 right after the update is started; progress and outcome arrive only
        // through the listener.
        VfuupUpdateManager.getInstance().startUpdate(DeviceMaster.getInstance().getContext(), filepath, listener);
        return 0;
    }

    @Override
    public byte[] downloadRamLib(byte tranType, byte ramLibID, byte[] libBytes) throws SDKException {
        return new byte[0];
    }

    @Override
    public String getRamVersion() throws SDKException {
       return ProtocolProvider.getProtocol().getInfoApi().getInfo();
    }

    @Override
    public int setIsOpenLog(boolean isOpenLog) {
        return ProtocolProvider.getProtocol().getTerminalApi().setLedState(isOpenLog);
    }

    @Override
    public boolean getIsOpenLog() {
        return ProtocolProvider.getProtocol().getTerminalApi().isReady();
    }

    @Override
    public void upgradeCustomPackages(String packages, OnCustomerConfigurationUpdateListener listener) {
        // Packages missing the required entries are reported through onError with
        // CONFIG_UNRECOGNIZED, and no install is attempted.
        if (!CustomerInstaller.hasRequiredEntries(packages)) {
            listener.onError(InstallResult.CONFIG_UNRECOGNIZED.getCode(), InstallResult.CONFIG_UNRECOGNIZED.getMessage());
            return;
        }
        CustomerInstaller.install(DeviceMaster.getInstance().getContext(), packages, listener);
    }

    @Override
    public boolean verifySignSync(String packageName, boolean isSystemSign) {
        // Blocks for at most 10 seconds and yields false if the check has not finished by then.
        return FutureHelper.get(
                10L, TimeUnit.SECONDS,
                false, // timeout return value
                new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        Context context = DeviceMaster.getInstance().getContext();
                        // The middleware signature check runs first. The system-signature check
                        // runs only when the first check fails and isSystemSign is true. Otherwise
                        // the result is false.
                        if (ApkSignVerifier.verifyWithMiddleware(context, packageName)) {
                            return true;
                        }
                        if (isSystemSign && ApkSignVerifier.verifyWithVfApk(context, packageName)) {
                            return true;
                        }
                        return false;
                    }
                });
    }

    @Override
    public void verifySign(
            final String packageName, final boolean isSystemSign, final OnVerifySignCallback callback)
            throws SDKException {
        // A null callback is rejected on the caller's thread, before any work is scheduled.
        if (null == callback) {
            throw new SDKException(SDKException.TERMINAL_CMD_RSP_CODE_ERR_PARAM);
        }
        // verifySignSync runs on a thread from ThreadUtils, so the callback is invoked on that
        // thread, up to about ten seconds later.
        ThreadUtils.executeMore(new Runnable() {
            @Override
            public void run() {
                callback.onVerifySignResult(verifySignSync(packageName, isSystemSign));
            }
        });
    }

    @Override
    public void setSystemSleepTime(int timeS) throws SDKException {
        getDriver().setTimeout(timeS);
    }

}
