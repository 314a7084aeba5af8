/*
 * Holds the nickname screen's activity, its application context, an AccountManager used as the
 * MessageDataSource, resource strings and view fields. returnResult hands the nickname back to the
 * caller as the activity result. release clears the handler of the DelayedFinisher, which is
 * created with a 50 ms delay.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jallalor.jizhang.mymoney.ui.ac.NicknameActivity;

public class NicknamePresenter implements Releasable2 {
    public Activity activity;
    public Context appContext;
    public MessageDataSource repository;

    /**
     * Sent back by returnResult under Constants.KEY_NICKNAME, with whatever value it holds at that
     * moment.
     */
    public String nickname;
    public String hintText;
    public String tipText;
    public String emptyText;
    public String tooLongText;
    public String cancelText;
    public String okText;
    public String successText;
    public String failText;


    public ConstraintLayout rootLayout;
    public TextView titleView;
    public ImageView avatarView;
    public EditText nicknameInput;
    public Button saveButton;

    /**
     * Created with the activity and 50L. release clears its handler through
     * JsonArrayUtil.clearHandler.
     */
    public DelayedFinisher timer;


    public NicknamePresenter(NicknameActivity activity, String nickname) {
        this.activity = activity;
        this.appContext = activity.getApplicationContext();
        this.nickname = nickname;
        Resources resources = this.appContext.getResources();
        hintText = resources.getString(R.string.hg);
        tipText = resources.getString(R.string.hh);
        emptyText = resources.getString(R.string.n5);
        tooLongText = resources.getString(R.string.n3);
        cancelText = resources.getString(R.string.l7);
        okText = resources.getString(R.string.or);
        successText = resources.getString(R.string.os);
        failText = resources.getString(R.string.ot);
        timer = new DelayedFinisher(activity, 50L);
        repository = new AccountManager(this.appContext);
    }

    /**
     * Sets RESULT_OK with the update flag and the nickname but does not finish the activity. The
     * caller receives the result only once the activity finishes.
     */
    public final void returnResult(boolean update) {
        Intent intent = new Intent();
        intent.putExtra(Constants.EXTRA_FLAG, update);
        intent.putExtra(Constants.KEY_NICKNAME, nickname);
        activity.setResult(Activity.RESULT_OK, intent);
    }


    @Override
    public void release() {
        JsonArrayUtil.clearHandler(timer.handler);
    }
}
