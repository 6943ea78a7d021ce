/*
 * Secondary-side key calculator: a lazily created single instance that implements the calls the
 * primary rejects, namely KCV calculation, check bytes, LLVAR pair verification and DDK cipher and
 * MAC, plus a two-byte getKeyCheckValue. Each request is built from the command codes in
 * KeyCalcBase, sent with translate, status-checked except in getKeyCheckValue, and its reply read
 * in order.
 */
package com.solralio.key.calc;

import com.solralio.exception.KeyException;
import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.entities.key.manager.CalculateKcvParams;
import com.solralio.smartpos.api.entities.key.manager.DdkCalculateCipherParams;
import com.solralio.smartpos.api.entities.key.manager.DdkCalculateMacParams;

import java.io.ByteArrayOutputStream;

public class KeyCalcSecondary extends KeyCalcBase {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static KeyCalcSecondary instance = null;

    public static KeyCalcSecondary getInstance() {
        if (instance == null) {
            instance = new KeyCalcSecondary();
        }
        return instance;
    }

    /**
     * Sends keySystem and keyIndex, where the primary sends only the index, and reads the reply
     * with -8192 without a status check.
     */
    @Override
    public byte[] getKeyCheckValue(byte keySystem, byte keyIndex) throws SDKException {
        ByteArrayOutputStream writer = new ByteArrayOutputStream();
        writer.write(keySystem);
        writer.write(keyIndex);
        final ResponseBuffer response = translate(cmdKeyCheckValue, writer.toByteArray());
        return fetchAsByteArray(response, -8192);
    }

    /**
     * Four single bytes in this order: KEK type, algorithm type, key index and KCV algorithm;
     * returns the field read with -32.
     */
    @Override
    public byte[] calcKcv(CalculateKcvParams params) throws SDKException, KeyException {
        ByteArrayOutputStream writer = new ByteArrayOutputStream();
        writer.write(params.getKekType());
        writer.write(params.getAlgorithmType());
        writer.write(params.getKeyIndex());
        writer.write(params.getKcvAlgorithm());

        final ResponseBuffer response = translate(cmdCalcKcv, writer.toByteArray());
        throwErrIfRespCodeNotSuccessKey(response);
        return fetchAsByteArray(response, -32);
    }

    /**
     * Returns the single byte read after the status check.
     */
    @Override
    public byte calcCheckByte(byte keySystem, byte keyIndex, byte workMode) throws SDKException, KeyException {
        ByteArrayOutputStream writer = new ByteArrayOutputStream();
        writer.write(keySystem);
        writer.write(keyIndex);
        writer.write(workMode);
        final ResponseBuffer response = translate(cmdCalcCheckByte, writer.toByteArray());
        throwErrIfRespCodeNotSuccessKey(response);
        return fetchAsByte(response);
    }

    /**
     * Key type, then index and buffer each as LLVAR; returns true or throws.
     */
    @Override
    public boolean verifyLlvarPair(byte keyType, byte[] index, byte[] buffer) throws SDKException, KeyException {
        ByteArrayOutputStream writer = new ByteArrayOutputStream();
        writer.write(keyType);
        appendLLVARBuffer(writer, index);
        appendLLVARBuffer(writer, buffer);
        throwErrIfRespCodeNotSuccessKey(translate(cmdVerifyLlvar, writer.toByteArray()));
        return true;
    }

    /**
     * Five single bytes followed by five LLVAR fields (DDK adjust value, calc base, adjust base,
     * CBC initial value, data); this order is the request layout, so reordering the writes changes
     * the request.
     */
    @Override
    public byte[] calcDdkCipher(DdkCalculateCipherParams params) throws SDKException, KeyException {
        ByteArrayOutputStream writer = new ByteArrayOutputStream();
        writer.write(params.getKeySystem());
        writer.write(params.getKeyIndex());
        writer.write(params.getDispersionType());
        writer.write(params.getMode());
        writer.write(params.getAlgorithmMode());
        appendLLVARBuffer(writer,params.getDdkAjustValue());
        appendLLVARBuffer(writer,params.getCalcBase());
        appendLLVARBuffer(writer,params.getAjuestBase());
        appendLLVARBuffer(writer,params.getCbcInitValue());
        appendLLVARBuffer(writer,params.getData());
        final ResponseBuffer response = translate(cmdDdkCipher, writer.toByteArray());
        throwErrIfRespCodeNotSuccessKey(response);
        return fetchAsByteArray(response,-8192);
    }

    /**
     * Six single bytes ending with the MAC length, then data as LLVAR; algorithm mode precedes
     * algorithm type in this layout. Returns the field read with -16.
     */
    @Override
    public byte[] calcDdkMac(DdkCalculateMacParams params) throws SDKException, KeyException {
        ByteArrayOutputStream writer = new ByteArrayOutputStream();
        writer.write(params.getKeySystem());
        writer.write(params.getKeyIndex());
        writer.write(params.getAlgorithmMode());
        writer.write(params.getAlgorithmType());
        writer.write(params.getDispersionType());
        writer.write(params.getMacLen());
        appendLLVARBuffer(writer,params.getData());
        final ResponseBuffer response = translate(cmdDdkMac, writer.toByteArray());
        throwErrIfRespCodeNotSuccessKey(response);
        return fetchAsByteArray(response,-16);
    }

    /**
     * One-byte payload from an array literal; returns the byte read after the status check.
     */
    @Override
    public byte getCheckValueByte(byte key) throws SDKException, KeyException {

        final ResponseBuffer response = translate(cmdCheckValueByte, new byte[]{key});
        throwErrIfRespCodeNotSuccessKey(response);
        return fetchAsByte(response);
    }
}
