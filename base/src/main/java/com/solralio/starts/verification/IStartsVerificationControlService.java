/*
 * Binder plumbing for a remote service with two argument-free calls, pause and restart. The
 * service side extends Stub, whose onTransact maps each transaction code to the matching method.
 * Clients go through asInterface, which hands back the local object when the binder lives in the
 * same process and otherwise wraps it in Proxy. Every call writes the interface token that the
 * receiving side checks, and it returns no value, only a possible exception.
 */
package com.solralio.starts.verification;

/**
 * Binder interface of the boot-verification service: pause stops its checks while packages are
 * installed, restart resumes them.
 */
public interface IStartsVerificationControlService extends android.os.IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends android.os.Binder implements IStartsVerificationControlService {
        /**
         * Both sides must use this exact string: it is the token that Proxy writes and that
         * onTransact enforces.
         */
        private static final String DESCRIPTOR = "com.solralio.starts.verification.IStartsVerificationControlService";

        public Stub() {
            // Registering the descriptor is what lets queryLocalInterface in asInterface find this
            // object in-process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IStartsVerificationControlService asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IStartsVerificationControlService))) {
                return ((IStartsVerificationControlService) iin);
            }
            return new IStartsVerificationControlService.Stub.Proxy(obj);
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
                case TRANSACTION_pause: {
                    data.enforceInterface(DESCRIPTOR);
                    this.pause();
                    // Writing an empty exception header is what lets Proxy's readException return
                    // normally.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_restart: {
                    data.enforceInterface(DESCRIPTOR);
                    this.restart();
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes other than the ones above go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IStartsVerificationControlService {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void pause() throws android.os.RemoteException {
                call(Stub.TRANSACTION_pause);
            }

            @Override
            public void restart() throws android.os.RemoteException {
                call(Stub.TRANSACTION_restart);
            }

            private void call(int code) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 makes this a two-way call that blocks until the service replies.
                    mRemote.transact(code, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Both parcels come from a shared pool, so they are returned in finally even
                    // when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION, with pause at +0 and restart at +1, and
         * they must match on both sides.
         */
        static final int TRANSACTION_pause = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_restart = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    }

    void pause() throws android.os.RemoteException;
    void restart() throws android.os.RemoteException;
}
