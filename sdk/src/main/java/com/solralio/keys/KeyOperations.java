package com.solralio.keys;

import com.solralio.exception.KeyException;
import com.solralio.exception.SDKException;

/**
 * @desp 此接口定义了密钥管理的方法
 */
public interface KeyOperations {

	/**
	 * 发送密钥块
	 * @param keyusage 密钥类型
	 * @param index 密钥索引
	 * @param keyBlock 密钥blockdata
	 * @param kcvCheckType 检验方式
	 * @return 响应中返回的数据
	 * @throws KeyException 加密错误,密钥校验错误
     */
	byte[] sendKeyBlock(byte keyusage, int index, byte[] keyBlock, byte kcvCheckType)
			throws SDKException, SDKException, KeyException;

	/**
	 * Returns the raw response data of the read command.
	 */
	byte[] readKeyData(byte keytype, byte[] sn) throws SDKException;
    
    /**
     * 
     * @param key 密钥
     * @param location 密钥在SDK中的位置,索引
     * @throws KeyException 密钥加载错误
     */
    boolean loadKey(byte[] key, int location, byte type)
            throws SDKException, KeyException;
    
    
    /**
     * 重置密钥
     * @throws KeyException 密钥重置错误
     */
    boolean resetKeys() throws SDKException, KeyException;
    
    /**
     * 选择密钥位置
     */
    boolean selectKeySlot(byte location) throws SDKException, KeyException;
    
    
    /**
     * KCV (密钥检验码)检查
     */
    boolean verifyKey(byte keyusage, byte keynum)throws SDKException, KeyException;


	/**
     * 获取密钥信息
     */
    byte getKeyStatus(byte keyusage, byte keynum)throws SDKException, KeyException;
    
}
