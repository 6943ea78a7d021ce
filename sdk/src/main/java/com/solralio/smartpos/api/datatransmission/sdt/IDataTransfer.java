package com.solralio.smartpos.api.datatransmission.sdt;

/**
 * 安全数据传输接口
 *
 */
public interface IDataTransfer {
    /**
     * 写数据
     * @param data 待写入的原始数据
     * @return <ul>
     *         <li>> 0 应用返回的写入总长度
     *         <li>= 0 操作失败
     *         </ul>
     */
    int write(byte[] data);

    /**
     * 读取数据
     *
     * @return 从安全数据通道 app 读出的数据
     */
    byte[] read();

    /**
     * 清除安全数据传输内部缓存数据
     *
     * @return <ul>
     *         <li>= 0 操作成功
     *         <li>< 0 操作失败
     *         </ul>
     */
    int clear();
}
