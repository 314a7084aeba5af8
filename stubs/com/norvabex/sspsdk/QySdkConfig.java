/*
 * Stand-in for the QY ssp SDK's init settings (com.norvabex.sspsdk.QySdkConfig), not in the tree: the builder
 * keeps the app id.
 */
package com.norvabex.sspsdk;

public class QySdkConfig {
    public String appId;

    public static Builder newAdConfig() {
        return new Builder();
    }

    public static class Builder {
        private final QySdkConfig config = new QySdkConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public QySdkConfig build() {
            return config;
        }
    }
}
