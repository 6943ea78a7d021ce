package com.solralio.felica;

import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.entities.card.contracless.felica.FelicaSearchResultInfo;

/**
 * Card-level FeliCa operations; every call goes to the reader and may throw SDKException when the
 * exchange fails.
 */
public interface FelicaOperations {
    /**
     * FeliCa卡是否接触.
     *
     * @throws SDKException
     */
    boolean isPresent() throws SDKException;

    /**
     * 搜索FeliCa卡.
     *
     * @throws SDKException
     */
    FelicaSearchResultInfo search(byte rfid_type, byte req_code,
                                  byte slot_num, byte time_slot) throws SDKException;

    /**
     * 收发指令APDU.
     *
     * @param send_buff APDU指令
     * @return 响应APDU
     * @throws SDKException
     */
    byte[] transmit(byte[] send_buff) throws SDKException;

    /**
     * 判断FeliCa是否激活(在场).
     *
     * @return true:在场，false:离场
     * @throws SDKException
     */
    boolean isActive() throws SDKException;
}
