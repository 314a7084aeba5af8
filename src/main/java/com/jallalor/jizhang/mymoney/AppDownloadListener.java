package com.jallalor.jizhang.mymoney;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

/**
 * The download listener the TT ads of the app set on an ad that downloads an app.
 */
public class AppDownloadListener implements TTAppDownloadListener {
}
