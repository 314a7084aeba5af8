/*
 * Keeps a singleton and a shared Random in a nested holder class, both created when that class is
 * first used; toCode maps true to 2 and false to 1.
 */
package com.jallalor.jizhang.mymoney;

import java.util.Random;

public class RandomHelper {
    public RandomHelper(SingletonHolder token) {
    }

    public static int toCode(boolean z) {
        return z ? 2 : 1;
    }

    public static class SingletonHolder {
        public static final RandomHelper INSTANCE = new RandomHelper(null);
        public static final Random random = new Random();
    }
}
