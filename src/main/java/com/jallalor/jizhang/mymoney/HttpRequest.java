/*
 * HttpConnector whose connection object is created once in the constructor and returned unchanged
 * by openConnection2. A malformed URL or another IOException leaves connection null and statusCode
 * -5, so openConnection2 can return null.
 */
package com.jallalor.jizhang.mymoney;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 封装一个 HTTP 连接
 */
public final class HttpRequest extends HttpConnector {

    public HttpURLConnection connection = null;

    /**
     * 构造方法.
     *
     * @param url     String 网络请求地址
     */
    public HttpRequest(String url) {
        try {
            this.url = new URL(url);
            connection = (HttpURLConnection) this.url.openConnection();
        } catch (IOException e) {
            connection = null;
            statusCode = -5;
            e.printStackTrace();
        }
    }

    @Override
    public final HttpURLConnection openConnection2() {
        return connection;
    }

}
