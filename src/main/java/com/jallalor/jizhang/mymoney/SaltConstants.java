package com.jallalor.jizhang.mymoney;

/**
 * The salt AdUtils2.buildSaltedKey appends before hashing a key.
 */
public final class SaltConstants {
    public static final String SALT = "adsdk";

    private SaltConstants() {
    }
}
