package com.jallalor.jizhang.mymoney;

/**
 * Cipher settings of the ad layer's requests: the token header key and the signature version
 * (FileUtils.httpPost and addRequestHeaders) and the device id cipher.
 */
public final class CryptoConstants {
    public static final String PAYLOAD_MODE = "payload";
    public static final String TOKEN_MODE = "token";
    public static final String TOKEN_KEY = "YWRzZGstdG9rZW4ta2V5MQ==";
    public static final String SIGN_VERSION = "1";
    public static final String NEWLINE = "\n";
    public static final String ALGORITHM = StringConstants.CIPHER_ALGORITHM;
    public static final String TRANSFORMATION = StringConstants.CIPHER_TRANSFORMATION;
    public static final String CHARSET = StringConstants.CHARSET;

    private CryptoConstants() {
    }
}
