/*
 * Holds one shared OkHttpClient, built once when the class loads.
 */
package com.jallalor.jizhang.mymoney;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpClientHolder {

    public static final OkHttpClient client;

    static {
        // The 10-second callTimeout caps the whole call, so it ends the call before the 12-second
        // connect or 60-second read and write limits can be reached.
        client = new OkHttpClient.Builder().callTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(12, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
    }
}
