/*
 * Click handler for the feedback entry. When the settings presenter's isEditing flag is false, it
 * only shows a toast with the presenter's titleTheme text. Otherwise it starts the feedback screen
 * from the presenter's activity.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jallalor.jizhang.mymoney.ui.ac.FeedbackActivity;

public class FeedbackClickListener implements View.OnClickListener {

    public final SettingsPresenter owner;

    public FeedbackClickListener(SettingsPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        SettingsPresenter owner = this.owner;
        boolean isEditing = owner.isEditing;
        if (!isEditing) {
            String titleTheme = owner.titleTheme;
            Context context = owner.appContext;
            CollectionUtil.showToast(context, titleTheme);
            return;
        }
        Intent intent = new Intent(owner.activity, FeedbackActivity.class);
        owner.activity.startActivity(intent);
    }
}
