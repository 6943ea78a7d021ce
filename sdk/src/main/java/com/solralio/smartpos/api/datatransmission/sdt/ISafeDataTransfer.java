package com.solralio.smartpos.api.datatransmission.sdt;

import com.solralio.smartpos.api.entities.CommonRet;

/**
 * SDT 安全通信接口
 */
public interface ISafeDataTransfer {
    /**
     * 获取安全传输协议的版本号
     * @return 版本号数据
     */
    byte[] version();

    /**
     * 检测安全通信
     * @return <ul>
     *         <li>= 0 操作成功
     *         <li>< 0 操作失败
     *         </ul>
     */
    int handshake();

    /**
     * 检测安全通信
     * @param timeout 超时时间
     * @return 操作结果 0为正常 非0为异常
     */
    int handshake(int timeout);

    /**
     * 写入数据到SDT
     * @param data 写入的数据
     * @return writeLen 返回写入总的数据长度
     */
    int write(byte[] data);

    /**
     * 读数据
     * @param timeoutMs 超时时间
     * @return CommonRet<byte[]> 返回读取的数据及结果
     */
    CommonRet<byte[]> read(int timeoutMs);
}
