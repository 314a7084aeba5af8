package com.jallalor.jizhang.mymoney;

import android.content.Context;

/** The invite screens' server client (a ServerDataLoader). */
public class InviteRecordRequest extends ServerDataLoader {
    public InviteRecordRequest(Context context) {
        super(context);
    }
}
