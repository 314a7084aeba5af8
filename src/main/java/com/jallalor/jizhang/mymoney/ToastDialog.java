/*
 * Adds nothing to ServerDataLoader beyond a constructor passing the context.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;

public class ToastDialog extends ServerDataLoader {

    public ToastDialog(Context context) {
        super(context);
    }


}
