package com.solralio.smartpos.api.card.contracless.nfc;

import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.card.cardreader.CardSearchCallback;
import com.solralio.smartpos.api.entities.card.cardreader.RFSearchResultInfo;

/**
 * NFC API interface
 */

public interface INfcCard {

    /**
     * Init nfc device
     *
     * @param cardType card type.
     *
     * @return true: success false: failed.
     */
    boolean init(byte cardType) throws SDKException;

    /**
     * Search and callback card info.
     *
     * @param cardType
     *          serach card type
     *          NfcCardConst.SearchCardType.CARD_TYPE_A search card typeA;
     *          NfcCardConst.SearchCardType.CARD_TYPE_B search card typeB;
     *
     * @param timeout      the only parameter of near field communication, which indicates the timeout,
     *                     the unit is ms. generally, if it is set to 60 seconds, it will not time out.
     * @param mCallback    the callback instance for result of near field communication.
     *
     * @see NfcCardConst
     * @see com.solralio.smartpos.api.entities.card.cardreader.RFSearchResultInfo
    */
    void searchCard(byte cardType, long timeout, CardSearchCallback<RFSearchResultInfo> mCallback) throws SDKException;

    /**
     * Stop search callback.
     */
    void stopSearch();

    /**
     * Send apdu command
     *
     * @param cardType
     *          NfcCardConst.CardType.RF_NFC nfc card
     *
     * @param commandApdu standard apdu command.
     *
     * @return apdu response
     */
    byte[] communicate(byte cardType, byte[] commandApdu) throws SDKException;

    /**
     * Close the radio frequency operation
     *
     * @param cardType  card type.
     *
     * @return true: success false: failed.
     */
    boolean powerOff(byte cardType) throws SDKException;

    /**
     * Detecting the card status of payment equipments
     *
     * @param cardType card type.
     *
     * @return true: card detected false: no card detected.
     */
    boolean isCardExist(byte cardType) throws SDKException;
}
