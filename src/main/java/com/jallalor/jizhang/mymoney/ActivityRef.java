/*
 * Holds the views, texts and helpers of an account screen built on a host AppCompatActivity. The
 * constructor reads every display string and the link color from resources. It also creates the
 * DelayedFinisher, the AccountManager data source and the LoginHelper that uses that data source.
 * finishWithUser and finishByMode end the screen, either by returning a UserBean result or by
 * opening MainNewActivity. release removes the listeners, dialog and handler callbacks set up
 * during use, and addLink styles one substring so that a click opens it through UiHelper.openWebs.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jallalor.jizhang.mymoney.enti.UserBean;
import com.jallalor.jizhang.mymoney.ui.ac.MainNewActivity;

public class ActivityRef extends ActivityHolder2 implements Releasable2 {

    public CustomDialog lifecycle;
    public DelayedFinisher dialog;
    public MessageDataSource dataSource;
    public LoginHelper adapter;

    public TextView titleView;
    public TextView subtitleView;
    public TextView hintView;
    public EditText nameInput;
    public EditText passwordInput;
    public TextView linkView;

    public String hintMessage;
    public ImageView closeIcon;
    public ImageView avatarView;
    public String okText;
    public Button submitButton;
    public String errorText;

    public CheckBox agreeCheck;
    public CheckBox checkAll;
    public CheckBox rememberCheck;

    public String titleText;
    public String subtitleText;
    public String agreementText;
    public String agreementLinkText;
    public String buttonText;
    public String loginTip;
    public String linkText;

    /**
     * Set by the creator and read in two places: 5 makes finishByMode return a result instead of
     * opening MainNewActivity, and 37 makes finishWithUser store false under KEY_REMEMBER.
     */
    public int mode;
    public ConstraintLayout rootLayout;
    /**
     * Volatile, so a write from another thread is visible when finishWithUser copies the value
     * into EXTRA_RESULT.
     */
    public volatile boolean submitting;

    public ButtonStateBinder textWatcher;

    public Handler handler;
    public int linkColor;
    public PreferenceStore userRepo;

    public ActivityRef(AppCompatActivity hostActivity, int md) {
        super(hostActivity);
        this.mode = md;

        Resources resources = this.activity.getResources();
        titleText = resources.getString(R.string.hg);
        subtitleText = resources.getString(R.string.hh);
        String textSeed = resources.getString(R.string.m8);
        String agreementTail = resources.getString(R.string.y1);
        String linkTail = resources.getString(R.string.ht);
        // Both texts start with the same seed string and differ only in the tail appended after
        // it.
        agreementText = AppUtils.concat(textSeed, agreementTail);
        agreementLinkText = AppUtils.concat(textSeed, linkTail);
        buttonText = resources.getString(R.string.p1);
        String appName = resources.getString(R.string.bx);
        // loginTip and linkText are format strings filled with the app name; linkText later titles
        // the page that a link click opens.
        loginTip = AppUtils.formatString(resources, R.string.a1p, AppUtils.formatArg(appName));
        linkText = AppUtils.formatString(resources, R.string.rt, AppUtils.formatArg(appName));
        resources.getString(R.string.e6);
        okText = resources.getString(R.string.ml);
        hintMessage = resources.getString(R.string.a1o);
        errorText = resources.getString(R.string.rr);
        linkColor = resources.getColor(R.color.aq);
        userRepo = PreferenceStore.getInstance(appContext);
        this.dialog = new DelayedFinisher(hostActivity);
        dataSource = new AccountManager(appContext);
        this.adapter = new LoginHelper(this.activity, dataSource, 1);
        // The no-argument Handler binds to the calling thread's Looper, so the constructor must
        // run on a thread that has one, normally the main thread.
        this.handler = new Handler();
    }

    /**
     * A non-null bean stores the remember flag first: mode 37 writes false and any other mode
     * writes true. A null bean skips that write but still produces RESULT_OK with a null
     * EXTRA_DATA.
     */
    public final void finishWithUser(UserBean bean) {
        if (bean != null) {
            boolean rememberMe = mode != 37;
            userRepo.putBoolean2(Constants.KEY_REMEMBER, rememberMe, new String[0]);
        }
        Intent data = new Intent();
        data.putExtra(Constants.EXTRA_RESULT, submitting);
        data.putExtra(Constants.EXTRA_DATA, bean);
        // The result is set before the delayed finish, so it is already in place when the activity
        // closes.
        activity.setResult(Activity.RESULT_OK, data);
        dialog.finishDelayed();
    }

    public final void finishByMode() {
        // Mode 5 returns a result; other modes open the main page.
        ErrorHandler.clearSession(userRepo);
        if (mode == 5) {
            finishWithUser(null);
        } else {
            CollectionUtil.startActivityAndFinish(activity, MainNewActivity.class, true);
        }
    }

    @Override
    public void release() {
        UiHelper.dismissDialog(lifecycle);
        ((AccountManager) dataSource).release();
        // textWatcher must already be assigned, because it is dereferenced without a check. Its
        // listener is removed from each watched view and the list is then nulled, so a second
        // release skips this block.
        ButtonStateBinder w = textWatcher;
        if (w.views != null) {
            for (TextView view : w.views) {
                view.removeTextChangedListener(w);
            }
            w.views.clear();
            w.views = null;
        }

        JsonArrayUtil.clearHandler(handler);
        JsonArrayUtil.clearHandler(dialog.handler);
    }

    public final void addLink(SpannableString text, String target, final String url) {
        // Only the first occurrence of target is styled, and an absent target leaves the text
        // unchanged. Example: in "Read Terms" the target "Terms" gives start 5 and end 10.
        int start = text.toString().indexOf(target);
        if (start == -1) {
            return;
        }
        int end = start + target.length();
        text.setSpan(new ForegroundColorSpan(linkColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan linkSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // A click passes linkText and this url to UiHelper.openWebs.
                UiHelper.openWebs(activity, linkText, url);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Overrides ClickableSpan's default drawing, so the link keeps linkColor and shows
                // no underline.
                ds.setColor(linkColor);
                ds.setUnderlineText(false);
            }
        };
        text.setSpan(linkSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
