/*
 * Stand-in for cn.asus.push.DataBuffer, the data holder of a phone maker's push service (not
 * served): a name (a) and a bundle (b), read from a parcel in the order the app's proxy writes them.
 */
package cn.asus.push;

import android.os.Bundle;
import android.os.Parcel;

public class DataBuffer {
    public String a;
    public Bundle b;

    public DataBuffer(Parcel parcel) {
        a = parcel.readString();
        b = parcel.readBundle(DataBuffer.class.getClassLoader());
    }
}
