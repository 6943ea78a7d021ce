/*
 * Six calls reach the service over Binder. A client gets a CommandTransfer from asInterface, which
 * hands back the service object itself in the same process and otherwise wraps the binder in a
 * Proxy. Each Proxy method writes the interface token and its arguments into a parcel, sends it
 * under a fixed transaction code, then reads an exception marker and any result. On the service
 * side, onTransact switches on that code, checks the token, reads the arguments in the same order,
 * calls the abstract method a Stub subclass supplies, and writes the reply.
 */
package com.evretec.aidl.command;

/**
 * Binder interface of the system service's command link to the secure processor. The Stub is the
 * service side and the Proxy is the client side. Both must keep the same transaction codes and
 * parcel order.
 */
public interface CommandTransfer extends android.os.IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends android.os.Binder implements CommandTransfer {
        /**
         * Token written first by every Proxy call and checked by enforceInterface on arrival; both
         * sides must use the same string, and it is also the answer to INTERFACE_TRANSACTION.
         */
        private static final String DESCRIPTOR = "com.evretec.aidl.command.CommandTransfer";

        public Stub() {
            // Registering this object under DESCRIPTOR is what lets queryLocalInterface in
            // asInterface find it, so a caller in the same process skips parceling.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null, a local Stub is returned as is, and anything else gets a fresh
         * Proxy on each call.
         */
        public static CommandTransfer asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // Non-null only when the binder is an object in this process attached under this same
            // descriptor.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof CommandTransfer))) {
                return ((CommandTransfer) iin);
            }
            return new CommandTransfer.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            // Codes not listed here fall through to Binder.onTransact after the switch.
            switch (code) {
                // Answered without a token check, so any caller can ask which interface this
                // binder serves.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_translate: {
                    // A token that does not match DESCRIPTOR makes enforceInterface throw
                    // SecurityException before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    // Reads must follow the order Proxy.translate writes: cmd, body, timeout,
                    // flag; an array written as null comes back null.
                    byte[] _arg0 = data.createByteArray();
                    byte[] _arg1 = data.createByteArray();
                    int _arg2 = data.readInt();
                    int _arg3 = data.readInt();
                    TransferResult _result = this.translate(_arg0, _arg1, _arg2, _arg3);
                    // The no-exception marker goes before the result because Proxy calls
                    // readException before reading anything else.
                    reply.writeNoException();
                    writeResult(reply, _result);
                    return true;
                }
                case TRANSACTION_setCustomBaudrateModel: {
                    data.enforceInterface(DESCRIPTOR);
                    this.setCustomBaudrateModel();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setNormalBaudrateModel: {
                    data.enforceInterface(DESCRIPTOR);
                    this.setNormalBaudrateModel();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_connectK21: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.connectK21(data.readInt());
                    reply.writeNoException();
                    // The boolean crosses as an int, 1 or 0; Proxy treats any non-zero value as
                    // true.
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_write: {
                    data.enforceInterface(DESCRIPTOR);
                    this.write(data.createByteArray());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_translateForEcho: {
                    data.enforceInterface(DESCRIPTOR);
                    // Unlike translate, only three values are read here: send, recv and timeout,
                    // with no flag.
                    byte[] _arg0 = data.createByteArray();
                    byte[] _arg1 = data.createByteArray();
                    int _arg2 = data.readInt();
                    TransferResult _result = this.translateForEcho(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    writeResult(reply, _result);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        // A parcelable result is written behind a presence flag: 1 then its fields, or 0 for null.
        private static void writeResult(android.os.Parcel reply, TransferResult result) {
            // TransferResult.writeToParcel ignores its flags argument, so the flag passed here
            // changes nothing in the bytes written.
            if ((result != null)) {
                reply.writeInt(1);
                result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            } else {
                reply.writeInt(0);
            }
        }

        private static class Proxy implements CommandTransfer {
            /**
             * The remote binder through which every call of this Proxy is sent.
             */
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                // Returns the wrapped remote binder, not the Proxy, so handing it on passes the
                // same remote object.
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public TransferResult translate(byte[] cmd, byte[] body, int timeout, int flag) throws android.os.RemoteException {
                // Both parcels come from Parcel.obtain and are recycled in finally, even when
                // transact or readException throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(cmd);
                    _data.writeByteArray(body);
                    _data.writeInt(timeout);
                    _data.writeInt(flag);
                    // Flags 0 make this a two-way call: it blocks until the service has replied.
                    mRemote.transact(Stub.TRANSACTION_translate, _data, _reply, 0);
                    // Rethrows an exception the service wrote in place of the no-exception marker;
                    // it must come before the result is read.
                    _reply.readException();
                    // A presence flag of 0 gives null; otherwise the result's fields are read with
                    // the same CREATOR the service side relies on.
                    return (0 != _reply.readInt()) ? TransferResult.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setCustomBaudrateModel() throws android.os.RemoteException {
                call(Stub.TRANSACTION_setCustomBaudrateModel);
            }

            @Override
            public void setNormalBaudrateModel() throws android.os.RemoteException {
                call(Stub.TRANSACTION_setNormalBaudrateModel);
            }

            /**
             * Shared by the two calls that take no arguments and return nothing: it sends only the
             * token and checks for an exception.
             */
            private void call(int code) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(code, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean connectK21(int baud) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(baud);
                    mRemote.transact(Stub.TRANSACTION_connectK21, _data, _reply, 0);
                    _reply.readException();
                    return (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void write(byte[] data) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null array is sent as null and arrives at the service as null.
                    _data.writeByteArray(data);
                    mRemote.transact(Stub.TRANSACTION_write, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public TransferResult translateForEcho(byte[] send, byte[] recv, int timeout) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Order send, recv, timeout must match the three reads in onTransact for
                    // TRANSACTION_translateForEcho.
                    _data.writeByteArray(send);
                    _data.writeByteArray(recv);
                    _data.writeInt(timeout);
                    mRemote.transact(Stub.TRANSACTION_translateForEcho, _data, _reply, 0);
                    _reply.readException();
                    return (0 != _reply.readInt()) ? TransferResult.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Codes run from FIRST_CALL_TRANSACTION upward, one per method; changing or reordering
         * them breaks any peer still using the old numbering.
         */
        static final int TRANSACTION_translate = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_setCustomBaudrateModel = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_setNormalBaudrateModel = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_connectK21 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_write = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_translateForEcho = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
    }

    /**
     * Each call throws RemoteException when the transaction fails, for example when the service
     * process has died.
     */
    TransferResult translate(byte[] cmd, byte[] body, int timeout, int flag) throws android.os.RemoteException;
    void setCustomBaudrateModel() throws android.os.RemoteException;
    void setNormalBaudrateModel() throws android.os.RemoteException;
    boolean connectK21(int baud) throws android.os.RemoteException;
    void write(byte[] data) throws android.os.RemoteException;
    TransferResult translateForEcho(byte[] send, byte[] recv, int timeout) throws android.os.RemoteException;
}
