/*
 * Runnable that reads the platform's default WebView user agent and, when it is non-empty, stores
 * it on the DeviceInfo4 owner and in AdPreferences under "dsua".
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;
import android.webkit.WebSettings;

public final class UserAgentUpdater implements Runnable {
    public final DeviceInfo4 owner;

    public UserAgentUpdater(DeviceInfo4 uaInfo) {
        owner = uaInfo;
    }

    @Override
    public final void run() {
        String userAgent;
        try {
            userAgent = WebSettings.getDefaultUserAgent(AppContextHolder.appContext);
        } catch (Exception e) {
            Logger2.error("ssp_utils", "updateDefaultUserAgentInBackground", e);
            userAgent = null;
        }
        if (!TextUtils.isEmpty(userAgent)) {
            owner.userAgent = userAgent;
            AdPreferences.getInstance(AppContextHolder.appContext)
                    .putDevString("dsua", userAgent);
        }
    }
}
