package com.jallalor.jizhang.mymoney;

/**
 * Logs one finished attempt of a NetworkRequestDispatcher request: its URL, response code and
 * time taken.
 */
public final class RequestFinishedEvent implements Runnable {
    public final AdEventLogger logger;
    public final HttpRequest2 request;
    public final int responseCode;
    public final long cost;

    public RequestFinishedEvent(AdEventLogger logger, HttpRequest2 request, int responseCode, long cost) {
        this.logger = logger;
        this.request = request;
        this.responseCode = responseCode;
        this.cost = cost;
    }

    @Override
    public void run() {
        Logger2.log("ssp_request", "url:", request.url, ",code:", responseCode, ",cost:", cost);
    }
}
