/*
 * Listens on the app-local broadcast manager for Constants.ACTION_BROADCAST and hands each valid
 * content string to a Handler as message 1, where BroadcastHandlerCallback processes it. The
 * constructor must run first, because it builds the handler and broadcast manager that
 * registerReceiver and the receiver depend on. It also preloads display strings, two of which fill
 * the same format pattern with different arguments.
 */
package com.jallalor.jizhang.mymoney;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class BroadcastHelper {
    public AppCompatActivity activity;
    public LocalBroadcastManager broadcastManager;
    public Context context;
    public Handler handler;
    public CustomDialog dialogHelper;
    public String text1;
    public String text2;
    public String text3;
    public String text4;
    public String text5;
    public String text6;
    public String text7;
    public String text8;
    public ActionReceiver receiver;

    public BroadcastHelper(AppCompatActivity appCompatActivity) {
        this.activity = appCompatActivity;
        this.context = this.activity.getApplicationContext();
        Resources resources = this.activity.getResources();
        String string = resources.getString(R.string.pf);
        String string2 = resources.getString(R.string.mn);
        String string3 = resources.getString(R.string.iu);
        this.text1 = String.format(string, string2);
        this.text2 = String.format(string, string3);
        this.text3 = resources.getString(R.string.pe);
        this.text4 = resources.getString(R.string.yn);
        this.text5 = resources.getString(R.string.y6);
        this.text6 = resources.getString(R.string.dj);
        this.text7 = resources.getString(R.string.i5);
        this.text8 = resources.getString(R.string.m8);
        // Handler(Callback) binds to the looper of the constructing thread, so the constructor
        // must run on a thread that has a looper, such as the main thread.
        this.handler = new Handler(new BroadcastHandlerCallback(this));
        this.broadcastManager = LocalBroadcastManager.getInstance(this.context);
    }

    /**
     * Registration goes through LocalBroadcastManager, so only broadcasts sent inside this app
     * through that manager arrive here.
     */
    public void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constants.ACTION_BROADCAST);
        this.receiver = new ActionReceiver();
        this.broadcastManager.registerReceiver(this.receiver, intentFilter);
    }

    public class ActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String stringExtra = intent.getStringExtra(Constants.EXTRA_CONTENT);
            // Null or invalid content is dropped before any message is sent.
            if (!AppUtils2.isValidNonEmpty(stringExtra)) {
                return;
            }
            // Message.obtain reuses pooled messages; the handler callback receives what 1 with the
            // content string as obj.
            Message obtain = Message.obtain();
            obtain.what = 1;
            obtain.obj = stringExtra;
            BroadcastHelper.this.handler.sendMessage(obtain);
        }
    }
}
