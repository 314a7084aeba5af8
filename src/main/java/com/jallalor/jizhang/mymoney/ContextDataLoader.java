/*
 * Adds nothing to ServerDataLoader; it only forwards the Context to its constructor.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;

public class ContextDataLoader extends ServerDataLoader {
    public ContextDataLoader(Context ctx) {
        super(ctx);
    }
}
