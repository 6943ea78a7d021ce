package com.solralio.smartpos.tamper;

import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.entities.systemsecurity.TamperInfo;
import com.solralio.smartpos.api.systemsecurity.ISecurity;

/**
 * 和防拆相关
 */
public interface TamperManager extends ISecurity {

    /**
     * 查看是否触发过
     * @param mode 目标
     * @return
     */
    boolean isTamperTriggered(byte mode) throws SDKException;

    /**
     * 得到攻击状态
     * @return 状态
     */
    byte getTamperStatus() throws SDKException;

    /**
     * 获取模式
     * @return byte
     */
    byte getTamperMode() throws SDKException;

    /**
     * 是否支持防止篡改的功能
     * @return 支持与否
     */
    boolean isTamperSupported() throws SDKException;

    /**
     * 获取防破坏水平（灵敏度）
     */
    byte getTamperLevel() throws SDKException;

    /**
     * 清除防破坏事件
     * @param mode 待清除的模式
     * @return 清除成功与否
     */
    boolean clearTamper(byte mode) throws SDKException;

    /**
     * @param option 选项
     * @param level  级别
     * @return 防篡改提供的数据信息
     */
    TamperInfo queryTamperInfo(String option, String level) throws SDKException;

    /**
     * 获取篡改日志
     * @return 日志
     */
    byte[] readTamperLog() throws SDKException;

    /**
     * 签名篡改数据
     * @param tamperData 原始数据
     * @param cookie     附加数据
     * @return 签名数据
     */
    byte[] signTamperData(byte[] tamperData, byte[] cookie) throws SDKException;
}
