/*
 * Runs Mifare block operations by writing a byte payload, sending it with a two-byte command code
 * through translate, and checking the reply with throwErrIfRespCodeNotSuccessMifare. Apart from
 * readBlock, each operation returns true on success and reports failure only through the thrown
 * exception, so callers never receive false. Authentication, block access and value operations are
 * separate requests, and the class keeps no state between them beyond its singleton.
 */
package com.solralio.mifare;

import com.solralio.exception.MifareDriverException;
import com.solralio.exception.SDKException;

import java.io.ByteArrayOutputStream;

public class MifareCardDriver extends MifareDriverBase{
    /**
     * Each method sends one of these codes, and no code is shared between two operations.
     */
    protected static final byte[] authCommand = new byte[]{(byte) 0xE2, (byte) 0x04};
    protected static final byte[] readCommand = new byte[]{(byte) 0xE2, (byte) 0x05};
    protected static final byte[] writeCommand = new byte[]{(byte) 0xE2, (byte) 0x06};
    protected static final byte[] incrementCommand = new byte[]{(byte) 0xE2, (byte) 0x07};
    protected static final byte[] decrementCommand = new byte[]{(byte) 0xE2, (byte) 0x08};
    protected static final byte[] transferCommand = new byte[]{(byte) 0xE2, (byte) 0x09};
    protected static final byte[] restoreCommand = new byte[]{(byte) 0xE2, (byte) 0x0A};

    /**
     * Created on the first getInstance call and returned on every later call.
     */
    private static MifareCardDriver instance = null;

    public static MifareCardDriver getInstance(){
        if(null == instance)
            instance = new MifareCardDriver();
        return instance;
    }

    @Override
    public boolean isReady() throws SDKException {
        // Always reports ready without contacting the reader.
        return true;
    }

    @Override
    public boolean authenticate(byte key_type, byte[] key, byte blockno, byte[] PICC_UID) throws SDKException, MifareDriverException {
        // The payload order is key type, key bytes, block number, then card UID. Single bytes go
        // in through write, and arrays go in through appendFIXEDBuffer.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bos.write(key_type);
        super.appendFIXEDBuffer(bos, key);
        bos.write(blockno);
        super.appendFIXEDBuffer(bos, PICC_UID);

        ResponseBuffer buf = super.translate(authCommand,
                bos.toByteArray());
        super.throwErrIfRespCodeNotSuccessMifare(buf);
        return true;
    }

    @Override
    public byte[] readBlock(byte blockno) throws SDKException, MifareDriverException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bos.write(blockno);

        ResponseBuffer buf = super.translate(readCommand,
                bos.toByteArray());
        super.throwErrIfRespCodeNotSuccessMifare(buf);
        // Block data is taken only after the response code passes; the second argument is handed
        // to fetchAsByteArray unchanged.
        return super.fetchAsByteArray(buf, (byte)0x10);
    }

    @Override
    public boolean writeBlock(byte blockno, byte[] data) throws SDKException, MifareDriverException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bos.write(blockno);
        // The block number comes first, followed by the data through appendFIXEDBuffer. Increment
        // and decrement build this same layout and differ only in command code.
        super.appendFIXEDBuffer(bos, data);

        ResponseBuffer buf = super.translate(writeCommand,
                bos.toByteArray());
        super.throwErrIfRespCodeNotSuccessMifare(buf);
        return true;
    }

    @Override
    public boolean incrementBlock(byte blockno, byte[] data) throws SDKException, MifareDriverException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bos.write(blockno);
        super.appendFIXEDBuffer(bos, data);

        ResponseBuffer buf = super.translate(incrementCommand,
                bos.toByteArray());

        super.throwErrIfRespCodeNotSuccessMifare(buf);
        return true;
    }

    @Override
    public boolean decrementBlock(byte blockno, byte[] data) throws SDKException, MifareDriverException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bos.write(blockno);
        super.appendFIXEDBuffer(bos, data);

        ResponseBuffer buf = super.translate(decrementCommand,
                bos.toByteArray());
        super.throwErrIfRespCodeNotSuccessMifare(buf);
        return true;
    }

    @Override
    public boolean transferBlock(byte src_block, byte dest_block) throws SDKException, MifareDriverException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The source block comes first, then the destination; restoreBlock builds the same
        // two-byte payload under its own code.
        bos.write(src_block);
        bos.write(dest_block);

        ResponseBuffer buf = super.translate(transferCommand,
                bos.toByteArray());
        super.throwErrIfRespCodeNotSuccessMifare(buf);
        return true;
    }

    @Override
    public boolean restoreBlock(byte src_block, byte dest_block) throws SDKException, MifareDriverException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bos.write(src_block);
        bos.write(dest_block);

        ResponseBuffer buf = super.translate(restoreCommand,
                bos.toByteArray());
        super.throwErrIfRespCodeNotSuccessMifare(buf);
        return true;
    }
}
