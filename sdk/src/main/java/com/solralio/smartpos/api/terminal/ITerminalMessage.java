/*
 * Declares queries about the terminal's identity, versions, hardware, storage, usage counters and
 * network, plus two void calls that advance the normal-shutdown count and the boot entry. Every
 * query returns its answer as a String, so callers parse any number or size themselves. Some
 * queries take an Android Context and the others take nothing, apart from getProductCmd, which
 * takes a byte. Only three methods declare checked exceptions: getProductCmd declares
 * SDKException, getRomTotal declares the reflection exceptions, and getX509CertificateSubjectDN
 * declares certificate and I/O exceptions. Every other method declares none, so those three are
 * the only ones whose callers must catch or propagate failures.
 */
package com.solralio.smartpos.api.terminal;

import android.content.Context;

import com.solralio.exception.SDKException;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.security.cert.CertificateException;

/**
 * @ClassName: ITerminalMessage
 * @Description: NDK based on facilities and configures the operating information
 */
public interface ITerminalMessage {
    /**
     * 获取产品型号。
     */
    String getProductName();

    /**
     * 获取FLASH的manufacture。
     */
    String getFlashId();

    /**
     * 获取设备序列号。
     */
    String getSN();

    /**
     * 获取设备命令。
     */
    String getProductCmd(byte bid) throws SDKException;

    /**
     * 获取android 版本号。
     */
    String getAndroidVersion();

    /**
     * 获取Mcu版本。
     */
    String getBasebandVersion();

    /**
     * 获取boot版本号。
     */
    String getBootVersion();

    /**
     * 获取固件版本。
     */
    String getFirmwareVersion();

    /**
     * 获取内核版本。
     */
    String getKernelVersion();

    /**
     * 获取sdk版本。
     */
    String getSdkVersion();

    /**
     * 获取IMEI信息。
     */
    String getImei(Context context);

    /**
     * 获取MEID信息。
     */
    String getMEID(Context context);

    /**
     * 获取屏幕分辨率。
     */
    String getScreenInfo(Context context);

    /**
     * 获取有线以太网
     */
    String getMacEther();

    /**
     * 获取WLAN硬件地址（MAC地址）。
     */
    String getMacWlan(Context context);

    /**
     * 获取CPU时钟速度。
     */
    String getCpuClockSpeed();

    /**
     * 获取CPU运行的最大频率。
     */
    String getMaxCpuFreq();

    /**
     * 获取前置摄像头适配分辨率。
     */
    String getFrontCamera(Context context);

    /**
     * 获取后置摄像头适配分辨率。
     */
    String getRearCamera(Context context);

    /**
     * 蓝牙无线硬件地址（MAC地址）。
     */
    String getMacBluetooth(Context context);

    /**
     * 获取系统启动次数。
     */
    String getBootCounts();

    /**
     * 获取boot entry信息
     */
    String getBootEntry();

    /**
     * 获取正常关机次数
     */
    String getNormalShountdownCounts();

    /**
     * 更新正常关机次数。
     */
    void updateNormalShountdownCounts();

    /**
     * 更新boot entry。
     */
    void updateBootEntry();

    /**
     * 获取总的运行时间。
     */
    String getRunningTime();

    /**
     * 获取累计充放电次数。
     */
    String getCycleCounts();

    /**
     * 获取累计充电时间。
     */
    String getCycleTime();

    /**
     * 获取打印机走纸距离。
     */
    String getPrintPaperLen();

    /**
     * 获取闪光灯的次数。
     */
    String getFlashlampCounts();

    /**
     * 获取Ram总大小。
     */
    String getRamTotal();

    /**
     * 获取可用的Ram。
     */
    String getRamAvailable(Context context);

    /**
     * 获取Rom总大小。
     */
    String getRomTotal(Context context) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException;

    /**
     * 获取可用Rom的大小。
     */
    String getRomAvailable(Context context);

    /**
     * 获取Sd的总大小。
     */
    String getSdTotal();

    /**
     * 获取可用的Sd卡的大小。
     */
    String getSdAvailable(Context context);

    /**
     * 获取Tf的总大小。
     */
    String getTfTotal(Context context);

    /**
     * 获取可用的Tf的大小。
     */
    String getTfAvailable(Context context);

    /**
     * 用于接触国的磁卡的次数统计。
     */
    String getMagnetiCounts();

    /**
     * 获取接触式IC的次数统计。
     */
    String getIcCounts();

    /**
     * 获取非接的次数统计。
     */
    String getRfCounts();

    /**
     * 获取前置摄像头的启动次数。
     */
    String getFrontcameraOpendCounts();

    /**
     * 获取后置摄像头的启动次数。
     */
    String getRearcameraOpendCounts();

    /**
     * 获取蓝牙开启次数。
     */
    String getBuetoothOpendCounts();

    /**
     * 获取移动网络流量。
     */
    String getMobilenetworkFlow();

    /**
     * 获取通讯模式。
     */
    String getCommunicationMode(Context context);

    /**
     * 获取Ip地址。
     */
    String getIpAddress(Context context);

    /**
     * 获取日志存储路径。
     */
    String getLogPath();

    /**
     * 获取eMMC健康码信息。
     */
    String getEMMCInfo();

    /**
     * 获取安全芯片的信息。
     */
    String getSecurityInfo();

    /**
     * 获取非接底层版本。
     */
    String getNoncontactInfo();

    /**
     * 获取磁卡版本信息。
     */
    String getNccInfo();

    /**
     * 获取打印机版本等信息。
     */
    String getPrinterInfo();


    /**
     * 获取ServerL1 版本号。
     */
    String getServiceL1Version();

    /**
     * 获取CoreL1 版本号。
     */
    String getCoreL1vVersion();

    /**
     * 获取SdkLib版本号
     */
    String getSdkLibVersion();

    /**
     * 获取Vfc_Api_Native 版本号。
     */
    String getVfcApiNativeVersion();

    /**
     * 获取Vfc Protocol 版本号。
     */
    String getVfcProtocolVersion();

    /**
     * 返回Vfuup版本号。
     */
    String getVfuupVersion();

    /**
     * Returns the subject distinguished name of an X.509 certificate as a String. Unlike the other
     * queries, it declares the standard CertificateException and IOException. A caller must
     * therefore catch or propagate failures in reading or parsing the certificate rather than
     * expect a fallback string. These checked types are separate from the SDKException that
     * getProductCmd throws, so each needs its own handling.
     */
    String getX509CertificateSubjectDN() throws CertificateException, IOException;

    /**
     * 获取硬件版本。
     */
    String getHardwareVersion(Context context);

    /**
     * 获取固件版本。
     */
    String getFirmwareRevision(Context context);
}
