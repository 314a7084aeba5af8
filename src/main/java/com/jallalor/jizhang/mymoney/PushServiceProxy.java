/*
 * Client-side binder proxy: sendData packs an optional data buffer and an optional callback binder
 * into a parcel and sends it to the remote binder as a one-way transaction.
 */
package com.jallalor.jizhang.mymoney;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import cn.asus.push.DataBuffer;

public final class PushServiceProxy implements PushService {

    public IBinder remote;


    public PushServiceProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void sendData(DataBuffer data, PushCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
            // The interface token must match the one the remote stub enforces, otherwise the call
            // is rejected.
            _data.writeInterfaceToken("cn.asus.push.IAIDLInvoke");
            if (data != null) {
                // A leading 1 followed by the string and bundle marks a present buffer, and 0
                // alone marks null, so the receiver knows whether to read the fields.
                _data.writeInt(1);
                _data.writeString(data.a);
                _data.writeBundle(data.b);
            } else {
                _data.writeInt(0);
            }
            IBinder iBinder;
            if (callback != null) {
                iBinder = callback.asBinder();
            } else {
                iBinder = null;
            }
            _data.writeStrongBinder(iBinder);
            // Flag 1 is IBinder.FLAG_ONEWAY, so no reply parcel is needed and the call does not
            // wait for the remote side.
            this.remote.transact(2, _data, null, 1);
        } finally {
            // The request parcel is recycled even when transact throws.
            _data.recycle();
        }
    }
}
