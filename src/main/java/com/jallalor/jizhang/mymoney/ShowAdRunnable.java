/*
 * Swaps two views of the owner: hides its i view and shows its d view, skipping whichever one is
 * null.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;
import android.widget.ProgressBar;

public class ShowAdRunnable implements Runnable {
    public final com.baidu.oauth.sdkbqt.auth.i owner;

    public ShowAdRunnable(com.baidu.oauth.sdkbqt.auth.i authPage) {
        owner = authPage;
    }

    @Override
    public void run() {
        if (owner.i != null) {
            owner.i.setVisibility(View.GONE);
        }
        if (owner.d != null) {
            owner.d.setVisibility(View.VISIBLE);
        }
    }
}
