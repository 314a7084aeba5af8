/*
 * Immutable-style HTTP request description filled from its Builder. Requests default to a
 * form-urlencoded UTF-8 content type with caching and redirect-following off. Callers set the
 * Builder's public fields and call build().
 */
package com.jallalor.jizhang.mymoney;

public final class HttpRequest2 {

    public String tag;
    public String url;
    public String method;
    public ResultCallback cacheStrategy;
    public int[] successCodes;
    public byte[] body;
    public String contentType = "application/x-www-form-urlencoded; charset=UTF-8";
    public boolean useCache = false;
    public boolean followRedirect = false;
    /**
     * The Builder has no retry field, so this stays at 0 after construction.
     */
    public int retryCount;

    /**
     * The byte argument is not read; each listed field is copied as-is from the builder.
     */
    public HttpRequest2(Builder builder, byte ignored) {
        url = builder.url;
        method = builder.method;
        cacheStrategy = builder.cacheStrategy;
        body = builder.body;
        successCodes = builder.successCodes;
        contentType = builder.contentType;
        useCache = builder.useCache;
        followRedirect = builder.followRedirect;
        tag = builder.tag;
    }

    public static final class Builder {

        public String url;
        public String method;
        public ResultCallback cacheStrategy;
        public byte[] body;
        public int[] successCodes;
        public boolean useCache = false;
        public boolean followRedirect = false;
        public String contentType = "application/x-www-form-urlencoded; charset=UTF-8";
        public String tag;

        public final HttpRequest2 build() {
            return new HttpRequest2(this, (byte) 0);
        }
    }
}
