package com.jallalor.jizhang.mymoney;

/**
 * Keys ResultTask applies to an ad server answer: valueKey is the Base64 AES key the answers are
 * encrypted with (the ad server stand-in uses the same one).
 */
public final class ResultKeys {
    public static final String labelKey = "result";
    public static final String valueKey = "YWRzZGstcmVzdWx0LWtleQ==";

    private ResultKeys() {
    }
}
