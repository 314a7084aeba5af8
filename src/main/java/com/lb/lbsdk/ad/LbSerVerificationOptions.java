/*
 * Carries the user id and custom data used for server-side reward checks. The nested Builder's
 * setters return the builder so calls can be chained, and build() copies both values into a new
 * instance; either value may stay null.
 */
package com.lb.lbsdk.ad;

/**
 * 服务端回调参数基础数据对象(可不设置)
 */
public class LbSerVerificationOptions {
    public static final String TRANS_ID = "transId"; //回调服务端唯一id

    public String userId; // 用户id
    public String customData; // 用户自定义数据


    /**
     * Private, so instances come only from Builder.build(); the values are copied at build time,
     * so later builder changes leave a built instance unchanged.
     */
    private LbSerVerificationOptions(Builder builder) {
        this.userId = builder.userId;
        this.customData = builder.customData;
    }

    public String getCustomData() {
        return customData;
    }

    public String getUserId() {
        return userId;
    }

    public static class Builder {
        public String userId;
        public String customData;

        /**
         * @param customData 自定义数据
         */
        public Builder setCustomData(String customData) {
            this.customData = customData;
            return this;
        }

        /**
         * @param userId 用户ID
         */
        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public LbSerVerificationOptions build() {
            return new LbSerVerificationOptions(this);
        }

    }
}
