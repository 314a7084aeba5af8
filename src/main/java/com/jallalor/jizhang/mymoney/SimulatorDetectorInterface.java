/*
 * Binder interface with one call, isSimulator, that can be served in one process and called from
 * another. Stub is the serving side: it registers itself under a descriptor string and decodes
 * incoming transactions. Proxy is the calling side: it packs the request into a Parcel and reads
 * back the boolean. asInterface picks between them, returning the local object when the binder
 * lives in the same process and a Proxy otherwise.
 */
package com.jallalor.jizhang.mymoney;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * AIDL interface
 */
public interface SimulatorDetectorInterface extends IInterface {
    boolean isSimulator() throws RemoteException;

    abstract class Stub extends Binder implements SimulatorDetectorInterface {
        /**
         * Both sides must use this exact string. The proxy writes it as the interface token and
         * onTransact checks it with enforceInterface, so a mismatch rejects the call.
         */
        private static final String DESCRIPTOR = "com.norvabex.sspsdk.remote.ISimulatorDetectorInterface";
        static final int TRANSACTION_isSimulator = (IBinder.FIRST_CALL_TRANSACTION);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static SimulatorDetectorInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof SimulatorDetectorInterface) {
                return (SimulatorDetectorInterface) iInterface;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_isSimulator:
                    data.enforceInterface(DESCRIPTOR);
                    // The boolean travels as an int, 1 for true and 0 for false. It is written
                    // after writeNoException, so the proxy's readException finds no error.
                    boolean result = this.isSimulator();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static final class Proxy implements SimulatorDetectorInterface {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final boolean isSimulator() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 makes this a blocking two-way call that waits for the reply;
                    // readException rethrows any exception reported by the serving side.
                    remote.transact(TRANSACTION_isSimulator, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    // Parcels come from a pool, so both are recycled even when the call throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
