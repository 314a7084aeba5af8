/*
 * Abstract generic holder that passes its non-null value to BaseHolder and adds nothing else.
 */
package com.jallalor.jizhang.mymoney;

import androidx.annotation.NonNull;

public abstract class TypedHolder<T> extends BaseHolder<T> {
    public TypedHolder(@NonNull T t) {
        super(t);
    }
}
