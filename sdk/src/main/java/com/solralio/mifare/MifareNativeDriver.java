/*
 * Implements the Mifare operations by calling the VfcMifareNative library directly instead of
 * sending reader command codes. Native calls return integer codes, and 0 is the condition for
 * success and for chaining a follow-up call. Most results end in
 * throwErrIfRespCodeNotSuccessMifare, except isReady, which compares the code, and readBlock,
 * which returns the native data unchecked. Value changes are followed by a Transfer to the same
 * block.
 */
package com.solralio.mifare;

import com.solralio.exception.MifareDriverException;
import com.solralio.exception.SDKException;
import com.solralio.jni.vfc.VfcMifareNative;

public class MifareNativeDriver extends MifareDriverBase{

    private static MifareNativeDriver instance = null;

    public static MifareNativeDriver getInstance(){
        if(null == instance)
            instance = new MifareNativeDriver();
        return instance;
    }

    @Override
    public boolean isReady() throws SDKException {
        // Ready only when the common init call returns 0; any other code gives false rather than
        // an exception.
        if (VfcMifareNative.getInstance().MifareCommonInit() == 0)
            return true;
        else
            return false;
    }

    /**
     * Authenticate the block with key and key type.
     *
     * @param key_type The key type which used to authenticate the block.
     * @param PICC_UID The UID of PICC.
     * @param blockno  Authenticated block number.
     * @return true if successful; otherwise an exception is thrown.
     */
    @Override
    public boolean authenticate(byte key_type, byte[] key, byte blockno, byte[] PICC_UID) throws SDKException, MifareDriverException {
        // The native call receives key_type offset by 0x60, so 0 becomes 0x60 and 1 becomes 0x61,
        // plus the key length cast to a byte. A null key therefore fails on key.length before the
        // call is made.
        super.throwErrIfRespCodeNotSuccessMifare(VfcMifareNative.getInstance().MifareClassicAuthenticate(blockno, (byte)(key_type+0x60), PICC_UID, key, (byte)(key.length)));
        return true;
    }

    @Override
    public byte[] readBlock(byte blockno) throws SDKException {
        // Returned exactly as the native library gives it, with no response-code check.
        return VfcMifareNative.getInstance().MifareClassicRead(blockno);
    }

    @Override
    public boolean writeBlock(byte blockno, byte[] data) throws SDKException, MifareDriverException {
        super.throwErrIfRespCodeNotSuccessMifare(VfcMifareNative.getInstance().MifareClassicWrite(blockno, data));
        return true;
    }

    @Override
    public boolean incrementBlock(byte blockno, byte[] data) throws SDKException, MifareDriverException {
        // If the increment fails, its code is the one checked and Transfer is skipped; when the
        // increment returns 0, the Transfer result is checked instead. decrementBlock follows the
        // same pattern.
        int res = VfcMifareNative.getInstance().MifareClassicIncrement(blockno, data);
        if(res == 0){
            res = VfcMifareNative.getInstance().MifareClassicTransfer(blockno);
        }
        super.throwErrIfRespCodeNotSuccessMifare(res);
        return true;
    }

    @Override
    public boolean decrementBlock(byte blockno, byte[] data) throws SDKException, MifareDriverException {
        int res = VfcMifareNative.getInstance().MifareClassicDecrement(blockno, data);
        if(res == 0){
            res = VfcMifareNative.getInstance().MifareClassicTransfer(blockno);
        }
        super.throwErrIfRespCodeNotSuccessMifare(res);
        return true;
    }

    @Override
    public boolean transferBlock(byte src_block, byte dest_block) throws SDKException, MifareDriverException {
        // error code kept when the source block cannot be read
        int res = 255;
        // The copy reads the source block and writes those bytes to the destination, and the write
        // is skipped when the read gives null.
        byte[] data = VfcMifareNative.getInstance().MifareClassicRead(src_block);
        if(data != null){
            res = VfcMifareNative.getInstance().MifareClassicWrite(dest_block, data);
        }
        super.throwErrIfRespCodeNotSuccessMifare(res);
        return true;
    }

    @Override
    public boolean restoreBlock(byte src_block, byte dest_block) throws SDKException, MifareDriverException {
        int res;
        // src_block only selects the path. A value of 0 runs a lone Transfer, and anything else
        // runs Restore then Transfer; both native calls receive dest_block.
        if(src_block == 0) {
            res = VfcMifareNative.getInstance().MifareClassicTransfer(dest_block);
        }else{
            res = VfcMifareNative.getInstance().MifareClassicRestore(dest_block);
            if(res == 0){
                res = VfcMifareNative.getInstance().MifareClassicTransfer(dest_block);
            }
        }
        super.throwErrIfRespCodeNotSuccessMifare(res);
        return true;
    }
}
