package com.jallalor.jizhang.mymoney;

import androidx.annotation.Nullable;

/**
 * A value that decides by itself what it is equivalent to (CoreUtils.deepEquals).
 */
public interface EquatableValue {
    boolean isEquivalentTo(@Nullable Object other);
}
