package com.solralio.smartpos.api.card.contracless.mifareclass;

import com.solralio.exception.MifareDriverException;
import com.solralio.exception.SDKException;

/**
 * Contract for a MIFARE Classic card session. Call init first, then authenticate the sector with
 * certificationWithExternalKey before block reads, writes or value operations. Success is reported
 * through the boolean result. Driver-level faults can also surface as MifareDriverException, so
 * callers must handle both paths. For increase and decrease, the declared maximum 16^8-1 is the
 * largest 4-byte unsigned amount, 0xFFFFFFFF = 4294967295, so the value array is expected to be
 * exactly 4 bytes.
 */
public interface IMifareClassic {
    /* Initialize the Searching Settings
     *
     * @return true-success, false-failure
     */
    boolean init() throws SDKException;

    /* When certifying a sector of the card, the external key is automatically loaded and the card performs internal key authentication
     *
     * @param sectorIndex       1.the sector of the card
     *                          2.Range: [0x00 0x11]
     *                          3.The value is set according to the SDK Template
     * @param externalKey       1. an external key is loaded and authenticated
     *                          2. length: 0x06
     * @param keyType           Types of Keys:
     *                          0x00: A
     *                          0x01: B
     * @param serialNumber      1.The 4-byte serial number of the card.
     *                          2.Length: 0x04
     *
     * @return true-success, false-failure
     */
    boolean certificationWithExternalKey(byte sectorIndex, byte[] externalKey, byte keyType, byte[] serialNumber) throws SDKException, MifareDriverException;


    /* Read the data of the block
     *
     * @param blockIndex          block address:[0x00-0xFF]
     *
     * @return  data of the block
     */
    byte[] read(byte blockIndex) throws SDKException, MifareDriverException;

    /* Write data to block
     *
     * @param blockIndex          block address
     * @param databuffer          data to write
     *
     * @return true-success, false-failure
     */
    boolean write(byte blockIndex, byte[] databuffer) throws SDKException, MifareDriverException;

    /* The value in the block of information to increase, and in the block buffer
     * saved, save to the original board of information block. At the same time,
     * the value block is copied to the back of the transfer buffer. The data of
     * the value block cannot be read directly, and the value block can be
     * backed up or transmitted into the value block through the back-up or
     * transfer command
     *
     * @param blockIndex          block address
     * @param value               1.Increase the maximum value of 16 ^ 8 -1.
     *                            2,Length:0x04
     *                            3,The increase of the value of the percentage of data.
     *
     * @return true-success, false-failure
     */
    boolean increase(byte blockIndex, byte[] value) throws SDKException, MifareDriverException;

    /* The value in the block of information to reduce, and in the block buffer
     * saved, save to the original board of information block. At the same time,
     * the value block is copied to the back of the transfer buffer. The data of
     * the value block cannot be read directly, and the value block can be
     * backed up or transmitted into the value block through the back-up or
     * transfer command.
     *
     * @param blockIndex          block address
     * @param value               1.Decrease the maximum value of 16 ^ 8 -1.
     *                            2,Length:0x04
     *                            3,The decrease of the value of the percentage of data.
     *
     * @return true-success, false-failure
     */
    boolean decrease(byte blockIndex, byte[] value) throws SDKException, MifareDriverException;

    /* Backup the value in the block of information to another block
     *
     * @param srcBlockIndex       block src address
     * @param destBlockIndex      block dest address
     *
     * @return true-success, false-failure
     */
    boolean backup(byte srcBlockIndex, byte destBlockIndex) throws SDKException, MifareDriverException;

    /* Copying the data in the transit buffer back to the original block of information
     *
     * @param blockIndex          block address
     *
     * @return true-success, false-failure
     */
    boolean restore(byte blockIndex) throws SDKException, MifareDriverException;

    /* Copy the data of a block to the original block of information
     *
     * @param blockIndex          block address
     *
     * @return true-success, false-failure
     */
    boolean transfer(byte blockIndex) throws SDKException, MifareDriverException;
}
