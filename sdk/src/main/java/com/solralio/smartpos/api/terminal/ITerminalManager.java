package com.solralio.smartpos.api.terminal;

import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.entities.terminal.BeepParams;
import com.solralio.smartpos.api.entities.terminal.DeviceInfo;
import com.solralio.smartpos.api.entities.terminal.ProtocolVersion;

/**
 * @Description: This class (ITerminalManager) is to know some devices informations and interactive with it .
 * As power,display,beep,light...
 */
public interface ITerminalManager {
    /**
     * 获取设备基本信息。
     */
    DeviceInfo getDeviceInfo() throws SDKException;

    /**
     * 蜂鸣，可以使用默认声音提示，也可以使用自定义的声音及声音频次来提醒。
     * @param type 声音类型。可分为开始蜂鸣和结束蜂鸣。
     */
    boolean beep(BeepParams type) throws SDKException;

    /**
     * 指示灯控制。
     * @param color  LEB灯颜色
     *               1 蓝色
     *               2 绿色
     *               4 黄色
     *               8 红色
     * @param status LED灯状态
     *               0 关闭
     *               1 打开
     *               2 闪烁
     */
    boolean indicatorLight(byte color, byte status) throws SDKException;

    /**
     * 软链接测试。
     * @param data 发送的数据。
     * @return 返回接受到的数据。
     */
    byte[] echoTest1(byte[] data) throws SDKException;

    /**
     * 硬链接测试
     * @param type 测试的端口。
     * @return 返回接受到的数据。
     */
    byte[] echoTest2(byte type) throws SDKException;

    /**
     * 查询按钮电池的电量。
     * @return 返回电池的电量。
     */
    String getButtonBatteryVoltage() throws SDKException;

    /**
     * 查询锂电池电池的电量。
     * @return 锂电池电池的电量。
     */
    String getLithiumBatteryVoltage() throws SDKException;

    /**
     * 查询电池温度。
     * @return String 电池温度。
     */
    String getLithiumBatteryEmperature() throws SDKException;

    /**
     * 系统时间设置
     * @param time 系统时间，长度为14的字符串，表示系统时间，格式为YYYYMMDDhhmmss，如2015年2月28日下午11点59分59秒,表示为：20150228235959
     * @return  bollean 成功或失败
     */
    boolean setSystemTime(String time) throws SDKException;

    /**
     * 系统时间获取获取
     * @return String 系统时间
     */
    String getSystemTime() throws SDKException;

    /**
     * 存储APP TYPE
     * @param appType APP TYPE，取值见 TerminalConst.UserApplicationId
     * @return boolean  成功或失败
     */
    boolean setUserApplicationId(byte appType) throws SDKException;

    /**
     *  获取APP Type
     * @return byte APPType，取值见 TerminalConst.UserApplicationId
     */
    byte getUserApplicationId() throws SDKException;

    /**
     * 非阻塞式LED显示及建蜂鸣
     * @param color LED颜色
     *               1 蓝色
     *               2 绿色
     *               4 黄色
     *               8 红色
     * @param status LED灯状态
     *               0 关闭
     *               1 打开
     *               2 闪烁
     * @param num 指定状态持续次数
     * @return boolean 命令是否执行成功
     */
    boolean nonblockingBeep(byte color, int status, int num) throws SDKException;

    /**
     * 获取固件，OS，API通讯协议的当前版本号
     * @return ProtocolVersion 实体类
     */
    ProtocolVersion getProtocolVersion() throws SDKException;

    /**
     * 返回底座类型。
     */
    byte getPedestalType();

    /**
     * 动态加载动态库。
     */
    int loadDynamicLib();

    /**
     * Vfuup更新指令。
     * @param vfuupName vfuup文件名
     * @param onVfuupUpdateCallback 回调。
     */
    int updateBin(String vfuupName, OnVfuupUpdateCallback onVfuupUpdateCallback) throws SDKException;

    /**
     * 根据包名和文件名获取RAM子文件。
     * @param applyModeType 下载动态库类型。
     * @param ramFile 文件名。
     * @param devDes 加密数据。
     */
    byte[] downloadRamLib(byte applyModeType, byte ramFile, byte[] devDes) throws SDKException;

    /**
     * 获取Ram文件的版本。
     */
    String getRamVersion() throws SDKException;

    /**
     * 设置开启log。
     * @param isOpenLog true表示打印log，false表示不打印log。
     */
    int setIsOpenLog(boolean isOpenLog);

    /**
     * 查询开启log。
     */
    boolean getIsOpenLog();

    /**
     * 升级定制化的包。
     * @param path 路径
     * @param onCustomerConfigurationUpdateListener 回调
     */
    void upgradeCustomPackages(String path, OnCustomerConfigurationUpdateListener onCustomerConfigurationUpdateListener);

    /**
     * 验证签名。
     * @param signFilePath 签名文件路径。
     * @param delSigned 是否删除签名文件或文件夹。
     */
    boolean verifySignSync(String signFilePath, boolean delSigned) throws SDKException;

    /**
     * 验证签名。
     * @param signFilePath 签名文件路径。
     * @param delSigned  是否删除签名文件或文件夹。
     * @param onVerifySignCallback  回调。
     */
    void verifySign(String signFilePath, boolean delSigned, OnVerifySignCallback onVerifySignCallback) throws
            SDKException;

    /**
     * 设置会话系统休眠事件。
     * @param delaySeconds 休眠时间。
     */
    void setSystemSleepTime(int delaySeconds) throws SDKException;
}
