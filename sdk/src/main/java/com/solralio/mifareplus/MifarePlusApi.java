package com.solralio.mifareplus;

import com.solralio.exception.MifareDriverException;
import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.entities.card.cardreader.MifarePlusSearchResultInfo;
import com.solralio.smartpos.api.entities.card.contracless.mifareplus.MifarePlusAuthInfo;
import com.solralio.smartpos.api.entities.card.contracless.mifareplus.MifarePlusCardStatus;

/**
 * Card-level operations for a Mifare Plus card. Authentication, block access and value changes
 * each take their own security level, key and random data, so a caller passes the same parameters
 * again for every call.
 */
public interface MifarePlusApi {
    /**
     * Checks whether a Mifare Plus card is present.
     *
     * @return true if a card is present
     */
    boolean isPresent() throws SDKException, MifareDriverException;

    /**
     * Searches for a Mifare Plus card.
     *
     * @return the search result
     */
    MifarePlusSearchResultInfo searchCard() throws SDKException;

    /**
     * Get mifare plus card uid
     *
     * @return the card uid
     */
    byte[] getUid() throws SDKException;

    /**
     * Use basic authentication
     *
     * @param cmd           command
     * @param securityLevel security level
     * @param blk           address of the block
     * @param keyIdx        key index
     * @param key           key
     * @param uid           card uid
     * @param rndA          random data
     * @return the authentication result
     */
    MifarePlusAuthInfo authenticate(byte cmd, byte securityLevel, byte blk, byte[] keyIdx,
                                    byte[] key, byte[] uid, byte[] rndA) throws SDKException;

    /**
     * Load a key into the Mifare plus card
     *
     * @param type          key type
     * @param mifareKey     the current key
     * @param mifareNewKey  the new key to be written into the card
     * @return true if the key was loaded
     */
    boolean loadKey(byte type, byte[] mifareKey, byte[] mifareNewKey)
            throws SDKException, MifareDriverException;

    /**
     * Halt the card
     *
     * @param mode halt mode
     * @return true if the card was halted
     */
    boolean halt(byte mode) throws SDKException, MifareDriverException;

    /**
     * Read a Mifare plus card block.
     *
     * @param cmd           command
     * @param securityLevel security level
     * @param blk           the block id
     * @param rndA          random data
     * @param keyType       key type
     * @return the block data
     */
    byte[] readBlock(byte cmd, byte securityLevel, byte blk, byte[] rndA, byte keyType) throws SDKException;

    /**
     * write Mifare plus card block.
     *
     * @param cmd           command
     * @param securityLevel security level
     * @param blk           the block id
     * @param rndA          random data
     * @param keyType       key type
     * @param blkData       the data to be written
     * @return true success, false fail
     */
    boolean writeBlock(byte cmd, byte securityLevel, byte blk, byte[] rndA, byte keyType, byte[] blkData)
            throws SDKException, MifareDriverException;

    /**
     * Increase the value stored in a block.
     *
     * @param blk    the block id
     * @param number the value to add
     * @param rndA   random data
     * @return true if the value was increased
     */
    boolean increaseValue(byte blk, byte[] number, byte[] rndA) throws SDKException, MifareDriverException;

    /**
     * Decrease the value stored in a block.
     *
     * @param blk    the block id
     * @param number the value to subtract
     * @param rndA   random data
     * @return true if the value was decreased
     */
    boolean decreaseValue(byte blk, byte[] number, byte[] rndA) throws SDKException, MifareDriverException;

    /**
     * Get card status
     *
     * @return the card status
     */
    MifarePlusCardStatus getCardStatus() throws SDKException;

    /**
     * Reset rfcard service
     *
     * @return true if the reset succeeded
     */
    boolean reset() throws SDKException;
}
