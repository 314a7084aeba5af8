package com.jallalor.jizhang.mymoney;

/**
 * The Base64 AES key AdLoader2 keeps its cached ad config under.
 */
public final class CacheCipherKeys {
    public static final String primaryKey = "YWRzZGstY2FjaGUta2V5MQ==";

    private CacheCipherKeys() {
    }
}
