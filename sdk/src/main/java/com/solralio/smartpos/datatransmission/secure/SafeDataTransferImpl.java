/*
 * Wraps a native secure-transfer engine and keeps one shared object per mode, client or server,
 * each created on its first request. Every getClient or getServer call rebinds that object to the
 * given transfer by building a new callback adapter. Through the adapter the native code writes,
 * reads and clears bytes on the transfer. Handshake, write and read all pass the current adapter
 * to the native layer, so the transfer bound most recently wins for every holder of that mode
 * object.
 */
package com.solralio.smartpos.datatransmission.secure;

import com.solralio.jni.secDataTransmission.VfcOutByteArray;
import com.solralio.jni.secDataTransmission.stdInterface;
import com.solralio.jni.secDataTransmission.stdNative;
import com.solralio.smartpos.api.datatransmission.sdt.IDataTransfer;
import com.solralio.smartpos.api.datatransmission.sdt.ISafeDataTransfer;
import com.solralio.smartpos.api.entities.CommonRet;

public class SafeDataTransferImpl implements ISafeDataTransfer {

    private volatile static SafeDataTransferImpl clientInstance = null;
    private volatile static SafeDataTransferImpl serverInstance = null;

    private static final int MODE_CLIENT = 0x0;
    private static final int MODE_SERVER = 0x1;

    private stdInterface nativeInterface = null;
    private final int mode;

    private SafeDataTransferImpl(int mode) {
        this.mode = mode;

        // Runs at most once per mode, because each mode object is built only inside its getter's
        // lock; the native debugLog receives 0x1.
        stdNative.getInstance().debugLog((byte)0x1);
    }

    public static SafeDataTransferImpl getClient(IDataTransfer transfer){
        if(clientInstance == null){
            synchronized(SafeDataTransferImpl.class) {
                if (clientInstance == null) {
                    clientInstance = new SafeDataTransferImpl(MODE_CLIENT);
                }
            }
        }
        return clientInstance.bindTransfer(transfer);
    }

    public static SafeDataTransferImpl getServer(IDataTransfer transfer){
        if(serverInstance == null){
            synchronized(SafeDataTransferImpl.class) {
                if (serverInstance == null) {
                    serverInstance = new SafeDataTransferImpl(MODE_SERVER);
                }
            }
        }
        return serverInstance.bindTransfer(transfer);
    }

    /**
     * The adapter callbacks capture the transfer passed here. With a null transfer, writes report
     * 0, reads give null and clears do nothing, so the native layer still gets a working
     * interface.
     */
    private SafeDataTransferImpl bindTransfer(final IDataTransfer transfer){
        nativeInterface = null;
        // callbacks invoked by the native layer to move data over the given transfer
        nativeInterface = new stdInterface() {
            @Override
            public int a(byte[] bytes) {
                if (transfer != null) return transfer.write(bytes);
                return 0;
            }

            @Override
            public byte[] a() {
                if (transfer != null) return transfer.read();
                return null;
            }

            @Override
            public void b() {
                if (transfer != null) transfer.clear();
            }
        };
        return this;
    }

    @Override
    public byte[] version() {
        VfcOutByteArray outVersion = new VfcOutByteArray();
        stdNative.getInstance().version(outVersion);
        return outVersion.getOutByteArray();
    }

    @Override
    public int handshake() {
        return this.handshake(30000);
    }

    @Override
    public int handshake(int timeOut) {
        // Only the server path takes a timeout, and a zero or negative value falls back to 30000.
        // The client handshake ignores timeOut, so handshake() and handshake(5000) behave alike in
        // client mode.
        if(this.mode == MODE_SERVER) return stdNative.getInstance().handshakeServer(nativeInterface, timeOut <= 0 ? 30000 : timeOut);
        else return stdNative.getInstance().handshakeClient(nativeInterface);
    }

    @Override
    public int write(byte[] bytes) {
        // A null or empty buffer returns -5 without reaching the native layer.
        if(bytes == null || bytes.length == 0) return -5;
        return stdNative.getInstance().write(nativeInterface, bytes);
    }

    @Override
    public CommonRet<byte[]> read(int timeOut) {
        VfcOutByteArray outByte = new VfcOutByteArray();
        // The native status and whatever bytes the native read put in outByte are both returned;
        // the bytes are not checked against the status.
        int ret = stdNative.getInstance().read(nativeInterface, outByte, timeOut);
        return new CommonRet<byte[]>(ret, outByte.getOutByteArray());
    }
}
