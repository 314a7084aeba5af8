/*
 * Chooses the base URL for API requests. A non-empty app.baseUrl system property wins; otherwise a
 * random entry of Constants.API_URLS is used, with a fixed default when that entry is empty.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import java.util.Random;

/**
 * API地址提供者
 */

public class ApiUrlProvider {
    /**
     * System property that points every request at another server (the stand-in on this machine).
     */
    public static final String BASE_URL_PROPERTY = "app.baseUrl";

    /**
     * 获取一个随机的API地址。
     */
    public static String randomApiUrl() {
        String modetest = System.getProperty(BASE_URL_PROPERTY);
        if (!TextUtils.isEmpty(modetest)) {
            return modetest;
        }
        modetest = "http://api.example/prod/api";

        int len = Constants.API_URLS.length;

        Random rd = new Random();
        // nextInt(len) returns 0 to len-1, so result is always in range; an empty API_URLS gives
        // len 0, and nextInt then throws IllegalArgumentException.
        int result = rd.nextInt(len);
        if (result < len) {
            modetest = Constants.API_URLS[result];
        }else {
            modetest = "http://api.example/prod/api";
        }
        if (TextUtils.isEmpty(modetest)) {
            modetest = "http://api.example/prod/api";
        }
        return modetest;
    }
}
