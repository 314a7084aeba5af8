package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * One upload of the unsynced local bills (BillListPresenter.loadBills). Its outcome reaches the
 * listener on the main thread: message 1 the upload succeeded, message 2 it ended otherwise.
 */
public class MessageHandlerHost {
    public Context context;
    public String uid;
    public String token;
    public ApiClient apiClient;
    public BillDbHelper billDao;
    public PageListener listener;
    public Handler task;

    public MessageHandlerHost(Context context, String uid, String token, ApiClient apiClient, BillDbHelper billDao,
                              PageListener listener) {
        this.context = context;
        this.uid = uid;
        this.token = token;
        this.apiClient = apiClient;
        this.billDao = billDao;
        this.listener = listener;
        this.task = new Handler(Looper.getMainLooper(), new MessageCallback(this));
    }

    public void succeed() {
        task.sendEmptyMessage(1);
    }

    public void fail() {
        task.sendEmptyMessage(2);
    }

    public void refresh() {
        if (listener != null) {
            listener.onUploadEnd();
        }
    }
}
