/*
 * Holds the state behind MessageActivity for one message: its id, its bean, its views and the
 * localized strings loaded in the constructor. returnResult sends the message id and the isRead
 * flag back as an OK result. release passes the DelayedFinisher's handler to HandlerUtils.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jallalor.jizhang.mymoney.enti.MessageBean;
import com.jallalor.jizhang.mymoney.ui.ac.MessageActivity;

public class MessagePresenter implements Releasable2 {

    public Activity activity;
    public Context appContext;
    public String cancelText;
    public MessageDataSource cacheLoader;

    /**
     * Sent back as EXTRA_IS_READ. It is volatile so that a write from another thread is seen when
     * returnResult runs.
     */
    public volatile boolean isRead;
    public String deleteText;
    public int messageId;
    public MessageBean message;
    public DelayedFinisher shareHelper;
    public String titleText;
    public String okText;
    public TextView titleView;
    public TextView timeView;
    public TextView contentView;
    public ImageView avatarView;
    public ConstraintLayout rootLayout;


    public MessagePresenter(MessageActivity messageActivity, int messageId, MessageBean message) {
        this.activity = messageActivity;
        // The strings and the AccountManager are built from the application context rather than
        // from the activity.
        this.appContext = this.activity.getApplicationContext();
        this.messageId = messageId;
        this.message = message;

        Resources resources = this.appContext.getResources();
        this.titleText = resources.getString(R.string.hg);
        this.okText = resources.getString(R.string.hh);
        this.cancelText = resources.getString(R.string.uy);
        this.deleteText = resources.getString(R.string.fw);
        this.cacheLoader = new AccountManager(this.appContext);
        // DelayedFinisher receives the activity itself. Its handler is the one that release later
        // passes to HandlerUtils.
        this.shareHelper = new DelayedFinisher(messageActivity);
    }

    public final void returnResult() {
        Intent intent = new Intent();
        intent.putExtra(Constants.EXTRA_MESSAGE_ID, this.messageId);
        intent.putExtra(Constants.EXTRA_IS_READ, this.isRead);
        // setResult does not finish the activity; the result is delivered to the caller when the
        // activity finishes.
        this.activity.setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void release() {
        HandlerUtils.release(this.shareHelper.handler);
    }
}
