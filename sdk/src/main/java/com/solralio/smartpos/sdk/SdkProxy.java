/*
 * Implements SecureStore by forwarding each call unchanged to the TerminalOperations of the
 * current protocol, returning its results and letting its SDKExceptions propagate. Instances come
 * only from the getInstance singleton, because the constructor is private.
 */
package com.solralio.smartpos.sdk;

import com.solralio.protocol.ProtocolProvider;
import com.solralio.terminal.TerminalOperations;
import com.solralio.smartpos.secure.SecureStore;
import com.solralio.exception.SDKException;

public class SdkProxy implements SecureStore {
    private boolean ready = false;

    @Override
    public boolean isOpen(){
        return ready;
    }

    /**
     * Looked up anew on each call, so the next operation picks up whatever protocol
     * ProtocolProvider currently returns.
     */
    public TerminalOperations getDeviceModule() {
        return ProtocolProvider.getProtocol().getTerminalOperations();
    }

    @Override
    public boolean storeKey(byte keyType, String keyName, byte[] keyValue) throws SDKException {
        return getDeviceModule().writeText(keyType, keyName, keyValue);
    }

    @Override
    public String getKeyName(byte keyType) throws SDKException {
        return getDeviceModule().readString(keyType);
    }

    @Override
    public boolean isValid() throws SDKException {
        return getDeviceModule().clearBuffer();
    }

    @Override
    public byte[] getPublicKey() throws SDKException {
        return getDeviceModule().readHeader();
    }

    @Override
    public boolean importKey(byte[] keyValue) throws SDKException {
        return getDeviceModule().writeBytes(keyValue);
    }

    @Override
    public byte[] getCertificate() throws SDKException{
        return getDeviceModule().readBuffer();
    }

    @Override
    public byte[] readData(int dataLength) throws SDKException{
        // The requested length goes unchanged to readBlock, and its byte array is returned as is.
        return getDeviceModule().readBlock(dataLength);
    }

    @Override
    public int writeData(byte cmd, byte lrc, byte[] requestData) throws SDKException{
       // The command byte, LRC byte and payload pass through as given, and the int result comes
       // straight from execCheck.
       return getDeviceModule().execCheck(cmd, lrc, requestData);
    }

    private static volatile SdkProxy instance = null;

    private SdkProxy() {}

    public static SecureStore getInstance(){
        if (instance == null) {
            synchronized (SdkProxy.class) {
                if (instance == null) {
                    instance = new SdkProxy();
                }
            }
        }
        return instance;
    }
}
