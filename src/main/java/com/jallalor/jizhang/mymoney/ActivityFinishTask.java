/*
 * When run, does nothing unless the owner's m is non-null; otherwise it clears view focus for the
 * owner's context, cast to an Activity, and calls onClose on the listener held in m.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;

public class ActivityFinishTask implements Runnable {

    public final com.baidu.oauth.sdkbqt.auth.i owner;

    public ActivityFinishTask(com.baidu.oauth.sdkbqt.auth.i authView) {
        this.owner = authView;
    }

    @Override
    public void run() {
        com.baidu.oauth.sdkbqt.auth.i authView = this.owner;
        if (authView.m != null) {
            CollectionUtil.clearViewFocusForActivity((Activity) authView.getContext());
            ((AuthViewListener) this.owner.m).listener.onClose();
        }
    }
}
