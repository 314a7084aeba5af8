package com.jallalor.jizhang.mymoney;

import java.util.Random;

/**
 * The shared Random of the ad layer's requests.
 */
public final class RandomProvider {
    public static class Holder {
        public static final RandomProvider INSTANCE = new RandomProvider();
        public static final Random RANDOM = new Random();
    }

    private RandomProvider() {
    }
}
