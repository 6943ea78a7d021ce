package com.solralio.card.reader.command;

import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.entities.card.cardreader.ICSearchResultInfo;
import com.solralio.smartpos.api.entities.card.cardreader.ISearchResultInfo;
import com.solralio.smartpos.api.entities.card.cardreader.MagCardInfo;

/**
 * Card reader operations. Secure magnetic stripe arguments must be supplied in the order the
 * reader expects them.
 */
public interface CardReaderApi {

    /**
     * searches for RF/NFC card
     *
     * @return card info
     */
    ISearchResultInfo searchRfCard(byte cardType, byte timeout, boolean isAutoCompact) throws SDKException;

    /**
     * checks if RF/NFC card is present
     *
     * @return boolean value
     */
    boolean isCardPresent(byte cardType)throws SDKException;

    /**
     * searches for IC card
     *
     * @return card info
     */
    ICSearchResultInfo searchIcCard(byte slot, byte mute) throws SDKException;

    /***
     * 读IC卡状态
     */
    byte readCardStatus() throws SDKException;

    /**
     * checks if IC card is present
     *
     * @return boolean value
     */
    boolean isIcCardPresent() throws SDKException;

    /**
     * read Magnetic Stripe Card
     */
    MagCardInfo readMagCard(byte isSinglePassDecrypt, byte uiTimeOut) throws SDKException;

    /**
     * read Magnetic Stripe data(Secure way)
     *
     * @return MagCardInfo
     */
    MagCardInfo readMagCardSecure(byte readMode, byte ucArqcFlag, byte[] pan, byte ucEpbLen, byte ucEpbFmt,
                                  byte[] aucArqc_UnData, byte[] aucAtc_AmountData, byte ucPbcLen,
                                  byte[] aucVatInfo, byte ucSuiteNo) throws SDKException;

}
