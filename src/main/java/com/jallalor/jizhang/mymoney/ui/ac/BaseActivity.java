/*
 * Gives the app's screens a shared base. Each of the three setContentView overloads calls the
 * platform version and then initViews. initViews caches resources and the common title bar, root
 * layout, title text and title icon views, creates a BroadcastHelper, and starts a TaskThread on a
 * new thread. onResume adds the activity to ActivityStackManager.activities, sets the shared
 * inForeground flag and registers the receiver, but PinLockActivity and GestureLockActivity return
 * before any of that. onPause unregisters the receiver, and onDestroy removes the activity from
 * the stack.
 */
package com.jallalor.jizhang.mymoney.ui.ac;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jallalor.jizhang.mymoney.ActivityStackManager;
import com.jallalor.jizhang.mymoney.BackClickListener;
import com.jallalor.jizhang.mymoney.BroadcastHelper;
import com.jallalor.jizhang.mymoney.Constants;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.TaskThread;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Static, so it is shared by every activity. It is set in onResume and cleared in initViews,
     * but lock screens touch it in neither place. MainNewActivity reads it to skip the lock when
     * coming back from one of these screens, and clears it.
     */
    public static boolean inForeground;

    public LinearLayout titleBar;
    public ConstraintLayout rootLayout;
    public TextView titleText;
    public ImageView titleIcon;

    /**
     * Set in initViews; setTitleColor reads it, which is reached only after titleText was found by
     * that same call.
     */
    public Resources resources;
    public BroadcastHelper receiverHelper;

    /**
     * Each title setter checks its view first, so calling it before setContentView, or on a layout
     * that lacks the view, does nothing.
     */
    public void setTitleText(String text) {
        if (titleText != null) {
            titleText.setText(text);
        }
    }

    public void setTitleIcon(int resId) {
        if (titleIcon != null) {
            titleIcon.setImageResource(resId);
        }
    }

    public void setTitleBackground(int resId) {
        if (titleBar != null) {
            titleBar.setBackgroundResource(resId);
        }
    }

    public void setTitleResource(int resId) {
        if (titleText != null) {
            titleText.setText(resId);
        }
    }

    public void setTitleColor(int colorId) {
        if (titleText != null) {
            titleText.setTextColor(resources.getColor(colorId));
        }
    }

    /**
     * Final, so subclasses cannot alter the setup every setContentView override relies on. It runs
     * on each setContentView call, so a second call creates a new BroadcastHelper and starts
     * another thread.
     */
    public final void initViews() {
        // resources
        this.resources = getResources();
        // title bar
        titleBar = (LinearLayout) findViewById(R.id.ga);
        // layout
        rootLayout = (ConstraintLayout) findViewById(R.id.g7);
        // title text
        titleText = (TextView) findViewById(R.id.gb);
        // title icon
        titleIcon = (ImageView) findViewById(R.id.g9);

        if (rootLayout != null) {
            // The listener is attached only when the layout contains this view.
            rootLayout.setOnClickListener(new BackClickListener(this));
        }

        // lock screens do not reset the foreground flag
        if (!(this instanceof PinLockActivity) && !(this instanceof GestureLockActivity)) {
            inForeground = false;
        }
        // init broadcast helper
        receiverHelper = new BroadcastHelper(this);

        // A fresh Thread is started on each call, and no reference to it is kept.
        new Thread(new TaskThread(Constants.TASK_ARG, 23946)).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear
        if (ActivityStackManager.activities.contains(this)) {
            ActivityStackManager.activities.remove(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // unregister receiver
        BroadcastHelper helper = receiverHelper;
        LocalBroadcastManager broadcastManager = helper.broadcastManager;
        if (broadcastManager != null) {
            BroadcastHelper.ActionReceiver receiver = helper.receiver;
            if (receiver != null) {
                broadcastManager.unregisterReceiver(receiver);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 根密码解锁屏 不存放到集合中
        if (this instanceof PinLockActivity || this instanceof GestureLockActivity) {
            return;
        }
        // add to stack
        ActivityStackManager.activities.add(this);
        // 标识 标识当前Activity位于前台
        inForeground = true;
        // register receiver
        receiverHelper.registerReceiver();
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout must be set first so that the findViewById calls in initViews see the new
        // views; the same order holds in all three overloads.
        super.setContentView(layoutResID);
        initViews();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initViews();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        initViews();
    }

}
