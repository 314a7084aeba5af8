/*
 * Shared string constants: text encoding, cipher and digest algorithm names, sign and percent
 * text, zero amounts, the denied and neverAsk markers, and a suffix.
 */
package com.jallalor.jizhang.mymoney;

public class TextConstants {

    public static final String CHARSET = "UTF-8";
    public static final String CIPHER_TRANSFORMATION = "AES/ECB/PKCS5Padding";
    public static final String DENIED = "denied";
    public static final String DIGEST_ALGORITHM = "MD5";
    public static final String HUNDRED = "100";
    public static final String KEY_ALGORITHM = "AES";
    public static final String LINE_END = "\n";
    public static final String MINUS = "-";
    public static final String NEVER_ASK = "neverAsk";
    public static final String PERCENT = "%";
    public static final String PLUS = "+";
    /**
     * Same text as MINUS but its own constant, so changing one leaves the other as it is.
     */
    public static final String SEPARATOR = "-";
    public static final String SUFFIX = "ZXkxNg==";
    public static final String ZERO = "0";
    public static final String ZERO_AMOUNT = "0.00";
}
