/*
 * Plain holder that pairs a Context with a string tag, both kept in mutable public fields.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;

public class ContextTag {

    public Context context;

    public String tag;

    public ContextTag(Context context, String str) {
        this.context = context;
        this.tag = str;
    }
}
