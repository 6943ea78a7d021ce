/*
 * Primary-side key calculator: a lazily created single instance that inherits the shared command
 * handling from KeyCalcBase and fills in the calls that differ. getKeyCheckValue sends only the
 * key index and reads the reply without a status check, while calcKcv and the deprecated calls go
 * to throwNotSupport.
 */
package com.solralio.key.calc;

import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.entities.key.manager.CalculateKcvParams;
import com.solralio.smartpos.api.entities.key.manager.DdkCalculateCipherParams;
import com.solralio.smartpos.api.entities.key.manager.DdkCalculateMacParams;

import java.io.ByteArrayOutputStream;

public class KeyCalcPrimary extends KeyCalcBase {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static KeyCalcPrimary instance = null;

    public static KeyCalcPrimary getInstance() {
        if (instance == null) {
            instance = new KeyCalcPrimary();
        }
        return instance;
    }

    /**
     * Only the key index is sent; the key type is ignored.
     */
    @Override
    public byte[] getKeyCheckValue(byte keyType, byte keyIndex) throws SDKException {
        ByteArrayOutputStream writer = new ByteArrayOutputStream();
        writer.write(keyIndex);
        final ResponseBuffer response = translate(cmdKeyCheckValue, writer.toByteArray());
        // No throwErrIfRespCode call precedes this read, unlike most commands; the length argument
        // is -255 where the secondary uses -8192.
        return fetchAsByteArray(response, -255);
    }

    @Override
    public byte[] calcKcv(CalculateKcvParams params) throws SDKException {
        // The values after throwNotSupport here and below are returned only if that call returns
        // normally.
        throwNotSupport();
        return new byte[0];
    }

    @Override
    public byte calcCheckByte(byte keySystem, byte keyIndex, byte workMode) throws SDKException {
        throwNotSupport();
        return -1;
    }

    @Override
    public boolean verifyLlvarPair(byte keyType, byte[] index, byte[] buffer) throws SDKException {
        throwNotSupport();
        return false;
    }

    @Override
    public byte[] calcDdkCipher(DdkCalculateCipherParams params) throws SDKException {
        throwNotSupport();
        return new byte[0];
    }

    @Override
    public byte[] calcDdkMac(DdkCalculateMacParams params) throws SDKException {
        throwNotSupport();
        return new byte[0];
    }

    @Override
    public byte getCheckValueByte(byte key) throws SDKException {
        throwNotSupport();
        return -1;
    }
}
