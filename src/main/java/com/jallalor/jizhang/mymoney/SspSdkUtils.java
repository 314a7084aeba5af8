/*
 * Opens HTTP connections for the SDK's requests and picks a handler for each action type.
 * getConnection connects, follows 3xx answers itself by calling itself with the Location header,
 * and returns the connection for the caller to read. For https it sets the process-wide default
 * hostname verifier and SSL socket factory, which also affects other HttpsURLConnections opened
 * afterwards. createActionHandler maps an int type to one of four handler classes.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * The QY SSP SDK's helpers that stood among the app's utilities (moved here from FileUtils and
 * AppUtils; only the SDK's own code calls them).
 */
public final class SspSdkUtils {
    public static ConfigCache configCache = null;

    public static HttpURLConnection getConnection(String url, String method, int timeout, Map<String, String> headers) {
        boolean empty = TextUtils.isEmpty(url);
        HttpURLConnection connection = null;
        if (empty) {
            return null;
        }
        // timeout sets only the connect timeout, raised to at least 300 ms: 100 becomes 300, and
        // the 5000 default stays 5000.
        int connectTimeout = Math.max(timeout, 300);
        try {
            URL target = new URL(url);
            if ("https".equals(target.getProtocol())) {
                HttpsURLConnection.setDefaultHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
                // The instanceof check installs the factory once instead of wrapping the current
                // default again on every call.
                if (!(HttpsURLConnection.getDefaultSSLSocketFactory() instanceof SspSslSocketFactory)) {
                    HttpsURLConnection.setDefaultSSLSocketFactory(new SspSslSocketFactory());
                }
            }
            connection = (HttpURLConnection) target.openConnection();
            connection.setConnectTimeout(connectTimeout);
            connection.setRequestMethod(method);
            connection.setRequestProperty("Accept", "*/*");
            connection.setRequestProperty("User-Agent", DeviceInfo4.instance.getUserAgent());
            connection.setRequestProperty("Connection", "Keep-Alive");
            // Turning off automatic redirects lets the 3xx branch below resend the same method and
            // custom headers to the new location.
            connection.setInstanceFollowRedirects(false);
            if (headers != null && !headers.isEmpty()) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    connection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            connection.connect();
            int responseCode = connection.getResponseCode();
            if (responseCode >= 200 && responseCode < 300) {
                return connection;
            }
            // redirects are followed manually
            if (responseCode >= 300 && responseCode < 400) {
                String location = connection.getHeaderField("Location");
                connection.disconnect();
                // A missing Location header passes null, which the empty check turns into a null
                // return.
                return getConnection(location, method, timeout, headers);
            }
        } catch (Throwable e) {
            Logger2.error("ssp_HttpUtils", "getConnection: ", e);
        }
        // Codes outside 2xx and 3xx, such as 404, still return the connected connection, so the
        // caller must check the code. A Throwable returns whatever connection was opened, or null
        // if the failure came before openConnection.
        return connection;
    }

    @Nullable
    public static HttpURLConnection getConnection(String url, String method, Map<String, String> headers) {
        return getConnection(url, method, 5000, headers);
    }

    @NonNull
    public static RequestCallback2 createActionHandler(@NonNull int type) {
        // Types 3 and 5 give PackageInfoChecker, 4 gives MarketDownloadHandler and 6 gives
        // OvBrowserDownloader. Any other value, for example 1, gives DownloadStarter.
        if (type != 3) {
            if (type == 4) {
                return new MarketDownloadHandler(type);
            }
            if (type != 5) {
                if (type != 6) {
                    return new DownloadStarter(type);
                }
                return new OvBrowserDownloader(type);
            }
        }
        return new PackageInfoChecker(type);
    }

    public static void initTracker(Context context, String trackerUrl) {
        AdUtils.MainThreadPoster poster = AdUtils.MainThreadPosterHolder.instance;
        // Posts a ToastRunnable with the context and trackerUrl to the main thread; the caller's
        // thread is not blocked.
        AdUtils.MainThreadPoster.runOnMainThread(new ToastRunnable(context, trackerUrl));
    }
}
