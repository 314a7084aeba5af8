/*
 * Stand-in for the bytedance open ad SDK's splash error (com.bytedance.sdk.openadsdk.CSJAdError): a code and a
 * message.
 */
package com.bytedance.sdk.openadsdk;

public class CSJAdError {
    private final int code;
    private final String msg;

    public CSJAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
