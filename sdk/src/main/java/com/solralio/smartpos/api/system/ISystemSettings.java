package com.solralio.smartpos.api.system;

import android.content.Context;

import com.evretec.SoSDKManager;
import com.solralio.aidl.screensaver.ScreensaverConfig;
import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.OnResultListener;

import java.lang.reflect.InvocationTargetException;

/**
 * Most int getters and setters here report failure through negative codes from
 * SystemSettingsConst: CODE_ERROR_BASE -1, CODE_ERROR_NOSUPPORT -2 and CODE_ERROR_EXCEPTION -3.
 * Callers should therefore test for a result below zero rather than compare against one code. A
 * getter returns 1 or 0 on success, so a result of 0 means disabled, not failed. getStatusbarState
 * is the exception to the usual sense: there 1 means the status bar is disabled.
 * setStatusbarStatePersistent takes enable first and persistent second, which is the reverse of
 * the order its javadoc lists them, so positional arguments are easy to swap by mistake. Several
 * state getters return String instead of boolean or int; the values a caller can compare against
 * are only those listed in each javadoc. One example is getBTSettingState, which returns disable,
 * blueIng, enable or close. setTimerRebootTime treats any value of zero or less as switching the
 * timer off, so passing 0 does not mean reboot immediately.
 */
public interface ISystemSettings {

    /**
     * 系统设置初始化方法，位于sdk内部被调用，客户请忽略
     *
     * @param context
     */
    boolean init(Context context);

    /**
     * 获取SoSDK管理类
     *
     * @return SoSDK管理类
     */
    public SoSDKManager getSosdkManager();

    /**
     * 用于获取安卓固件编译版本，跟设备型号相关
     *
     * @return 固件编译版本
     */
    String getFirmwareVersion();

    /**
     * 用于获取安卓硬件版本，跟设备型号相关
     *
     * @return 硬件版本
     */
    String getHardwareVersion();

    /**
     * 用于获取SO SDK的API版本
     *
     * @return SO SDK的API版本
     */
    public String getSoSDKApiVersion();

    /**
     * 用于获取返回键状态
     *
     * @return 1-启用 0-禁用
     * @see SystemSettingsConst#CODE_ERROR_BASE SystemSettingsConst.CODE_ERROR_BASE - 操作失败
     * @see SystemSettingsConst#CODE_ERROR_NOSUPPORT
     * SystemSettingsConst.CODE_ERROR_NOSUPPORT - 操作失败
     * @see SystemSettingsConst#CODE_ERROR_EXCEPTION
     * SystemSettingsConst.CODE_ERROR_EXCEPTION - 操作失败
     */
    int getKeyBackState();

    /**
     * 用于设置返回键的状态
     *
     * @param enable true-启用 false-禁用
     * @return 返回值是大于等于0，则表示操作成功；否则表示操作失败
     * @see SystemSettingsConst#CODE_ERROR_BASE SystemSettingsConst.CODE_ERROR_BASE - 操作失败
     * @see SystemSettingsConst#CODE_ERROR_NOSUPPORT
     * SystemSettingsConst.CODE_ERROR_NOSUPPORT - 操作失败
     * @see SystemSettingsConst#CODE_ERROR_EXCEPTION
     * SystemSettingsConst.CODE_ERROR_EXCEPTION - 操作失败
     */
    int setKeyBackState(boolean enable);

    /**
     * 用于设置屏蔽一体机Recent 和 Home 按键
     *
     * @param enable 按键状态
     * @return 返回 0 表示成功， 若返回值 < 0 则 表示从 android 产品获取状态失败
     */
    int setKeyBackFullState(int enable);

    /**
     * 用于获取Recent键状态
     *
     * @return 1-启用 0-禁用
     * @see SystemSettingsConst#CODE_ERROR_BASE SystemSettingsConst.CODE_ERROR_BASE - 操作失败
     * @see SystemSettingsConst#CODE_ERROR_NOSUPPORT
     * SystemSettingsConst.CODE_ERROR_NOSUPPORT - 操作失败
     * @see SystemSettingsConst#CODE_ERROR_EXCEPTION
     * SystemSettingsConst.CODE_ERROR_EXCEPTION - 操作失败
     */
    int getKeyRecentState();

    /**
     * 用于设置Recent键的状态
     *
     * @param enable true-启用 false-禁用
     * @return 返回值是大于等于0，则表示操作成功；否则表示操作失败
     * @see SystemSettingsConst#CODE_ERROR_BASE SystemSettingsConst.CODE_ERROR_BASE - 操作失败
     * @see SystemSettingsConst#CODE_ERROR_NOSUPPORT
     * SystemSettingsConst.CODE_ERROR_NOSUPPORT - 操作失败
     * @see SystemSettingsConst#CODE_ERROR_EXCEPTION
     * SystemSettingsConst.CODE_ERROR_EXCEPTION - 操作失败
     */
    int setKeyRecentState(boolean enable);

    /**
     * 用于获取Home键状态
     *
     * @return 1-启用 0-禁用
     * @see SystemSettingsConst#CODE_ERROR_BASE SystemSettingsConst.CODE_ERROR_BASE - 操作失败
     * @see SystemSettingsConst#CODE_ERROR_NOSUPPORT
     * SystemSettingsConst.CODE_ERROR_NOSUPPORT - 操作失败
     * @see SystemSettingsConst#CODE_ERROR_EXCEPTION
     * SystemSettingsConst.CODE_ERROR_EXCEPTION - 操作失败
     */
    int getKeyHomeState();

    /**
     * 用于设置Home键状态
     *
     * @param enable true-启用 false-禁用
     * @return 返回值是大于等于0，则表示操作成功；否则表示操作失败
     * @see SystemSettingsConst#CODE_ERROR_BASE SystemSettingsConst.CODE_ERROR_BASE - 操作失败
     * @see SystemSettingsConst#CODE_ERROR_NOSUPPORT
     * SystemSettingsConst.CODE_ERROR_NOSUPPORT - 操作失败
     * @see SystemSettingsConst#CODE_ERROR_EXCEPTION
     * SystemSettingsConst.CODE_ERROR_EXCEPTION - 操作失败
     */
    int setKeyHomeState(boolean enable);

    /**
     * 用于获取POWER键的状态
     *
     * @return 1-启用 0-禁用
     * @see SystemSettingsConst#CODE_ERROR_BASE SystemSettingsConst.CODE_ERROR_BASE - 操作失败
     * @see SystemSettingsConst#CODE_ERROR_NOSUPPORT
     * SystemSettingsConst.CODE_ERROR_NOSUPPORT - 操作失败
     * @see SystemSettingsConst#CODE_ERROR_EXCEPTION
     * SystemSettingsConst.CODE_ERROR_EXCEPTION - 操作失败
     */
    int getKeyPowerState();

    /**
     * 用于设置POWER键状态
     *
     * @param enable true-启用 false-禁用
     * @return 返回值是大于等于0，则表示操作成功；否则表示操作失败
     * @see SystemSettingsConst#CODE_ERROR_BASE SystemSettingsConst.CODE_ERROR_BASE - 操作失败
     * @see SystemSettingsConst#CODE_ERROR_NOSUPPORT
     * SystemSettingsConst.CODE_ERROR_NOSUPPORT - 操作失败
     * @see SystemSettingsConst#CODE_ERROR_EXCEPTION
     * SystemSettingsConst.CODE_ERROR_EXCEPTION - 操作失败
     */
    int setKeyPowerState(boolean enable);

    /**
     * 用于获取状态栏禁用状态
     *
     * @return 1-禁用 0-未禁用
     * @see SystemSettingsConst#CODE_ERROR_BASE SystemSettingsConst.CODE_ERROR_BASE - 操作失败
     * @see SystemSettingsConst#CODE_ERROR_NOSUPPORT
     * SystemSettingsConst.CODE_ERROR_NOSUPPORT - 操作失败
     * @see SystemSettingsConst#CODE_ERROR_EXCEPTION
     * SystemSettingsConst.CODE_ERROR_EXCEPTION - 操作失败
     */
    int getStatusbarState();

    /**
     * 用于禁用状态栏
     *
     * @param enable true-禁用 false-取消禁用
     * @return 返回值是大于等于0，则表示操作成功；否则表示操作失败
     * @see SystemSettingsConst#CODE_ERROR_BASE SystemSettingsConst.CODE_ERROR_BASE - 操作失败
     * @see SystemSettingsConst#CODE_ERROR_NOSUPPORT
     * SystemSettingsConst.CODE_ERROR_NOSUPPORT - 操作失败
     * @see SystemSettingsConst#CODE_ERROR_EXCEPTION
     * SystemSettingsConst.CODE_ERROR_EXCEPTION - 操作失败
     */
    int setStatusbarState(boolean enable);

    /**
     * 用于获取设备CPUID
     *
     * @return 如果设备不支持硬件读取，则返回值为null
     */
    String getCpuId();

    /**
     * Get flash id
     *
     * @return flash id, null if failure
     */
    String getFlashId();

    /**
     * 用于获取CPU占用率
     *
     * @return CPU占用率
     */
    String getCpuRate();

    /**
     * 设置状态栏电池电量以百分比显示
     *
     * @param context 上下文
     * @param enable true-显示百分比 false-取消百分数显示
     */
    void showBatteryPercentage(Context context, boolean enable);

    /**
     * 用于解锁系统锁定界面
     *
     * @param context 上下文
     */
    void clearLock(Context context);

    /**
     * 用于获取系统重启定时器周期
     *
     * @return > 0, 运行中系统重启的间隔时间
     * @see SystemSettingsConst#CODE_ERROR_BASE SystemSettingsConst.CODE_ERROR_BASE - 获取失败
     */
    int getTimerRebootTime();

    /**
     * 用于设置系统重启定时器的时间
     *
     * @param minutes <= 0关闭定时器，> 0运行中，系统重启间隔的时间
     * @return true-设置成功 false-设置失败
     */
    boolean setTimerRebootTime(int minutes);

    /**
     * 用于获取多网络状态
     *
     * @return true 为开启 false 为关闭
     */
    boolean isMultiNetwork();

    /**
     * 用于设置多网络状态
     *
     * @param enable true 开启 false 关闭
     */
    void setMultiNetwork(boolean enable);

    /**
     * 用于获取多网络配置项的值
     *
     * @return String类型的值
     * @see SystemSettingsConst.NetworkPrefer
     */
    String getMultiNetworkPrefer();

    /**
     * 用于升级时设置多网络配置项的值
     *
     * @param configStr 一个可用的String
     * @return true-操作成功 false-操作失败
     * @see SystemSettingsConst.NetworkPrefer
     */
    boolean setMultiNetworkPrefer(String configStr);

    /**
     * 用于获取SN号
     *
     * @return SN号字符串
     */
    String getPTID();

    /**
     * 用于设置默认时区
     *
     * @param defaultTimeZoneId 时区ID，参见{@link SystemSettingsConst.TimeZones}
     * @return true 设置成功；false 设置失败
     */
    boolean setDefaultTimeZone(String defaultTimeZoneId);

    /**
     * 用于替换系统logo
     *
     * @param configXmlFile 可以是zip包，可以是XML文件
     * @throws SDKException
     *          Constant#EXCEPTION_PARAM SDKException.PARAM_CHECK_ERROR - 传入参数合法性检查失败，文件路径不存在
     *          Constant.EXCEPTION_SYSTEM SDKException.SYS_ERROR - 系统运行异常，原因为传入文件夹而非文件
     */
    void setNewLogo(Context context, String configXmlFile) throws SDKException;

    /**
     * 用于设置开机声音
     *
     * @param path MP3文件路径或者目录（为zip目录），可以自行验证是否为真实MP3文件，非MP3文件请勿调用
     * @return 是否设置成功
     * @throws SDKException
     *          Constant#EXCEPTION_PARAM SDKException.PARAM_CHECK_ERROR - 传入参数合法性检查失败，文件路径不存在
     *          Constant.EXCEPTION_SYSTEM SDKException.SYS_ERROR - 系统运行异常，原因为传入文件夹而非文件
     */
    boolean setBootSound(String path) throws SDKException;

    /**
     * 用于替换系统开机动画
     *
     * @param path 开机动画的包（以zip为后缀名）或者是包所在的路径
     * @return 是否设置成功
     * @throws SDKException
     *          Constant#EXCEPTION_PARAM SDKException.PARAM_CHECK_ERROR - 传入参数合法性检查失败，文件路径不存在
     *          Constant.EXCEPTION_SYSTEM SDKException.SYS_ERROR - 系统运行异常，原因为传入文件夹而非文件
     */
    boolean setBootAnimation(String path) throws SDKException;

    /**
     * 用于获取状态栏状态
     *
     * @param enable true-禁用/开启 false-可以下拉
     * @return 1-禁用/开启 0-可以下拉
     * @see SystemSettingsConst#CODE_ERROR_BASE SystemSettingsConst.CODE_ERROR_BASE - 获取失败
     * @see SystemSettingsConst#CODE_ERROR_NOSUPPORT
     * SystemSettingsConst.CODE_ERROR_NOSUPPORT - 获取失败
     * @see SystemSettingsConst#CODE_ERROR_EXCEPTION
     * SystemSettingsConst.CODE_ERROR_EXCEPTION - 获取失败
     */
    int getStatusbarStatePersistent(boolean enable);

    /**
     * 用于设置状态栏状态，能够永久生效
     *
     * @param persistent true-永久/当前 false-当前/永久
     * @param enable     true-禁用/开启 false-可以下拉
     * @return 1-禁用/开启 0-可以下拉
     * @see SystemSettingsConst#CODE_ERROR_BASE SystemSettingsConst.CODE_ERROR_BASE - 设置失败
     * @see SystemSettingsConst#CODE_ERROR_NOSUPPORT
     * SystemSettingsConst.CODE_ERROR_NOSUPPORT - 设置失败
     * @see SystemSettingsConst#CODE_ERROR_EXCEPTION
     * SystemSettingsConst.CODE_ERROR_EXCEPTION - 设置失败
     */
    int setStatusbarStatePersistent(boolean enable, boolean persistent);

    /**
     * Disable apps listed as parameters to auto-start on boot up after installation.
     * @param packages applications names to be disabled
     * @return true if success
     */
    boolean disableUsbInstallerAutoStartup(String... packages);

    /**
     * Activate apps listed as parameters to auto-start on boot up after installation.
     * @param packages applications names to be activated
     * @return true if success
     */
    boolean restoreUsbInstallerAutoStartup(String... packages);

    /**
     * 下载和安装云白名单
     * @param url
     * @param listener
     */
    void downloadNetworkWhitelisting(String url, NetworkWhitelistingListener listener);

    /**
     * @param isApkEnforce 如果证书过期，是允许强制安装
     */
    void downloadNetworkWhitelisting(final String url, final boolean isApkEnforce,
                                     final NetworkWhitelistingListener listener);

    /**
     * 用于获取WIFI仅埋网HTTPS地址
     *
     * @return
     */
    String getCaptivePortalHttpsUrl();

    /**
     * 用于获取WIFI仅埋网HTTP地址
     *
     * @return
     */
    String getCaptivePortalHttpUrl();

    /**
     * 用于设置WIFI仅埋网HTTPS地址
     *
     * @param url
     * @return true-设置成功 false-设置失败
     */
    boolean setCaptivePortalHttpsUrl(String url);

    /**
     * 用于设置WIFI仅埋网HTTP地址
     *
     * @param url
     * @return true-设置成功 false-设置失败
     */
    boolean setCaptivePortalHttpUrl(String url);

    /**
     * Unlike most setters here, this reports failure both through a false result and through
     * SDKException, so callers must handle both.
     */
    boolean setSettingsEntryPasskey(String key) throws SDKException;

    /**
     * Like setSettingsEntryPasskey, this signals failure through either the boolean result or
     * SDKException.
     */
    boolean setTimerRebootPrompt(String message) throws SDKException;

    /**
     * 用于获取定位状态
     *
     * @return
     */
    String getLocationSettingState();

    /**
     * 用于设置定位状态
     *
     * @param enable
     */
    void setLocationSettingState(boolean enable);

    /**
     * 用于获取WIFI状态
     *
     * @return
     */
    String getWifiSettingState();

    /**
     * 用于设置WIFI状态
     *
     * @param enable
     */
    void setWifiSettingState(boolean enable);

    /**
     * 用于设置电源键长按后关机界面是否能关机
     *
     * @param context
     * @param enable true-显示关机选项 false-无关机选项
     * @throws ClassNotFoundException
     * @throws NoSuchMethodException
     * @throws InvocationTargetException
     * @throws IllegalAccessException
     */
    void setStopPowerState(Context context, boolean enable) throws ClassNotFoundException, NoSuchMethodException,
            InvocationTargetException, IllegalAccessException;

    /**
     *  获取电源键长按后关机界面能否关机
     * @param context
     * @return true-显示关机选项 false-无关机选项
     * @throws ClassNotFoundException
     * @throws NoSuchMethodException
     * @throws InvocationTargetException
     * @throws IllegalAccessException
     */
    String getStopPowerState(Context context)throws ClassNotFoundException, NoSuchMethodException,
            InvocationTargetException, IllegalAccessException;

    /**
     * 用于获取蓝牙状态
     *
     * @return disable-未打开 blueIng-打开中 enable-已打开 close-关闭中
     */
    String getBTSettingState();

    /**
     * 用于设置蓝牙状态
     *
     * @param enable
     */
    void setBTSettingState(boolean enable);

    /**
     * 用于获取SIM卡状态
     *
     * @return false-禁用SIM卡响应短信 true-允许SIM卡响应短信
     */
    String getSIMSettingState();

    /**
     * 用于设置允许SIM卡接受短信指令
     *
     * @param enable true-允许SIM卡响应短信 false-禁用SIM卡响应短信
     */
    void setSIMSettingState(boolean enable);

    /**
     * 用于设置设备型号
     *
     * @param model
     */
    void setDeviceModel(String model);

    /**
     * 用于检查USB是否可用
     *
     * @return USB是否可用
     */
    boolean isUsbUsable();

    /**
     * 用于设置USB使能
     *
     * @param enable
     */
    void setUSBState(boolean enable);

    /**
     * 获取WIFI代理模式状态
     *
     * @return enable:    代理模式已打开 disable: 代理模式已关闭
     */
    String getWiFiProxyState();

    /**
     * 设置WIFI代理模式打开与关闭
     *
     * @param enable
     */
    void setWiFiProxyState(boolean enable);

    /**
     * 用于系统更新，传入文件地址
     *
     * @param path 系统固件文件，通常为bin文件，若文件类型错误将无法识别
     * @return true - 校验合法 进行升级 false - 校验不合法 不进行升级
     */
    boolean updateRom(String path);

    /**
     * 判断系统摄像头是否被禁用
     *
     * @return true 禁用 false 可用
     */
    boolean isCameraDisabled();

    /**
     * 设置系统摄像头状态
     *
     * @param enable true-使能 false-禁用
     */
    void setCameraState(boolean enable);

    /**
     * 向SIM卡发送AT命令
     *
     * @param atCommand AT命令
     * @return 返回命令的结果值
     */
    String senAtCommand(String atCommand);

    /**
     * 恢复屏保配置
     *
     * @param screensaverConfig 屏保配置
     * @param listener          监听回调
     */
    void resetScreensaverConfig(ScreensaverConfig screensaverConfig,OnResultListener<Boolean> listener);

    /**
     * 设置非可信wifi的状态
     *
     * @param avoid 是否需要设置绕开模式，true-表示非可信的wifi加入到黑名单中，false-表示去掉黑名单
     * @param keep  是否服务在一直可信的状态
     * @return 设置的结果
     */
    boolean setUnsafeWifiStatus(boolean avoid, boolean keep);

    /**
     * 设置typeC接口onoff状态
     *
     * @param onoff onoff=true打开typeC接口，onoff=false关闭typeC接口
     * @return onoff状态设置结果，true设置成功，false设置失败
     */
    boolean setTypeCUsbPortStatus(boolean onoff);

}
