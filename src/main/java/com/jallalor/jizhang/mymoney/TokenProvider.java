package com.jallalor.jizhang.mymoney;

import android.content.Context;

/**
 * The device token the ad requests carry: the device id of DeviceIdHelper.
 */
public class TokenProvider {
    public String getToken(Context context) {
        return DeviceIdHelper.getDeviceId(context);
    }
}
