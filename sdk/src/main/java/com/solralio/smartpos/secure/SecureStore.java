package com.solralio.smartpos.secure;

import com.solralio.exception.SDKException;

/**
 * 安全存储区，用于存所密钥的凭证
 */
public interface SecureStore {

    /**
     * 是否打开了安全存储区
     * @return
     */
    boolean isOpen();

    /**
     * 把密钥凭证放到安全存储区
     * @param slot
     * @param name
     * @param key
     * @return
     * @throws SDKException
     */
    boolean storeKey(byte slot, String name, byte[] key) throws SDKException;

    /**
     * 获取槽位中的密钥名称
     * @param slot
     * @return
     * @throws SDKException
     */
    String getKeyName(byte slot) throws SDKException;

    /**
     * 检查安全存储区的有效性
     * @return
     * @throws SDKException
     */
    boolean isValid() throws SDKException;

    /**
     * 获取设备公钥
     * @return
     * @throws SDKException
     */
    byte[] getPublicKey() throws SDKException;

    /**
     * 导入密钥
     * @param keyName
     * @return
     * @throws SDKException
     */
    boolean importKey(byte[] keyName) throws SDKException;

    /**
     * 获取证书
     * @return
     * @throws SDKException
     */
    byte[] getCertificate() throws SDKException;

    /**
     * 读取数据
     * @param flag
     * @return
     * @throws SDKException
     */
    byte[] readData(int flag) throws SDKException;

    /**
     * 写入数据
     * @param mode
     * @param len
     * @param data
     * @return
     * @throws SDKException
     */
    int writeData(byte mode, byte len, byte[] data) throws SDKException;
}
