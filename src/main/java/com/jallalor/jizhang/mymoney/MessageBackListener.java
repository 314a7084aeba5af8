package com.jallalor.jizhang.mymoney;

import android.view.View;

/** Title back of the message screen: hands back the result and closes, as the back key does. */
public class MessageBackListener implements View.OnClickListener {
    public final MessagePresenter owner;

    public MessageBackListener(MessagePresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.returnResult();
        owner.activity.finish();
    }
}
