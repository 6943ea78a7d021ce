/*
 * Implements the Mifare Plus operations through the VfcMifareNative library and the
 * IcCardAtrCommand RF search instead of reader command codes. Native integer results go through
 * throwErrIfRespCodeNotSuccessMifare, and 0 is the condition for chaining a Transfer after a value
 * change. Every method that takes a key array converts it with BytesUtil.bytesToShort and passes
 * that short, not the array, to the native call.
 */
package com.solralio.mifareplus;

import com.solralio.exception.MifareDriverException;
import com.solralio.exception.SDKException;
import com.solralio.jni.vfc.VfcMifareNative;
import com.solralio.card.reader.command.IcCardAtrCommand;
import com.solralio.tlvcard.TlvMapCardCommand;
import com.solralio.smartpos.api.entities.card.cardreader.MifarePlusSearchResultInfo;
import com.solralio.smartpos.api.entities.card.cardreader.RFSearchResultInfo;
import com.solralio.smartpos.api.entities.card.contracless.mifareplus.MifarePlusAuthInfo;
import com.solralio.smartpos.api.entities.card.contracless.mifareplus.MifarePlusCardStatus;
import com.solralio.smartpos.utils.BytesUtil;

public class MifarePlusNativeDriver extends MifarePlusDriverBase{

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static MifarePlusNativeDriver instance = null;

    public static MifarePlusNativeDriver getInstance(){
        if(null == instance)
            instance = new MifarePlusNativeDriver();
        return instance;
    }

    @Override
    public boolean isPresent() throws SDKException, MifareDriverException {
        // Unlike MifareNativeDriver.isReady, a nonzero init code throws here rather than returning
        // false.
        int res = VfcMifareNative.getInstance().MifareCommonInit();
        super.throwErrIfRespCodeNotSuccessMifare(res);
        return true;
    }

    @Override
    public MifarePlusSearchResultInfo searchCard() throws SDKException {
        // Search fields change position. getSerialNumber feeds the ATQA argument, getATQA feeds
        // the SAK argument and getInfo feeds the UID argument, and the card status is passed as
        // well.
        RFSearchResultInfo searchResultInfo = (RFSearchResultInfo) IcCardAtrCommand.getInstance().searchRfCard((byte)0x01,(byte)0x01, true);
        byte cardStatus = searchResultInfo.getCardStatus();
        byte cardType = searchResultInfo.getCardType();
        byte[] ATQA = searchResultInfo.getSerialNumber();
        byte[] SAK = searchResultInfo.getATQA();
        byte[] UID = searchResultInfo.getInfo();
        return new MifarePlusSearchResultInfo(cardType, cardStatus, ATQA, SAK, UID);
    }

    @Override
    public byte[] getUid() throws SDKException {
        // The search runs with 0x00 as its first argument. The getATQA bytes are returned only
        // when the status is 0x04; any other status returns null.
        RFSearchResultInfo searchResultInfo = (RFSearchResultInfo) IcCardAtrCommand.getInstance().searchRfCard((byte)0x00, (byte)0x01, true);
        if(searchResultInfo.getCardStatus() == 0x04) {
            return searchResultInfo.getATQA();
        }
        return null;
    }

    @Override
    public MifarePlusAuthInfo authenticate(byte key_type, byte key_index, byte block_id, byte[] key, byte[] uid, byte[] pCD_Capabilities, byte[] pCD_Capabilities2) throws SDKException {
        short b_id = (short) BytesUtil.bytesToShort(key);
        // Success is judged only by the reply's shape. Exactly three arrays give code 0 with PD
        // caps 1, PD caps 2 and KMF in that order, while null or any other count gives code -1
        // without an exception.
        byte[][] buf = VfcMifareNative.getInstance().MifarePlusAuthenticate(key_type, key_index, block_id, b_id, uid, pCD_Capabilities, pCD_Capabilities2);

        MifarePlusAuthInfo result = new MifarePlusAuthInfo();
        if(buf != null && buf.length == 3){
            result.setCode((byte) 0);
            result.setPdCaps1(buf[0]);
            result.setPdCaps2(buf[1]);
            result.setKmf(buf[2]);
        }else{
            result.setCode((byte) -1);
        }
        return result;
    }

    @Override
    public boolean loadKey(byte block_id, byte[] key, byte[] uid) throws SDKException, MifareDriverException {
        short b_id = (short) BytesUtil.bytesToShort(key);
        int res = VfcMifareNative.getInstance().MifarePlusWritePerso(block_id, b_id, uid);
        super.throwErrIfRespCodeNotSuccessMifare(res);
        return true;
    }

    @Override
    public boolean halt(byte rollback_type) throws SDKException, MifareDriverException {
        int res = VfcMifareNative.getInstance().MifarePlusCommitPerso(rollback_type);
        super.throwErrIfRespCodeNotSuccessMifare(res);
        return true;
    }

    @Override
    public byte[] readBlock(byte direction, byte key_type, byte key_index, byte[] key, byte block_id) throws SDKException {
        short b_id = (short) BytesUtil.bytesToShort(key);
        // Read data is returned exactly as the native call gives it, with no code check.
        return VfcMifareNative.getInstance().MifarePlusRead(direction, key_type, key_index, b_id, block_id);
    }

    @Override
    public boolean writeBlock(byte direction, byte key_type, byte key_index, byte[] key, byte block_id, byte[] data) throws SDKException, MifareDriverException {
        short b_id = (short) BytesUtil.bytesToShort(key);
        int res =  VfcMifareNative.getInstance().MifarePlusWrite(direction, key_type, key_index, b_id, block_id, data);
        super.throwErrIfRespCodeNotSuccessMifare(res);
        return true;
    }

    @Override
    public boolean increaseValue(byte key_type, byte[] key, byte[] data) throws SDKException, MifareDriverException {
        short b_id = (short) BytesUtil.bytesToShort(key);
        // Transfer reuses the key type and short from the increment and runs only when the
        // increment returned 0; otherwise the increment's code is checked.
        int res = VfcMifareNative.getInstance().MifarePlusIncrement(key_type, b_id, data);
        if(res == 0){
            res = VfcMifareNative.getInstance().MifarePlusTransfer(key_type, b_id);
        }
        super.throwErrIfRespCodeNotSuccessMifare(res);
        return true;
    }

    @Override
    public boolean decreaseValue(byte key_type, byte[] key, byte[] data) throws SDKException, MifareDriverException {
        short b_id = (short) BytesUtil.bytesToShort(key);
        int res = VfcMifareNative.getInstance().MifarePlusDecrement(key_type, b_id, data);
        if(res == 0){
            res = VfcMifareNative.getInstance().MifarePlusTransfer(key_type, b_id);
        }
        super.throwErrIfRespCodeNotSuccessMifare(res);
        return true;
    }

    @Override
    public MifarePlusCardStatus getCardStatus() throws SDKException {
        // The null return is reached only if throwNotSupport returns without throwing.
        this.throwNotSupport();
        return null;
    }

    @Override
    public boolean reset() throws SDKException {
        // Reset reports the boolean from a presence check with argument 0x04; no native call is
        // made.
        return TlvMapCardCommand.getInstance().checkPresent((byte)0x04);
    }
}
