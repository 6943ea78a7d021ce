package com.solralio.smartpos.api.card.contracless.mifareultralight;

import com.solralio.exception.MifareDriverException;

/**
 *  MifareUltralight Nano interface.
 *
 */

public interface IMifareUltralightNano extends IMifareUltralight{

    /**
     * read out the 7 byte card data.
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
     * lock the signature.
     *
     * @param state
     *              0x00 UNLOCK Script or Signature Lock
     *              0x01 LOCK Script or Signature Lock
     *              0x02 PERMANENT LOCK Script or Signature.
     */
    int lockSign(byte state) throws MifareDriverException;

    /**
     * write signature data
     *
     * @param type signature type.
     * @param data signature data.
     * @return status
     *         0x0000  OK
     *         0xCCDD  Error
     */
    int writeSign(byte type,byte[] data) throws MifareDriverException;
}
