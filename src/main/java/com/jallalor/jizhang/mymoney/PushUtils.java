/*
 * Push setup helpers. logEvent writes an empty EVENT_PUSH entry only when isSdkAtLeast(29) is
 * false. initPush starts JPush with debug mode off on a shared cached thread pool, so the caller
 * does not wait. Any Throwable during that initialization is printed and swallowed.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PushUtils {
    public static final String tagPrefix = new String(new byte[]{109, 115, 115, 95});
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void logEvent(final PreferenceStore store) {
        if (CollectionUtil.isSdkAtLeast(29)) {
            return;
        }
        store.putString2(Constants.EVENT_PUSH, "", new String[0]);
    }

    public static void initPush(final Context context) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JPushInterface.setDebugMode(false);
                    JPushInterface.init(context);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
    }
}
