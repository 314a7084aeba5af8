/*
 * Receives JPush callbacks and turns custom messages and opened notifications into an in-process
 * broadcast. Both entry points parse the payload text into an OfflineBean and pass the text and
 * the bean to handleMessage, which decides whether to broadcast. Type 99 skips the other checks.
 * Any other type needs a logged-in user and a type accepted by AppUtils2.isSupportedType, and its
 * type is saved as state through ErrorHandler before the broadcast goes out. The remaining SDK
 * callbacks are left empty.
 */
package com.jallalor.jizhang.mymoney.p;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.jallalor.jizhang.mymoney.AppUtils2;
import com.jallalor.jizhang.mymoney.Constants;
import com.jallalor.jizhang.mymoney.ErrorHandler;
import com.jallalor.jizhang.mymoney.PreferenceStore;
import com.jallalor.jizhang.mymoney.PrefsStore3;
import com.jallalor.jizhang.mymoney.StringUtils2;
import com.jallalor.jizhang.mymoney.enti.OfflineBean;

/**
 * 集成了JPush SDK, 这是接受app内部消息透传的接收类
 */

public class MyJPushMessageReceiver extends JPushMessageReceiver {

    /**
     * The raw payload travels under EXTRA_PUSH_MESSAGE through LocalBroadcastManager, so only
     * receivers registered in this process for ACTION_PUSH_MESSAGE get it.
     */
    public final void sendMessageBroadcast(Context context, String message) {
        Intent intent = new Intent(Constants.ACTION_PUSH_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(Constants.EXTRA_PUSH_MESSAGE, message);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        // 透传消息
        String message = customMessage != null ? customMessage.message : null;
        // A null CustomMessage and an empty payload end up here alike.
        if (TextUtils.isEmpty(message)) return;

        // Only JSON payloads reach parsing; everything else is ignored.
        if (!AppUtils2.isJson(message)) return;

        OfflineBean bean = AppUtils2.parseOfflineBean(message);
        if (bean == null) return;

        handleMessage(context, message, bean);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        // notification消息点击
        if (context == null || message == null) return;

        String extra = message.notificationExtras;
        // The notification extras are tried first. If they are empty or don't parse, the in-app
        // extras are tried, and extra is reassigned so that the text passed on is the one the bean
        // came from.
        OfflineBean bean = TextUtils.isEmpty(extra) ? null : AppUtils2.parseOfflineBean(extra);
        if (bean == null) {
            extra = message.inAppExtras;
            bean = TextUtils.isEmpty(extra) ? null : AppUtils2.parseOfflineBean(extra);
            if (bean == null) return;
        }

        handleMessage(context, extra, bean);
    }

    /**
     * Requires a non-null bean; message is the text the bean was parsed from and is exactly what
     * gets broadcast.
     */
    public final void handleMessage(Context context, String message, OfflineBean bean) {
        int type = bean.getType();
        // Type 99 is broadcast without the login and supported-type checks below, but only when
        // its bean carries a non-empty message.
        if (type == 99) {
            if (TextUtils.isEmpty(bean.getMessage())) return;

            sendMessageBroadcast(context, message);
            return;
        }

        // All other types are ignored while nobody is logged in.
        PreferenceStore store = PreferenceStore.getInstance(context.getApplicationContext());
        if (!ErrorHandler.isLoggedIn(store))
            return;

        if (!AppUtils2.isSupportedType(type)) return;

        // The login check reads the store through the application context, while this lookup uses
        // the given context.
        PreferenceStore cache = PreferenceStore.getInstance(context);
        String rawPhoneNum = cache.getString(Constants.KEY_PHONE);
        // dbHelper3 stays null unless the stored phone number passes isPhoneFormat, and
        // saveState is called with that null.
        PrefsStore3 dbHelper3 = StringUtils2.isPhoneFormat(rawPhoneNum)
                ? ErrorHandler.createPrefs(context, rawPhoneNum) : null;

        // Both branches pass the type itself to saveState, so type 3 ends up stored the same way
        // as any other supported type.
        if (type == 3) {
            ErrorHandler.saveState(cache, dbHelper3, 3);
        } else {
            ErrorHandler.saveState(cache, dbHelper3, type);
        }

        // The broadcast goes out only after the session has been ended with the type as its state.
        sendMessageBroadcast(context, message);
    }

    @Override
    public void onRegister(Context context, String s) {

    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {

    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {

    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {

    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {

    }

    @Override
    public void onConnected(Context context, boolean b) {

    }

}
