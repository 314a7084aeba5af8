package com.jallalor.jizhang.mymoney;

import android.app.Application;
import android.util.DisplayMetrics;

/**
 * The application: keeps the screen size, hands itself to the ad SDK's context holder, starts the
 * SDK's process-wide setup, and starts push when the user agreed to the privacy terms on an
 * earlier launch (the first time, the consent dialog starts it).
 */
public class JallaLorJiApplication extends Application {
    public static int screenWidth;
    public static int screenHeight;

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.appContext = this;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        SdkInitializer.init(this);
        if (PreferenceStore.getInstance(this).getBoolean(Constants.KEY_PRIVACY_AGREED)) {
            PushUtils.initPush(this);
        }
    }
}
