/*
 * Stand-in for the kwad ad SDK's init settings (com.kwad.sdk.api.SdkConfig): the builder keeps what it is given.
 */
package com.kwad.sdk.api;

public class SdkConfig {
    public String appId;
    public boolean debug;
    public KsInitCallback startCallback;

    public static class Builder {
        private final SdkConfig config = new SdkConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder setStartCallback(KsInitCallback callback) {
            config.startCallback = callback;
            return this;
        }

        public SdkConfig build() {
            return config;
        }
    }
}
