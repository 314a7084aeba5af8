/*
 * Stand-in for the bytedance open ad SDK's init settings (com.bytedance.sdk.openadsdk.TTAdConfig): the builder
 * keeps what it is given.
 */
package com.bytedance.sdk.openadsdk;

/**
 * build returns the same TTAdConfig its setters fill, so later setter calls change configs already
 * built; the SDK's build makes a new one.
 */
public class TTAdConfig {
    public String appId;
    public boolean useTextureView;
    public boolean allowShowNotify;
    public boolean debug;
    public int[] directDownloadNetworkType;
    public boolean supportMultiProcess;

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder useTextureView(boolean use) {
            config.useTextureView = use;
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            config.allowShowNotify = allow;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            config.directDownloadNetworkType = types;
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            config.supportMultiProcess = support;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
