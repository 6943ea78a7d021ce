/*
 * Holds the key command codes and implements six key operations that share one shape. Each builds
 * a request from single bytes and appendLLVARBuffer fields, sends it with translate, then checks
 * it with throwErrIfRespCodeNotSuccessKey. Byte-returning methods give back the result of that
 * check. Array-returning ones read the answer from the buffer afterwards, so the check always runs
 * before any data is read.
 */
package com.solralio.key.command;

import com.solralio.protocol.CommandResponseParser;
import com.solralio.exception.KeyException;
import com.solralio.exception.SDKException;
import com.solralio.smartpos.utils.StringUtil;

import java.io.ByteArrayOutputStream;

public abstract class KeyCommandBase extends CommandResponseParser  implements KeyCommandApi {

    /**
     * Each code is two bytes that translate receives as the command.
     */
    protected static final byte[] cmdSetKey = {(byte)0xF1, 0X08};
    protected static final byte[] cmdGetKeyInfo = {0X1A, 0X53};
    protected static final byte[] cmdLoadKeyPart = {0X1A, 0X59};
    protected static final byte[] cmdVerifyKey = {(byte)0xF1, 0X12};
    protected static final byte[] cmdDeleteKey  = {(byte)0xF1, 0X13};
    protected static final byte[] cmdReadCert = {(byte)0xF1, 0X0C};
    protected static final byte[] cmdSignKey = {(byte)0xF1, 0X0F};
    protected static final byte[] cmdWrapKey = {(byte)0xF1, 0X09};
    protected static final byte[] cmdRecoverKey = {(byte)0xF1, 0X0D};


    /**
     * keySeq becomes bytes through StringUtil.shortToByteArrayTwo and goes in with
     * appendFIXEDBuffer rather than appendLLVARBuffer. translate gets 15000 as its third argument,
     * the largest value passed in these files.
     */
    @Override
    public byte loadKey(byte hex, short keySeq, byte[] input) throws SDKException, KeyException {
         ByteArrayOutputStream bao = new ByteArrayOutputStream();
         bao.write(hex);
         appendFIXEDBuffer(bao, StringUtil.shortToByteArrayTwo(keySeq));
         appendLLVARBuffer(bao, input);

         ResponseBuffer buffer = translate(cmdSetKey, bao.toByteArray(), 15000);
         return throwErrIfRespCodeNotSuccessKey(buffer);
    }

    /**
     * This layout puts the LLVAR input first, then hex1 and hex2, the reverse of most other
     * requests; checkKeyValue uses the same layout under cmdRecoverKey.
     */
    @Override
    public byte[] readKeyData(byte[] input, byte hex1, byte hex2) throws SDKException, KeyException {
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        appendLLVARBuffer(bao, input);
        bao.write(hex1);
        bao.write(hex2);

        ResponseBuffer buffer = translate(cmdGetKeyInfo, bao.toByteArray());
        throwErrIfRespCodeNotSuccessKey(buffer);

        return fetchAsByteArray(buffer, -8192); //E000
    }

    /**
     * Sent under cmdWrapKey: hex and hex1, then input and input1 as LLVAR fields.
     */
    @Override
    public byte[] generateKey(byte hex, byte hex1, byte[] input, byte[] input1) throws SDKException, KeyException {
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        bao.write(hex);
        bao.write(hex1);
        appendLLVARBuffer(bao, input);
        appendLLVARBuffer(bao, input1);

        ResponseBuffer buffer = translate(cmdWrapKey, bao.toByteArray());
        throwErrIfRespCodeNotSuccessKey(buffer);

        return fetchAsByteArray(buffer, -2048);  //F800
    }


    /**
     * Sent under cmdLoadKeyPart: three single bytes, then input and input1 as LLVAR fields.
     */
    @Override
    public byte[] exportKey(byte hex1, byte hex2, byte hex3, byte[] input, byte[] input1) throws SDKException, KeyException {

        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        bao.write(hex1);
        bao.write(hex2);
        bao.write(hex3);
        appendLLVARBuffer(bao, input);
        appendLLVARBuffer(bao, input1);

        ResponseBuffer buffer = translate(cmdLoadKeyPart, bao.toByteArray());
        throwErrIfRespCodeNotSuccessKey(buffer);

        return fetchAsByteArray(buffer, -8192);//E000
    }

    /**
     * Sent under cmdDeleteKey: four single bytes, then input as an LLVAR field.
     */
    @Override
    public byte[] importKey(byte hex1, byte hex2, byte hex3, byte hex4, byte[] input) throws SDKException, KeyException {
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        bao.write(hex1);
        bao.write(hex2);
        bao.write(hex3);
        bao.write(hex4);
        appendLLVARBuffer(bao, input);

        ResponseBuffer buffer  = translate(cmdDeleteKey, bao.toByteArray());
        throwErrIfRespCodeNotSuccessKey(buffer);

        return fetchAsByteArray(buffer, -2048);//F800
    }

    @Override
    public byte checkKeyValue(byte[] input, byte hex1, byte hex2) throws SDKException, KeyException {


        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        appendLLVARBuffer(bao, input);
        bao.write(hex1);
        bao.write(hex2);

        ResponseBuffer buffer  = translate(cmdRecoverKey, bao.toByteArray());
        return throwErrIfRespCodeNotSuccessKey(buffer);
    }
}
