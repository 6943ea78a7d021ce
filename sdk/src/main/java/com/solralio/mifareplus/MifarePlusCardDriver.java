/*
 * Drives Mifare Plus cards over the reader command protocol. Each method writes a byte payload,
 * sends it with a two-byte command code through translate, and reads typed fields from the
 * ResponseBuffer. Most methods check the response code and then return true or the fetched data,
 * but searchCard and authenticate fetch without that check, and authenticate hands the first byte
 * back as a code for the caller. Read and write share one command code, as do increment and
 * decrement, and a leading operation byte in the payload tells each pair apart.
 */
package com.solralio.mifareplus;

import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.entities.card.cardreader.MifarePlusSearchResultInfo;
import com.solralio.smartpos.api.entities.card.contracless.mifareplus.MifarePlusAuthInfo;
import com.solralio.smartpos.api.entities.card.contracless.mifareplus.MifarePlusCardStatus;

import java.io.ByteArrayOutputStream;

public class MifarePlusCardDriver extends MifarePlusDriverBase{
    /**
     * Where two constants hold the same code, the first payload byte written by the method tells
     * the reader which operation is meant.
     */
    protected static final byte[] initCommand = new byte[]{(byte) 0x5F,(byte)0x01};

    protected static final byte[] searchCommand = new byte[]{(byte) 0x5F,(byte)0x02};
    protected static final byte[] uidCommand = new byte[]{(byte) 0x5F,(byte)0x03};

    protected static final byte[] authCommand = new byte[]{(byte) 0x5F,(byte)0x04};
    protected static final byte[] writePersoCommand = new byte[]{(byte) 0x5F,(byte)0x05};


    protected static final byte[] commitPersoCommand = new byte[]{(byte) 0x5F,(byte)0x06};
    protected static final byte[] readCommand = new byte[]{(byte) 0x5F,(byte)0x07};
    protected static final byte[] writeCommand = new byte[]{(byte) 0x5F,(byte)0x07};
    protected static final byte[] incrementCommand = new byte[]{(byte) 0x5F,(byte)0x08};
    protected static final byte[] decrementCommand = new byte[]{(byte) 0x5F,(byte)0x08};

    protected static final byte[] statusCommand = new byte[]{(byte) 0x5F,(byte)0x09};

    protected static final byte[] terminateCommand = new byte[]{(byte) 0x5F,(byte)0x0A};

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static MifarePlusCardDriver instance = null;

    public static MifarePlusCardDriver getInstance() {
        if (null == instance)
            instance = new MifarePlusCardDriver();
        return instance;
    }

    @Override
    public boolean isPresent() throws SDKException {
        // Sends the init command with no payload. Success returns true and a failing code throws,
        // so false is never returned.
        ResponseBuffer buf = super.translate(initCommand);
        super.throwErrIfRespCodeNotSuccess(buf);
        return true;
    }

    @Override
    public MifarePlusSearchResultInfo searchCard() throws SDKException {
        // There is no response-code check here. The card type byte and three arrays are fetched in
        // response order, each array with its own second argument to fetchAsByteArray.
        ResponseBuffer buf = super.translate(searchCommand);
        byte cardType = super.fetchAsByte(buf);
        byte[] atqa = super.fetchAsByteArray(buf, (byte) 0xE8);
        byte[] sak = super.fetchAsByteArray(buf, (byte) 0xF8);
        byte[] uid = super.fetchAsByteArray(buf, (byte) 0xE0);

        return new MifarePlusSearchResultInfo(cardType, atqa, sak, uid);
    }

    @Override
    public byte[] getUid() throws SDKException {
        // The UID is fetched only after the response code passes.
        ResponseBuffer buf = super.translate(uidCommand);
        super.throwErrIfRespCodeNotSuccess(buf);
        return super.fetchAsByteArray(buf, (byte) 0xE0);
    }

    @Override
    public MifarePlusAuthInfo authenticate(byte key_type, byte key_index, byte block_id, byte[] key, byte[] uid, byte[] pCD_Capabilities, byte[] pCD_Capabilities2) throws SDKException {
        // The payload order is key type, key index and block id as single bytes, the key through
        // appendFIXEDBuffer, then the UID and both PCD capability arrays through
        // appendLLVARBuffer.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bos.write(key_type);
        bos.write(key_index);
        bos.write(block_id);
        super.appendFIXEDBuffer(bos, key);
        super.appendLLVARBuffer(bos, uid);
        super.appendLLVARBuffer(bos, pCD_Capabilities);
        super.appendLLVARBuffer(bos, pCD_Capabilities2);
        ResponseBuffer buf = super.translate(authCommand, bos.toByteArray());

        MifarePlusAuthInfo result = new MifarePlusAuthInfo();
        // The first response byte becomes the result code, followed by three arrays. No exception
        // is raised for a failing code, so callers must read getCode.
        result.setCode(super.fetchAsByte(buf));
        result.setPdCaps1(super.fetchAsByteArray(buf, (byte)0xC0));
        result.setPdCaps2(super.fetchAsByteArray(buf, (byte)0xC0));
        result.setKmf(super.fetchAsByteArray(buf, (byte)0xC0));
        return result;
    }

    @Override
    public boolean loadKey(byte block_id, byte[] key, byte[] uid) throws SDKException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Block id, key and UID are sent with writePersoCommand; success returns true and failure
        // throws.
        bos.write(block_id);
        super.appendFIXEDBuffer(bos, key);
        super.appendLLVARBuffer(bos, uid);

        ResponseBuffer buf = super.translate(writePersoCommand, bos.toByteArray());
        super.throwErrIfRespCodeNotSuccess(buf);
        return true;
    }

    @Override
    public boolean halt(byte rollback_type) throws SDKException {
        // The rollback type goes out alone as a one-byte payload with commitPersoCommand.
        ResponseBuffer buf = super.translate(commitPersoCommand, new byte[]{rollback_type});
        super.throwErrIfRespCodeNotSuccess(buf);
        return true;
    }

    @Override
    public byte[] readBlock(byte direction, byte key_type, byte key_index, byte[] key, byte block_id) throws SDKException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bos.write(0x00);    // 0x00: read
        bos.write(direction);
        bos.write(key_type);
        bos.write(key_index);
        super.appendFIXEDBuffer(bos, key);
        bos.write(block_id);
        // Read and write payloads share one field order; read passes null where writeBlock passes
        // its data.
        super.appendLLVARBuffer(bos, null);

        ResponseBuffer buf = super.translate(readCommand, bos.toByteArray());
        super.throwErrIfRespCodeNotSuccess(buf);
        // Block data is fetched only after the response code passes.
        return super.fetchAsByteArray(buf, -4096);
    }

    @Override
    public boolean writeBlock(byte direction, byte key_type, byte key_index, byte[] key, byte block_id, byte[] data) throws SDKException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bos.write(0x01);    // 0x01: write
        bos.write(direction);
        bos.write(key_type);
        bos.write(key_index);
        super.appendFIXEDBuffer(bos, key);
        bos.write(block_id);
        super.appendLLVARBuffer(bos, data);

        ResponseBuffer buf = super.translate(writeCommand, bos.toByteArray());
        super.throwErrIfRespCodeNotSuccess(buf);
        return true;
    }

    @Override
    public boolean increaseValue(byte key_type, byte[] key, byte[] data) throws SDKException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // increaseValue and decreaseValue send identical payloads apart from this first byte,
        // under the same command code.
        bos.write(0x00);    // 0x00: increment
        bos.write(key_type);
        super.appendFIXEDBuffer(bos, key);
        super.appendLLVARBuffer(bos, data);

        ResponseBuffer buf = super.translate(incrementCommand, bos.toByteArray());
        super.throwErrIfRespCodeNotSuccess(buf);
        return true;
    }

    @Override
    public boolean decreaseValue(byte key_type, byte[] key, byte[] data) throws SDKException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bos.write(0x01);    // 0x01: decrement
        bos.write(key_type);
        super.appendFIXEDBuffer(bos, key);
        super.appendLLVARBuffer(bos, data);

        ResponseBuffer buf = super.translate(decrementCommand, bos.toByteArray());
        super.throwErrIfRespCodeNotSuccess(buf);
        return true;
    }

    @Override
    public MifarePlusCardStatus getCardStatus() throws SDKException {
        ResponseBuffer buf = super.translate(statusCommand);
        // The result is created before the check, but a failing code throws before either field is
        // set. Card type is read before security level.
        MifarePlusCardStatus result = new MifarePlusCardStatus();
        super.throwErrIfRespCodeNotSuccess(buf);
        result.setCardType(super.fetchAsByte(buf));
        result.setSecurityLevel(super.fetchAsByte(buf));
        return result;
    }

    @Override
    public boolean reset() throws SDKException {
        // Sends the terminate command with no payload.
        ResponseBuffer buf = super.translate(terminateCommand);
        super.throwErrIfRespCodeNotSuccess(buf);
        return true;
    }

    private int getCardIconRes(MifarePlusCardStatus cardStatus){
        // Picks a resource id from card type and security level. Types 0x00 and 0x01 have four
        // level branches (0x00, 0x01, 0x02 and other), while type 0x02 and any other type have
        // three (0x00, 0x01 and other). For example, type 0x01 with level 0x02 gives 17302020, but
        // type 0x02 with level 0x02 falls to the other branch and gives 17302536.
        int iconResId;
        if(cardStatus.getCardType() == 0x00){
            if(cardStatus.getSecurityLevel() == 0x00){
                iconResId = 17301761;
            }else if(cardStatus.getSecurityLevel() == 0x01){
                iconResId = 17301762;
            }else if(cardStatus.getSecurityLevel() == 0x02){
                iconResId = 17301764;
            }else{
                iconResId = 17301768;
            }
        }else if(cardStatus.getCardType() == 0x01){
            if(cardStatus.getSecurityLevel() == 0x00){
                iconResId = 17302017;
            }else if(cardStatus.getSecurityLevel() == 0x01){
                iconResId = 17302018;
            }else if(cardStatus.getSecurityLevel() == 0x02){
                iconResId = 17302020;
            }else{
                iconResId = 17302024;
            }
        }else if(cardStatus.getCardType() == 0x02){
            if(cardStatus.getSecurityLevel() == 0x00){
                iconResId = 17302529;
            }else if(cardStatus.getSecurityLevel() == 0x01){
                iconResId = 17302530;
            }else{
                iconResId = 17302536;
            }
        }else{
            if(cardStatus.getSecurityLevel() == 0x00){
                iconResId = 17303553;
            }else if(cardStatus.getSecurityLevel() == 0x01){
                iconResId = 17303554;
            }else{
                iconResId = 17303560;
            }
        }
        return iconResId;
    }
}
