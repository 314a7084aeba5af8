/*
 * Click listener that closes the given BaseActivity by calling finish on it each time the bound
 * view is clicked.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

import com.jallalor.jizhang.mymoney.ui.ac.BaseActivity;

/**
 * 返回按钮点击事件的监听器，结束当前的 Activity
 */
public class BackClickListener implements View.OnClickListener {

    public final BaseActivity activity;

    public BackClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
