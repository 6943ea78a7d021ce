package com.solralio.smartpos.keys;

import com.solralio.exception.KeyException;
import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.key.manager.IKeyManager;

/**
 * 密钥注入
 */
public interface KeyInjector extends IKeyManager {

    /**
     * 注入密钥
     * @param securityKey 传入密钥对象
     * @return 注入成功与否
     */
    boolean loadKey(byte[] securityKey) throws SDKException, KeyException;
}
