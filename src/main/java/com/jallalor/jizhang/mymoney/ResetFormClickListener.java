package com.jallalor.jizhang.mymoney;

import android.view.View;

/** A tap on the feedback content field gives it the focus and the keyboard. */
public class ResetFormClickListener implements View.OnClickListener {
    public final FeedbackPresenter owner;

    public ResetFormClickListener(FeedbackPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        CollectionUtil.showKeyboardForFocusView(owner.contentEdit);
    }
}
