package com.solralio.mifare;

import com.solralio.exception.MifareDriverException;
import com.solralio.exception.SDKException;

/**
 * Mifare Classic block operations. The boolean methods return true on success and report failure
 * by exception.
 */
public interface MifareOperations {
    boolean isReady() throws SDKException;

    /**
     * Authenticate the block with key and key type.
     *
     * @param key_type The key type which used to authenticate the block.
     * @param PICC_UID The UID of PICC.
     * @param blockno  Authenticated block number.
     * @return true if successful; otherwise an exception is thrown.
     */
    boolean authenticate(byte key_type, byte[] key, byte blockno, byte[] PICC_UID) throws SDKException, MifareDriverException;

    /**
     * Returns the raw contents of the block.
     */
    byte[] readBlock(byte blockno) throws SDKException, MifareDriverException;

    boolean writeBlock(byte blockno, byte[] data) throws SDKException, MifareDriverException;

    boolean incrementBlock(byte blockno, byte[] data) throws SDKException, MifareDriverException;

    boolean decrementBlock(byte blockno, byte[] data) throws SDKException, MifareDriverException;

    /**
     * Implementations differ: the command driver sends both block numbers to the reader, while the
     * native driver copies the source block into the destination block.
     */
    boolean transferBlock(byte src_block, byte dest_block) throws SDKException, MifareDriverException;

    boolean restoreBlock(byte src_block, byte dest_block) throws SDKException, MifareDriverException;
}
