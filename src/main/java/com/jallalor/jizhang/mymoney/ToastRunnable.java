package com.jallalor.jizhang.mymoney;

import android.content.Context;

/**
 * 提示弹窗执行任务
 */
public final class ToastRunnable implements Runnable {

    /** 上下文 */
    public final Context context;

    /** 提示内容 */
    public final String message;

    /**
     * 构造函数
     * @param context 上下文
     * @param message 提示内容
     */
    public ToastRunnable(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    /**
     * Meant to be posted, so the toast is shown from the thread that runs this rather than the
     * caller's.
     */
    @Override
    public final void run() {
        //构造Toast提示
        FileUtils.showToast(context, message, 0);
    }
}
