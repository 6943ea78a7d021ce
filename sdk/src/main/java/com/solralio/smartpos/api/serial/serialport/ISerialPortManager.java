package com.solralio.smartpos.api.serial.serialport;

import com.solralio.exception.SDKException;

import java.io.IOException;

/**
 * 串口管理类
 */
public interface ISerialPortManager {

    /**
     * 根据类型获取串口路径
     * @param type 串口类型 ${@link SerialPortConst.Type}
     * @return 返回串口路径
     * @throws SDKException
     */
    String getSerialPath(int type) throws SDKException;

    /**
     * 连接串口 path:串口地址 baudrate:波特率
     *
     * @param path     串口路径
     * @param baudrate 波特率
     * @return true or false
     */
    boolean connect(String path, int baudrate) throws SecurityException, IOException;

    /**
     * 设置数据位、停止位、校验位
     * @param dataBits ${@link SerialPortConst.DataBits}
     * @param stopBits ${@link SerialPortConst.StopBits}
     * @param parityBits ${@link SerialPortConst.ParityBits}
     *
     */
    void setConfig(int dataBits, int stopBits, int parityBits);

    /**
     * 发送指令 data:指令的byte[]
     *
     * @param data 发送的数据
     */
    void send(byte[] data) throws IOException;

    /**
     * 接收数据 buffer:存储数据的byte[] length:接收长度 timeout:超时时间
     * @param buffer 存储数据
     * @param length 接收长度
     * @param timeout 超时时间
     * @return 返回接收到的数据长度
     * @throws IOException 异常
     */
    int recv(byte[] buffer, int length, long timeout) throws IOException;

    /**
     * 停止接收
     *
     */
    void stopRead();

    /**
     * 重置串口
     *
     */
    void reset();

    /**
     * 断开串口
     * @return boolean
     */
    boolean disConnect();

    /**
     * 清空串口缓冲区
     * @throws IOException
     */
    void clearBuffer() throws IOException;

    /**
     * 返回串口buffer是否为空
     * @param limit 是否限定两次查询时间间隔
     * @return boolean
     * @throws IOException
     */
    boolean isBufferEmpty(boolean limit) throws IOException;

    /**
     * send指令之前，首先清空一次buffer
     * @param value boolean
     */
    void setClearCacheBeforeSend(boolean value);


}
