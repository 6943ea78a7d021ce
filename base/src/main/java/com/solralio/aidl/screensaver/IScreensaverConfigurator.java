/*
 * Carries one call, resetConfig, across Binder. asInterface gives callers the local object in the
 * same process or a Proxy otherwise. The Proxy writes the token and the config behind a presence
 * flag, and onTransact on the service side checks the token, reads the config back, and calls the
 * implementation.
 */
package com.solralio.aidl.screensaver;

/**
 * Binder interface of the screensaver service: resetConfig replaces its configuration.
 */
public interface IScreensaverConfigurator extends android.os.IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends android.os.Binder implements IScreensaverConfigurator {
        /**
         * Token written by the Proxy and checked with enforceInterface; both sides must agree on
         * it.
         */
        private static final String DESCRIPTOR = "com.solralio.aidl.screensaver.IScreensaverConfigurator";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null gives null, a local Stub is returned as is, and any other binder gets a new Proxy.
         */
        public static IScreensaverConfigurator asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IScreensaverConfigurator))) {
                return ((IScreensaverConfigurator) iin);
            }
            return new IScreensaverConfigurator.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            // Codes other than the two listed go to Binder.onTransact.
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_resetConfig: {
                    // A mismatched token throws SecurityException before the config is read.
                    data.enforceInterface(DESCRIPTOR);
                    // A parcelable argument follows a presence flag: 1 then its fields, or 0 for null.
                    ScreensaverConfig _arg0 = (0 != data.readInt()) ? ScreensaverConfig.CREATOR.createFromParcel(data) : null;
                    // The implementation receives null when the caller passed null.
                    this.resetConfig(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IScreensaverConfigurator {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void resetConfig(ScreensaverConfig config) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The presence flag lets a null config cross the call and arrive as null.
                    if ((config != null)) {
                        _data.writeInt(1);
                        // Flags 0 because this is an argument, not a return value.
                        config.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 make the call block until the service replies; readException then
                    // rethrows any exception the service reported.
                    mRemote.transact(Stub.TRANSACTION_resetConfig, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * The single transaction code; Proxy and Stub must use the same value.
         */
        static final int TRANSACTION_resetConfig = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    }

    void resetConfig(ScreensaverConfig config) throws android.os.RemoteException;
}
