/*
 * Stand-in for the bytedance open ad SDK's manager (com.bytedance.sdk.openadsdk.TTAdManager): hands out a
 * TTAdNative that answers every load with "no ad".
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
