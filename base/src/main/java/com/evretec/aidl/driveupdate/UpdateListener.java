/*
 * Binder plumbing for an interface with no methods. A client subclasses Stub and passes its binder
 * on, and the receiving side turns it back into an UpdateListener with asInterface, which gives
 * either the local object or a Proxy that only holds the remote binder.
 */
package com.evretec.aidl.driveupdate;

/**
 * Binder callback that a client hands to {@link DriveUpdate#updatePackage}. It carries no calls of
 * its own: the service holds it to tell that the client is alive.
 */
public interface UpdateListener extends android.os.IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends android.os.Binder implements UpdateListener {
        /**
         * The descriptor under which Stub registers itself and which INTERFACE_TRANSACTION
         * returns.
         */
        private static final String DESCRIPTOR = "com.evretec.aidl.driveupdate.UpdateListener";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null gives null, a same-process Stub is returned directly, and any other binder is
         * wrapped in a new Proxy.
         */
        public static UpdateListener asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof UpdateListener))) {
                return ((UpdateListener) iin);
            }
            return new UpdateListener.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            // The descriptor query is the only code answered here; every other code goes to
            // Binder.onTransact.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * With no calls to forward, the Proxy only keeps the remote binder for asBinder.
         */
        private static class Proxy implements UpdateListener {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }
        }
    }
}
