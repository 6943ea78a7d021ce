/*
 * Implements the serial-number key interface by forwarding each call, with its arguments
 * unchanged, to one method of the serial API taken from the protocol provider, and returning that
 * method's result. SDKException from the API passes straight through. The instance is created
 * lazily under a class lock, and the API is fetched on every call, so no API reference is held
 * between calls.
 */
package com.solralio.smartpos.serialnumkey;

import com.solralio.protocol.ProtocolProvider;
import com.solralio.serial.SerialApi;
import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.entities.serialnum.SerialKeyParams;
import com.solralio.smartpos.api.entities.serialnum.SerialNumberInfo;
import com.solralio.smartpos.api.serialnumkey.ISerialNumKey;

public class SerialNumKeyImpl implements ISerialNumKey {

    /**
     * Volatile so that a thread seeing it non-null outside the lock also sees a fully built
     * object.
     */
    private static volatile SerialNumKeyImpl INSTANCE;

    public static ISerialNumKey getInstance() {
        if (INSTANCE == null) {
            synchronized (SerialNumKeyImpl.class) {
                // The second check stops two threads that both passed the first check from each
                // creating an instance.
                if (INSTANCE == null) {
                    INSTANCE = new SerialNumKeyImpl();
                }
            }
        }
        return INSTANCE;
    }

    private SerialApi getSdk() {
        return ProtocolProvider.getProtocol().getSerialApi();
    }


    @Override
    public SerialNumberInfo queryTerminalSn(byte modetype, byte readLen) throws SDKException {
        return getSdk().getSerialNumberInfo(modetype, readLen);
    }

    @Override
    public boolean externalCertification(byte idx, byte datalen, byte[] certData) throws SDKException {
        return getSdk().writeSetting(idx, datalen, certData);
    }

    @Override
    public boolean loadSerialNumKey(SerialKeyParams snParams) throws SDKException {
        return getSdk().injectSerialKey(snParams);
    }

    @Override
    public byte[] getEncryptedSn(byte format, byte snLen, byte[] askData) throws SDKException {
        return getSdk().readEncrypted(format, snLen, askData);
    }


    @Override
    public boolean loadTermialType(byte snLen, byte[] dhivAesData, byte[] aesData) throws SDKException {
        return getSdk().verifySerialKey(snLen, dhivAesData, aesData);
    }

    @Override
    public boolean isEncryptKeyExist() throws SDKException {
        return getSdk().isActivated();
    }

}
