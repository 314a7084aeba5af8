/*
 * Handles JPush custom messages and notification taps for the app. Each incoming payload is read
 * as JSON and parsed into an OfflineBean, then handed to disposeMessage. For most types,
 * disposeMessage first needs a logged-in user and a supported type, then saves state through
 * ErrorHandler. It then broadcasts the raw text inside the app through LocalBroadcastManager.
 * Notification taps read their payload from the notification extras first and fall back to the
 * in-app extras.
 */
package com.jallalor.jizhang.mymoney.p;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageService;

import com.jallalor.jizhang.mymoney.AppUtils2;
import com.jallalor.jizhang.mymoney.Constants;
import com.jallalor.jizhang.mymoney.ErrorHandler;
import com.jallalor.jizhang.mymoney.PreferenceStore;
import com.jallalor.jizhang.mymoney.PrefsStore3;
import com.jallalor.jizhang.mymoney.StringUtils2;
import com.jallalor.jizhang.mymoney.enti.OfflineBean;

public class MyJPushMessageService extends JPushMessageService {

    /**
     * 处理自定义消息通知内容
     */
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        // A null CustomMessage gives a null message, which TextUtils.isEmpty treats as empty, so
        // the method returns without work.
        String message = customMessage != null ?
                customMessage.message : null;
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // Custom messages must pass isJson before parsing, while clickNotifyLogic parses its
        // extras without this check.
        if (!AppUtils2.isJson(message)) {
            return;
        }
        OfflineBean beanByType = AppUtils2.parseOfflineBean(message);
        if (beanByType == null) {
            return;
        }
        disposeMessage(context, message, beanByType);
    }

    /**
     * Runs the action for a parsed message and then broadcasts the raw JSON text, not the parsed
     * bean. Type 99 skips both the logged-in check and the supported-type check.
     */
    private void disposeMessage(Context context, String message, OfflineBean beanByType) {
        int type = beanByType.getType();
        // 类型 99：消息内容非空时直接广播
        if (type == 99) {
            String str = beanByType.getMessage();
            if (TextUtils.isEmpty(str)) {
                return;
            }
            sendBroadcast(context, message);
            return;
        }
        // The login check uses the application context, while the prefs below come from the passed
        // context.
        if (!ErrorHandler.isLoggedIn(PreferenceStore.getInstance(context.getApplicationContext()))) {
            return;
        }
        if (!AppUtils2.isSupportedType(type)) {
            return;
        }
        PreferenceStore prefs = PreferenceStore.getInstance(context);
        // The saved phone value serves as the book id that selects the per-user PrefsStore3.
        String bookId = prefs.getString(Constants.KEY_PHONE);
        PrefsStore3 book = null;
        // With no phone in phone format saved, book stays null and saveState still runs with null.
        if (StringUtils2.isPhoneFormat(bookId)) {
            book = ErrorHandler.createPrefs(context, bookId);
        }
        if (type == 3) {
            ErrorHandler.saveState(prefs, book, 3);
        } else {
            ErrorHandler.saveState(prefs, book, type);
        }

        // Listeners are told only after saveState has run. Returning early above means no broadcast
        // at all.
        sendBroadcast(context, message);
    }

    /**
     * This and the other empty overrides below take no action, so those JPush events have no
     * effect in the app.
     */
    @Override
    public void onMultiActionClicked(Context context, Intent intent) {

    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage customMessage) {

    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage customMessage) {
        // A tap goes through the same dispose path as a custom message, so it can save state and
        // broadcast too.
        clickNotifyLogic(context, customMessage);
    }

    private void clickNotifyLogic(Context context, NotificationMessage customMessage) {
        if (context == null) {
            return;
        }
        if (customMessage == null) {
            return;
        }
        // For example, if notificationExtras is empty or parses to null, the method tries
        // inAppExtras. If that also yields null, nothing happens.
        OfflineBean beanByType = null;
        String message = customMessage.notificationExtras;
        if (!TextUtils.isEmpty(message)) {
            beanByType = AppUtils2.parseOfflineBean(message);
        }

        if (beanByType != null) {
            // The return keeps inAppExtras from being handled as well when notificationExtras
            // already parsed.
            disposeMessage(context, message, beanByType);
            return;
        }

        // 通知附加字段无法解析时改用应用内附加字段
        message = customMessage.inAppExtras;
        if (!TextUtils.isEmpty(message)) {
            beanByType = AppUtils2.parseOfflineBean(message);
        }
        if (beanByType == null) {
            return;
        }
        disposeMessage(context, message, beanByType);
    }

    private void sendBroadcast(Context context, String message) {
        Intent intent = new Intent(Constants.ACTION_MESSAGE_RECEIVED);
        // Setting the package scopes the intent to this app, and LocalBroadcastManager delivers it
        // only to receivers registered in this process.
        intent.setPackage(context.getPackageName());
        // Receivers get the unparsed JSON string and must parse it again themselves.
        intent.putExtra(Constants.EXTRA_MESSAGE, message);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage customMessage) {

    }

    @Override
    public void onRegister(Context context, String s) {

    }

    @Override
    public void onConnected(Context context, boolean b) {

    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {

    }
}
