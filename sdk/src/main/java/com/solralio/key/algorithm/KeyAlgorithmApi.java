package com.solralio.key.algorithm;

import com.solralio.exception.KeyException;
import com.solralio.exception.SDKException;

/**
 * The algorithm of each loaded key, by key index.
 */
public interface KeyAlgorithmApi {

    /**
     * @param algorithm 1 for AES, 0 otherwise
     */
    void setKeyAlgorithm(byte keyIndex, byte algorithm) throws SDKException, KeyException;
}
