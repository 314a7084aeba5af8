/*
 * Holds one Context, given at construction, in a mutable public field.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;

public class ContextHolder2 {
    public Context context;

    public ContextHolder2(Context context) {
        this.context = context;  // 保存 Context 引用
    }
}
