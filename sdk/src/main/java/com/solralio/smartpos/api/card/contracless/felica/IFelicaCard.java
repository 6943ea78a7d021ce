package com.solralio.smartpos.api.card.contracless.felica;

import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.card.cardreader.CardSearchCallback;
import com.solralio.smartpos.api.entities.card.contracless.felica.FelicaSearchParam;

/**
 * Calls are expected in the order init, searchCard, communicate, then powerOff to drop the RF
 * field.
 */
public interface IFelicaCard {

    /**
     * 初始化操作，设置相应参数.
     * @return true-成功，false-失败
     * @throws SDKException
     */
    boolean init() throws SDKException;

    /**
     * 搜索附近的卡，同ISO14443A寻卡一样.
     * @param searchParam, 搜索卡的相应参数 {@link FelicaSearchParam}
     * @param callback, 用来返回搜索结果
     * @throws SDKException
     */
    void searchCard(FelicaSearchParam searchParam, CardSearchCallback callback)
        throws SDKException;

    /**
     * 用来停止相关的搜索，如果searchCard正开着，那么搜索会直接停止.
     */
    void stopSearch();

    /**
     * 根据命令实现与卡互操。
     * @param instruction  命令
     * @return response 返回信息
     * @throws SDKException
     */
    byte[] communicate(byte[] instruction) throws SDKException;

    /**
     * 射频下电。
     * @return true-成功, false-失败
     * @throws SDKException
     */
    boolean powerOff() throws SDKException;
}
