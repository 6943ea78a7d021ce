package com.solralio.smartpos.transport;

import com.solralio.exception.SDKException;

/**
 * 物理链路层，用于向设备发送消息
 */
public interface DeviceLink {

    /**
     * 发送状态检查数据。查询当前是否处于某个状态。
     * @param offset 偏移量，第一个检查数据的偏移量
     * @param check 预期的状态码,即期望的状态标识，或待校验的参考标识
     * @return 布尔值:是否设备正处于该状态
     */
    boolean checkStatus(int offset, int check) throws SDKException;

    /**
     * 读块
     * @param index 块号
     * @param size 读取块大小
     * @return 块值，读取到的值
     * @throws SDKException
     */
    byte[] readBlock(int index, int size) throws SDKException;

    /**
     * 写块
     * @param index 块号
     * @param block 块值
     * @return 更新成功与否
     * @throws SDKException
     */
    boolean writeBlock(int index, byte[] block) throws SDKException;

    /**
     * 获取原始数据（报头+第一服务所获信息）
     * @return 原始数据
     */
    byte[] getRawData() throws SDKException;
}
