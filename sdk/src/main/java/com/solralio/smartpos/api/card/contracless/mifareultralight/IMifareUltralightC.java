package com.solralio.smartpos.api.card.contracless.mifareultralight;

import com.solralio.exception.MifareDriverException;

/**
 *  MifareUltralight- C interface
 *
 */

public interface IMifareUltralightC extends IMifareUltralight {

    /**
     *  Authenticates user.
     *
     * @param key the key which you want to authenticate.
     *
     * @return  0:success; 1: fail otherwise : fail.
     */
    int ulcAuthenticate(byte[] key) throws MifareDriverException;

}
