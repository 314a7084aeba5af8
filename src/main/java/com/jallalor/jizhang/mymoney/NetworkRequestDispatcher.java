/*
 * Runs HttpRequest2 requests on a background executor and retries each one up to the length of its
 * successCodes array, using DEFAULT_TIMEOUTS when that array is missing or empty. Every attempt
 * makes a new HTTPS or plain connector, passes it that attempt's array entry, and logs the status
 * and time through AdEventLogger on the log executor. The first 200 or 206 ends the loop with a
 * success; running out of attempts or any Throwable ends it with a failure. Either outcome reaches
 * the request's cacheStrategy callback through notifyCallback.
 */
package com.jallalor.jizhang.mymoney;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class NetworkRequestDispatcher  {
    /**
     * volatile is needed for the double-checked locking in getInstance to publish a fully built
     * instance.
     */
    public static volatile NetworkRequestDispatcher instance;
    /**
     * Two entries mean at most two attempts when the request supplies none.
     */
    public static final int[] DEFAULT_TIMEOUTS = new int[]{5000, 10000};

    public final void submitToNetworkPool(final @NonNull HttpRequest2 dataRequest) {
        AdUtils.IoSchedulerHolder.instance.execute(new Runnable() {
            @Override public void run() {NetworkRequestDispatcher.execute(dataRequest);}
        });}
    /**
     * Same work as submitToNetworkPool, but queued on the tracking executor instead of the IO one.
     */
    public final void submitToMainPool(final @NonNull HttpRequest2 dataRequest) {
        AdUtils.TrackingSchedulerHolder.instance.execute(new Runnable() {
            @Override public void run() {NetworkRequestDispatcher.execute(dataRequest);}
        });}

    public static void execute(HttpRequest2 dataRequest) {
        try {
            Logger2.log("", "RequestHandler:", dataRequest.url);
            System.currentTimeMillis();
            // retryCount is the loop index, so it is reset here; a resubmitted request starts
            // again from the first entry.
            dataRequest.retryCount = 0;
            int[] codes = dataRequest.successCodes;
            if (codes == null || codes.length == 0) codes = DEFAULT_TIMEOUTS;
            while (dataRequest.retryCount < codes.length) {
                long startTime = System.currentTimeMillis();
                String url = dataRequest.url;
                HttpConnector connector;
                // The scheme check is case-sensitive, so only URLs starting with exactly "https:"
                // get HttpsConnection.
                if (url.startsWith("https:")) {
                    connector = new HttpsConnection(url);
                } else { connector = new HttpRequest(url); }
                String body = connector.sendRequest(dataRequest, codes[dataRequest.retryCount]);
                int responseCode = connector.statusCode;
                long cost = System.currentTimeMillis() - startTime;
                AdEventLogger logger = AdEventLogger.InstanceHolder.INSTANCE;
                AdUtils.LogSchedulerHolder.instance.execute(new RequestFinishedEvent(logger, dataRequest, responseCode, cost));
                if (responseCode == 200 || responseCode == 206) {
                    // When followRedirect is set, the body is run through StringUtil.decrypt with
                    // the request tag and 20 before it reaches the callback.
                    String result = dataRequest.followRedirect ? StringUtil.decrypt(body, dataRequest.tag, 20) : body;
                    notifyCallback(1, dataRequest.cacheStrategy, result, cost, 0, dataRequest.retryCount);
                    return;
                }
                // Example with default entries: the first attempt returns 500, retryCount becomes
                // 1, and the second attempt uses 10000. If that returns 500 too, retryCount
                // becomes 2, which equals the length, so failure is reported with code 500 and
                // attempt 2.
                int next = dataRequest.retryCount + 1;
                dataRequest.retryCount = next;
                if (next == codes.length) {
                    notifyCallback(2, dataRequest.cacheStrategy, null, cost, responseCode, next);
                    return;
                }
            }
            return;
        } catch (Throwable e) {
            Logger2.log("", "executeRequestInExecutor: ", e);
            // Any exception, including one thrown by the connector, is reported as a failure with
            // error code -1 and duration 0.
            notifyCallback(2, dataRequest.cacheStrategy, null, 0L, -1, dataRequest.retryCount);
        }
    }

    public static NetworkRequestDispatcher getInstance() {
        if (instance == null) {
            synchronized (NetworkRequestDispatcher.class) {
                if (instance == null) instance = new NetworkRequestDispatcher();
            }
        }
        return instance;
    }

    /**
     * Code 1 calls onResultByKey with the body; any other code calls onResult with errorCode. The
     * Range carries the duration cast to int as start and the attempt count as end. A null
     * callback is skipped, and exceptions thrown by the callback are logged instead of rethrown.
     */
    public static void notifyCallback(int code, ResultCallback callback, String body, long duration, int errorCode, int attempt) {
        if (callback != null) {
            try {
                ResultCallback.Range range = new ResultCallback.Range();
                range.start = (int) duration;
                range.end = attempt;
                if (code == 1) {
                    callback.onResultByKey(body, range);
                } else {
                    callback.onResult(errorCode, range);
                }
            } catch (Throwable e) {
                Logger2.log("", "callback: ", e);
            }
        }
    }
}
