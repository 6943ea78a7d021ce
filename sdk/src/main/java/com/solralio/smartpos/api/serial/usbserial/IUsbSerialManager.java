package com.solralio.smartpos.api.serial.usbserial;

import android.content.Context;

import com.solralio.smartpos.api.serial.usbserial.driver.UsbSerialPort;

import java.io.IOException;

/**
 * USB串口管理类
 */
public interface IUsbSerialManager {

    /**
     * usb串口连接
     *
     * @param usbSerialPort UsbSerialPort实例
     * @param context       Context
     * @return 是否连接成功
     */
    boolean connect(UsbSerialPort usbSerialPort, Context context);

    /**
     * 断开串口连接
     *
     * @param usbSerialPort UsbSerialPort实例
     * @param context       Context
     */
    void disconnect(UsbSerialPort usbSerialPort, Context context);

    /**
     * 串口发送指令
     *
     * @param usbSerialPort UsbSerialPort实例
     * @param data          你所需要发送的数据
     * @throws IOException
     */
    void writeData(UsbSerialPort usbSerialPort, byte[] data) throws IOException;

    /**
     * 读取返回数据
     *
     * @param usbSerialPort UsbSerialPort实例
     * @param data          读取数据到一个preallocated缓冲区
     * @param timeout       超时时间
     */
    int readAtomic(UsbSerialPort usbSerialPort, byte[] data, int timeout) throws IOException;

    /**
     * 搜索所有的usb串口
     *
     * @param context  Context
     * @param callback FindUsbSerialCallback
     */
    void findAllUsbSerialPort(Context context, FindUsbSerialCallback callback);
}
