/*
 * Makes 16-character request ids from lowercase letters and digits, using the shared Random from
 * RandomProvider.
 */
package com.jallalor.jizhang.mymoney;

import java.util.Random;

/**
 * Random request ids for the ad layer's requests.
 */
public final class RandomStrings {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";

    public static String randomString() {
        Random random = RandomProvider.Holder.RANDOM;
        StringBuilder sb = new StringBuilder(16);
        for (int i = 0; i < 16; i++) {
            // Each character is drawn uniformly from the 36 in CHARS, so there are 36^16 possible
            // ids.
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    private RandomStrings() {
    }
}
