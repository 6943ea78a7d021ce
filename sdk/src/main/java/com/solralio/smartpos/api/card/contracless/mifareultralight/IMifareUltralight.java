package com.solralio.smartpos.api.card.contracless.mifareultralight;

import com.solralio.exception.MifareDriverException;
import com.solralio.exception.SDKException;

/**
 *  MifareUltralight1.0 And 1.1 Interface.
 */

public interface IMifareUltralight {

    /**
     * MifareUltralight init
     *
     * @return  0:success,other:failed.
     */
    int init() throws SDKException ;

    /**
     *  Read data from card.
     *
     * @return  16 Byte Data.
     */
    byte[] read(byte blockAddress) throws MifareDriverException;

    /**
     *  Write data to Mifare ultralight.
     *
     * @param block block number.
     */
    int write(byte block, byte[] data) throws MifareDriverException;

    /**
     *  Write data to Mifare ultralight according to ndef format.
     *
     * @param block block number.
     */
    int compatibilityWrite(byte block, byte[] data) throws MifareDriverException;
}
