/*
 * Declares the Binder contract for one call, ApkVerify(path, extra), and the two ends that carry
 * it across processes. A client turns an IBinder into this interface with Stub.asInterface. In the
 * same process it gets the service object itself. Otherwise it gets a Proxy, which writes the
 * interface token and both strings into a Parcel and transacts TRANSACTION_ApkVerify. On the
 * service side, onTransact checks the token, reads the strings in the same order, calls the
 * service's ApkVerify, and writes back a no-exception marker and then 1 or 0.
 */
package com.solralio.vfapkverify.service;

/**
 * Binder interface of the package-verification service: ApkVerify checks the signature of the package at path.
 */
public interface IVFApkVerifyService extends android.os.IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends android.os.Binder implements IVFApkVerifyService {
        /**
         * Both ends must use exactly this string, because the token the proxy writes is checked
         * against it.
         */
        private static final String DESCRIPTOR = "com.solralio.vfapkverify.service.IVFApkVerifyService";

        public Stub() {
            // Registers this object so that queryLocalInterface returns it, which lets
            // same-process callers skip parceling.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IVFApkVerifyService asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IVFApkVerifyService))) {
                return ((IVFApkVerifyService) iin);
            }
            return new IVFApkVerifyService.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_ApkVerify: {
                    // Throws a SecurityException when the token in the incoming parcel differs
                    // from DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    // The read order must match the proxy's write order: path first, then extra.
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    boolean _result = this.ApkVerify(_arg0, _arg1);
                    // The proxy calls readException before readInt, so this marker must come
                    // before the result.
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IVFApkVerifyService {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public boolean ApkVerify(java.lang.String path, java.lang.String extra) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(path);
                    _data.writeString(extra);
                    // Flags 0 make this a blocking two-way call that waits for the reply parcel.
                    mRemote.transact(Stub.TRANSACTION_ApkVerify, _data, _reply, 0);
                    _reply.readException();
                    return (0 != _reply.readInt());
                } finally {
                    // Parcels come from a shared pool, so both are returned even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        static final int TRANSACTION_ApkVerify = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    }

    /**
     * @param extra reserved; callers pass null
     */
    boolean ApkVerify(java.lang.String path, java.lang.String extra) throws android.os.RemoteException;
}
