package com.solralio.smartpos.api.card.manager;

import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.entities.card.manager.CardInfo;

import java.util.List;

/**
 * 卡管理接口
 * 调用两个Driver接口 ifmDriver  pcdDriver
 */
public interface ICardManager {


    /**
     * 设置CMD命令的参数（包括PPS参数）
     *
     * @param cardType     卡号
     * @param type         参数类型
     * @param sendCmdParam 参数数值
     * @return 是否设置成功
     * @see  CardManagerConst.CardType
     * @see CardManagerConst.ContraclessCardType
     * @throws SDKException
     */
    boolean setConfig(byte cardType, byte type, byte[] sendCmdParam) throws SDKException;

    /**
     *
     * @param cardType 卡号
     * @param type 参数类型
     * @return 指定cardType返回相应的value值
     * @throws SDKException
     */
    byte[] getConfig(byte cardType, byte type) throws SDKException;

    /**
     * 获取PCD Driver的版本信息
     * @return  判断pcd是否需要升级
     * @throws SDKException
     */
    String getPcdVersion() throws SDKException;

    /**
     * 获取逻辑卡Driver的版本信息
     * @return EMV库是否需要升级
     * @throws SDKException
     */
    String getIfmVersion() throws SDKException;

    /**
     * 设置是否需要Lrc校验
     *
     * @param checkLrc  是否需要校验
     * @return 是否设置成功
     * @throws SDKException
     */
    boolean setCheckLrc(boolean checkLrc) throws SDKException;

    /**
     * 获取PCD Driver内部代码内容的CheckSum值
     * @return 内部代码内容的CheckSum值
     * @throws SDKException
     */
    String getCheckSum() throws SDKException;

    /**
     * 设置PPS命令的参数 针对IC
     *
     * @param cardType  接触卡cardType
     * @param sendCmdParam 指定cardType参数的value值
     * @return 是否设置成功
     * @throws SDKException
     */
    boolean setCardPPS(byte cardType, byte[] sendCmdParam) throws SDKException;


    /**
     * 恢复RF模块默认载波强度
     * 复位 RF 区域距离
     * @return 是否设置成功
     * @throws SDKException
     */
    boolean resetFieldStrength(byte cardType) throws SDKException;

    /**
     * 获取非接Module实际载波强度
     * @return 非接载波强度
     * @throws SDKException
     */
    byte getContraclessFieldStrength() throws SDKException;

    /**
     * 设置非接寻卡类型
     *
     * @return 是否设置成功
     * @see  CardType   //设置未确定
     * @throws SDKException
     */
    boolean setContraclessSearchCardType(byte searchCardType) throws SDKException;

    /**
     * 设置多个非接卡优先级，如有多个非接卡，此处可以设置首选卡片类型
     *
     * @param priorityType 优先级卡类型，从板子返回信息中获取
     * @return 是否设置成功
     * @throws SDKException
     */
    boolean setPriorityContraclessCardType(byte priorityType) throws SDKException;


    //为UI提供的transaction中PPSCARD的支持列表


    /**
     * 用以UI查询PPS卡支持的类型 右STNT模块返回
     *
     * @return PPS卡类型
     */
    public List<CardInfo> getDeviceSupportsCardInfos();

}
