package com.solralio.smartpos.api.card.contracless.mifareultralight;

import com.solralio.exception.MifareDriverException;

/**
 *  MifareUltralight EV1 interface
 */

public interface IMifareUltralightEV1 extends IMifareUltralight {

    /**
     *  Replies are returned from the PICC with `0x00` for ACK, other values for NAK.
     *
     * @param pwd four byte password to authenticate with.
     * @return  authentication response ,0xAF for ACK,other for NAK.
     */
    byte[] pwdAuth(byte[] pwd) throws MifareDriverException;

    /**
     *  read out the 7 byte card data.
     *
     * @return the card data.
     */
    byte[] getVersion() throws MifareDriverException;

    /**
     * read out the card signature.
     *
     * @param type specifies the signature type.
     * @return the card signature.
     */
    byte[] readSign(byte type) throws MifareDriverException;

    /**
     * check for valid `TEARING` event for the addressed counter. The error code is returned in case problems were detected.
     *
     * @param type specifies the signature type.
     * @return 0x0000 0xBBUU TEARING detected
     *         0xBDBD TEARING not detected
     *         0xCDCD Error
     */
    byte chkTearingEvent(byte type) throws MifareDriverException;

    /**
     * read out the 3 bytes counter values from the addressed counter
     *
     * @param type specifies the signature type.
     **/
    byte[] readCnt(byte type) throws MifareDriverException;

    /**
     * increment counter
     *
     * @param type counter index
     * @return the increase value
     */
    int incrCnt(byte type, byte[] increment) throws MifareDriverException;

    /**
     * reade the data from startaddr to endaddr
     *
     * @return the read out data
     */
    byte[] fastRead(byte startaddress, byte endaddress) throws MifareDriverException;

    /**
     * enter virtual card mode
     *
     * @param uid  the data for virtual PICC will be initialized
     * @param type check or initialize
     * @return a two bytes response is be returned.
     *         0x90 0x00 Command[EV1_CMD_VIRTUAL_CARD_SELECT] completed.
     *         0x91 0x00 WRONG_CHECK_VALUE
     *         0x0E      TEARING_EVENT
     */
    byte virtualCardSelect(byte[] uid, byte type) throws MifareDriverException;

}
