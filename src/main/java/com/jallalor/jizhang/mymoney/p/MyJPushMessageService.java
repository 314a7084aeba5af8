package com.jallalor.jizhang.mymoney.p;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageService;

import com.jallalor.jizhang.mymoney.AppPrefs;
import com.jallalor.jizhang.mymoney.Book;
import com.jallalor.jizhang.mymoney.Constants;
import com.jallalor.jizhang.mymoney.JsonUtils;
import com.jallalor.jizhang.mymoney.MessageDispatcher;
import com.jallalor.jizhang.mymoney.OfflineMessageParser;
import com.jallalor.jizhang.mymoney.AppUtils;
import com.jallalor.jizhang.mymoney.enti.OfflineBean;

/**
 * Handles push callbacks. Only custom messages and opened notifications are acted on.
 */
public class MyJPushMessageService extends JPushMessageService {

    /**
     * 处理自定义消息通知内容
     */
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        String message = customMessage != null ?
                customMessage.message : null;
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // Non-JSON payloads are dropped before they reach the parser.
        if (!JsonUtils.isJson(message)) {
            return;
        }
        OfflineBean beanByType = OfflineMessageParser.parse(message);
        if (beanByType == null) {
            return;
        }
        disposeMessage(context, message, beanByType);
    }

    /**
     * Runs the action for a parsed message and then broadcasts the raw JSON text, not the parsed
     * bean. Type 99 skips both the dispatcher-enabled check and the supported-type check.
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
        if (!MessageDispatcher.isEnabled(AppPrefs.getInstance(context.getApplicationContext()))) {
            return;
        }
        if (!OfflineMessageParser.isSupportedType(type)) {
            return;
        }
        AppPrefs prefs = AppPrefs.getInstance(context);
        String bookId = prefs.getString(Constants.PREF_CURRENT_BOOK_ID);
        Book book = null;
        // With no current book id saved, book stays null and dispatch still runs with null.
        if (AppUtils.isNotEmpty(bookId)) {
            book = MessageDispatcher.getBook(context, bookId);
        }
        if (type == 3) {
            MessageDispatcher.dispatch(prefs, book, 3);
        } else {
            MessageDispatcher.dispatch(prefs, book, type);
        }

        // Listeners are told only after dispatch has run. Returning early above means no broadcast
        // at all.
        sendBroadcast(context, message);
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {

    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage customMessage) {

    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage customMessage) {
        clickNotifyLogic(context, customMessage);
    }

    /**
     * A null context, a null message, or extras that are empty or fail to parse end silently.
     */
    private void clickNotifyLogic(Context context, NotificationMessage customMessage) {
        if (context == null) {
            return;
        }
        if (customMessage == null) {
            return;
        }
        OfflineBean beanByType = null;
        String message = customMessage.notificationExtras;
        if (!TextUtils.isEmpty(message)) {
            beanByType = OfflineMessageParser.parse(message);
        }

        // Notification extras win. If they parse, in-app extras are never read, so one click is
        // handled at most once.
        if (beanByType != null) {
            disposeMessage(context, message, beanByType);
            return;
        }

        // 通知附加字段无法解析时改用应用内附加字段
        message = customMessage.inAppExtras;
        if (!TextUtils.isEmpty(message)) {
            beanByType = OfflineMessageParser.parse(message);
        }
        if (beanByType == null) {
            return;
        }
        disposeMessage(context, message, beanByType);
    }

    private void sendBroadcast(Context context, String message) {
        Intent intent = new Intent(Constants.ACTION_MESSAGE_RECEIVED);
        // LocalBroadcastManager delivers within this process. Only receivers registered with it
        // see the intent.
        intent.setPackage(context.getPackageName());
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
