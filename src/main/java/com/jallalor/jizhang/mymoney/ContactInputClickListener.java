package com.jallalor.jizhang.mymoney;

import android.view.View;

/** A tap on the feedback contact field gives it the focus and the keyboard. */
public class ContactInputClickListener implements View.OnClickListener {
    public final FeedbackPresenter owner;

    public ContactInputClickListener(FeedbackPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        CollectionUtil.showKeyboardForFocusView(owner.contactEdit);
    }
}
