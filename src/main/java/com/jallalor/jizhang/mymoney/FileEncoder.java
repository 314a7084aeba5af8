/*
 * Contract for writing a value of type T to a file using an option map, returning a boolean
 * outcome.
 */
package com.jallalor.jizhang.mymoney;

import androidx.annotation.NonNull;

import java.io.File;

public interface FileEncoder<T> {
    boolean encode(@NonNull T data, @NonNull File file, @NonNull OptionMap options);
}
