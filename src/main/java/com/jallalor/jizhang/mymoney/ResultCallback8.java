package com.jallalor.jizhang.mymoney;

/**
 * A two-outcome callback with no separate no-network or exception path.
 */
public interface ResultCallback8 {
    /**
     * 请求成功回调
     *
     * @param responseMessage 请求返回的消息
     */
    void onSuccess(String responseMessage);

    /**
     * 请求失败回调
     *
     * @param responseCode    请求返回的错误代码
     * @param responseMessage 请求返回的错误消息
     */
    void onFailed(int responseCode, String responseMessage);
}
