/*
 * Holds the feedback screen's input views, character counter, submit button, and the texts and
 * helpers that FeedbackSubmitClickListener reads when it sends. The strings, finisher and account
 * manager are resolved once at construction from appContext, while the views are assigned later.
 */
package com.jallalor.jizhang.mymoney;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** The feedback screen's views and state. */
public class FeedbackPresenter extends ActivityHolder2 {
    public EditText contactEdit;
    public EditText contentEdit;
    public TextView countText;
    public Button submitButton;
    public DelayedFinisher finisher;
    /**
     * Content length limit; 200 unless it is changed after construction.
     */
    public int maxLength = 200;
    public String emptyHint;
    public String doneText;
    public AccountManager accountManager;

    public FeedbackPresenter(AppCompatActivity activity) {
        super(activity);
        finisher = new DelayedFinisher(activity);
        emptyHint = appContext.getString(R.string.settings_feedback_empty);
        doneText = appContext.getString(R.string.settings_feedback_done);
        accountManager = new AccountManager(appContext);
    }
}
