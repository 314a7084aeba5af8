package com.jallalor.jizhang.mymoney;

/**
 * Holder of the ad request token state; FileUtils fetches the instance before building a request.
 */
public final class TokenManager {
    public static class Holder {
        public static final TokenManager INSTANCE = new TokenManager();
    }

    private TokenManager() {
    }
}
