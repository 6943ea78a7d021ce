package com.solralio.smartpos.api.card.contracless.mifareplus;

import com.solralio.exception.MifareDriverException;
import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.card.cardreader.CardSearchCallback;
import com.solralio.smartpos.api.entities.card.contracless.mifareplus.MifarePlusAuthInfo;
import com.solralio.smartpos.api.entities.card.contracless.mifareplus.MifarePlusCardStatus;

/**
 * Contract for a MIFARE Plus card. Call init, then searchCard or active, then authenticate before
 * read, write, increase or decrease. The crypto, mac and finger flags of read and write choose how
 * each command is protected. finishWriteKey takes a SecurityLevel value. Call powerOff to end the
 * session. stopSearch declares no exception, so it can be called from cleanup paths.
 */
public interface IMifarePlus {
    /**
     * initial
     * @return initial result
     */
    boolean init() throws SDKException, MifareDriverException;

    /**
     * Search card
     * @param timeout search card timeout
     * @param callback search card callback
     */
    void searchCard(long timeout, CardSearchCallback callback) throws SDKException;

    /**
     * Stop search card
     */
    void stopSearch();

    /**
     * activate card
     * @return activate info
     */
    byte[] active() throws SDKException;

    /**
     * authenticate
     * @param blockNumber block number
     * @param keyIndex key index
     * @param authModel authentication model
     * @param keyValue key
     * @param random random
     * @param randomS randomS
     * @param randomT randomT
     * @return authentication information
     */
    MifarePlusAuthInfo authenticate(byte blockNumber, byte keyIndex, byte authModel, byte[] keyValue, byte[] random, byte[] randomS, byte[] randomT) throws SDKException;

    /**
     * write key
     * @param keyIndex key index
     * @param keyValue key
     * @param keySetNb key set
     * @return flag
     */
    boolean writeKey(byte keyIndex, byte[] keyValue, byte[] keySetNb) throws SDKException, MifareDriverException;

    /**
     * finish write key
     * @param level security level
     * @return flag
     */
    boolean finishWriteKey(byte level) throws SDKException, MifareDriverException;

    /**
     * Read block
     * @param crypto encrypt status
     * @param mac mac
     * @param finger finger
     * @param key key
     * @param blockNumber block number
     * @return blockData
     */
    byte[] read(boolean crypto, boolean mac, boolean finger, byte[] key, byte blockNumber) throws SDKException;

    /**
     * Write block
     * @param crypto encrypt status
     * @param mac mac
     * @param finger finger
     * @param key key
     * @param blockNumber block number
     * @param blockData blockData
     * @return flag
     */
    boolean write(boolean crypto, boolean mac, boolean finger, byte[] key, byte blockNumber, byte[] blockData) throws SDKException, MifareDriverException;

    /**
     * Increase operation
     * @param finger finger
     * @param srcBlock block number src
     * @param incValue inc value
     */
    boolean increase(boolean finger, byte[] srcBlock, byte[] incValue) throws SDKException, MifareDriverException;

    /**
     * Decrease operation
     * @param finger finger
     * @param srcBlock block number src
     * @param decValue dec value
     */
    boolean decrease(boolean finger, byte[] srcBlock, byte[] decValue) throws SDKException, MifareDriverException;


    /**
     * Get Status
     * @return card status
     */
    MifarePlusCardStatus getCardStatus() throws SDKException;

    /**
     * Power off
     * @return flag
     */
    boolean powerOff() throws SDKException;
}
