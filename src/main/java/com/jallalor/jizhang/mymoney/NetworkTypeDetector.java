package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The active network's type for the ad loader's network gate: the ConnectivityManager type, or
 * 1100 (the ad layer's "no network" code) when no network is up.
 */
public class NetworkTypeDetector {
    public final Context context;

    public NetworkTypeDetector(Context context) {
        this.context = context;
    }

    public int getType() {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return 1100;
            }
            return info.getType();
        } catch (Throwable e) {
            e.printStackTrace();
            return 1100;
        }
    }
}
