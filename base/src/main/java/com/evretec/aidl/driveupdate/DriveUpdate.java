/*
 * Defines a Binder interface for a driver-update service with four calls: start a package update
 * with a listener, fetch update results, and fetch driver version data as a list or as a string.
 * Stub runs in the service: onTransact matches the transaction code, reads the arguments from the
 * data Parcel, calls the implementation and writes the result into the reply. Proxy runs in the
 * client and does the reverse: it writes the interface token and arguments, calls transact and
 * reads the reply. Each Proxy method and its Stub case must write and read the same values in the
 * same order, or the other side misreads the Parcel.
 */
package com.evretec.aidl.driveupdate;

public interface DriveUpdate extends android.os.IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends android.os.Binder implements DriveUpdate {
        private static final String DESCRIPTOR = "com.evretec.aidl.driveupdate.DriveUpdate";

        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            // Registering the descriptor lets queryLocalInterface in asInterface find this object
            // when the caller and the service share a process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an DriveUpdate interface,
         * generating a proxy if needed.
         */
        public static DriveUpdate asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A local match is returned directly, so those calls skip Parcel marshalling; any
            // other binder is wrapped in a Proxy that sends transactions.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof DriveUpdate))) {
                return ((DriveUpdate) iin);
            }
            return new DriveUpdate.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                // Answers the framework's descriptor query; no interface token is checked for this
                // code.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_updatePackage: {
                    // Throws SecurityException when the token that Proxy wrote with
                    // writeInterfaceToken does not match this descriptor.
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    UpdateListener _arg1;
                    // The listener arrives as a raw binder and is turned back into an
                    // UpdateListener so the service can call back into the client.
                    _arg1 = UpdateListener.Stub.asInterface(data.readStrongBinder());
                    this.updatePackage(_arg0, _arg1);
                    // Writes the no-exception header that Proxy's readException consumes before it
                    // reads any result.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_checkUpdateResult: {
                    data.enforceInterface(DESCRIPTOR);
                    java.util.List<UpdateInfo> _result = this.checkUpdateResult();
                    reply.writeNoException();
                    // Lists are sent with writeTypedList and rebuilt in Proxy by
                    // createTypedArrayList with UpdateInfo.CREATOR; the two calls must stay
                    // paired.
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_getTmDriveVerOri: {
                    data.enforceInterface(DESCRIPTOR);
                    java.util.List<UpdateInfo> _result = this.getTmDriveVerOri();
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_getTmDriveVer: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _result = this.getTmDriveVer();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
            }
            // Codes not matched above fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements DriveUpdate {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void updatePackage(java.lang.String packagePath, UpdateListener updateListener) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packagePath);
                    // A null listener is sent as a null binder.
                    _data.writeStrongBinder((((updateListener != null)) ? (updateListener.asBinder()) : (null)));
                    // Flags 0 make this a two-way call: transact blocks until the service has
                    // written its reply.
                    mRemote.transact(Stub.TRANSACTION_updatePackage, _data, _reply, 0);
                    // Rethrows on this side any exception that the service reported in the reply
                    // header.
                    _reply.readException();
                } finally {
                    // Both Parcels go back to the pool in finally, even when transact or
                    // readException throws, and they must not be used after that.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public java.util.List<UpdateInfo> checkUpdateResult() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.util.List<UpdateInfo> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_checkUpdateResult, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createTypedArrayList(UpdateInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public java.util.List<UpdateInfo> getTmDriveVerOri() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.util.List<UpdateInfo> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getTmDriveVerOri, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createTypedArrayList(UpdateInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public java.lang.String getTmDriveVer() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getTmDriveVer, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        /**
         * Codes start at FIRST_CALL_TRANSACTION and follow method order. Client and service must
         * agree on every value, so reordering or inserting methods breaks peers built with a
         * different numbering.
         */
        static final int TRANSACTION_updatePackage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_checkUpdateResult = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getTmDriveVerOri = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_getTmDriveVer = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    }

    void updatePackage(java.lang.String packagePath, UpdateListener updateListener) throws android.os.RemoteException;
    java.util.List<UpdateInfo> checkUpdateResult() throws android.os.RemoteException;
    java.util.List<UpdateInfo> getTmDriveVerOri() throws android.os.RemoteException;
    java.lang.String getTmDriveVer() throws android.os.RemoteException;
}
