/*
 * Lazily created singleton with small URL and connection helpers. stripQuery drops the query part
 * of http and https URLs. openConnection opens a connection by protocol and rethrows any failure
 * unchanged. isAllowedUrl screens URLs by a substring, and closeConnection closes a connection
 * step by step.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

/**
 * UrlConnection工具类.
 */
public class UrlConnectionHelper {

    /**
     * volatile makes the double-checked locking in getInstance work, so no thread can see a partly
     * built instance.
     */
    public static volatile UrlConnectionHelper instance = null;

    public static UrlConnectionHelper getInstance() {
        if (instance == null) {
            synchronized (UrlConnectionHelper.class) {
                if (instance == null) {
                    instance = new UrlConnectionHelper();
                }
            }
        }
        return instance;
    }

    public boolean flag;

    public String stripQuery(String url) {
        if (url == null) {
            return null;
        }
        if (startsWithPrefix(url, "http:") || startsWithPrefix(url, "https:")) {
            return url.split("\\?")[0];
        }
        return url;
    }

    public final Boolean startsWithPrefix(String value, String prefix) {
        if (value == null) {
            return false;
        }
        // Lowercases with the default locale and requires the prefix at index 0; the result is
        // unboxed where it is used in a condition.
        return value.trim().toLowerCase(Locale.getDefault()).indexOf(prefix) == 0;
    }

    /**
     * 按协议打开连接，异常原样抛出。
     *
     * @param url URL
     * @return 链接
     */
    public HttpURLConnection openConnection(URL url) {
        try {
            // A non-http protocol makes the cast throw ClassCastException, which is rethrown like
            // any IOException.
            return url.getProtocol().toLowerCase().equals("https") ? (HttpsURLConnection) url.openConnection() : (HttpURLConnection) url.openConnection();
        } catch (Throwable t) {
            // sneakyThrow never returns; the throw keyword only satisfies Java's rule that the
            // method must return or throw.
            throw sneakyThrow(t);
        }
    }

    /**
     * URL 为空或不含指定域名时返回 true。
     *
     * @param url url
     */
    public boolean isAllowedUrl(String url) {
        // contains is a plain substring test, so a match anywhere in the URL, including in its
        // query, returns false.
        return TextUtils.isEmpty(url) || !url.contains("/thefatherofsalmon.com");
    }

    public void closeConnection(HttpURLConnection connection) {
        if (connection == null) {
            return;
        }
        // Each close step has its own try, so a failure to get or close one stream does not skip
        // the remaining steps or disconnect.
        try {
            connection.getInputStream().close();
        } catch (Throwable ignore) {
        }
        try {
            connection.getOutputStream().close();
        } catch (Throwable ignore) {
        }
        try {
            connection.disconnect();
        } catch (Throwable ignore) {
        }
    }

    // 不声明受检异常地抛出任意异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Casting to an erased type parameter performs no runtime check, so the original
        // Throwable, checked or not, propagates unchanged.
        throw (T) thrown;
    }
}
