/*
 * Calls d() on the session's rollView and then clears the field; with a null rollView it does
 * nothing, so running it again is harmless.
 */
package com.jallalor.jizhang.mymoney;

/**
 * 会话释放任务
 * 释放 RollAdAgent 持有的视图并置空
 */
public final class SessionReleaseTask implements Runnable {
    public final RollAdAgent session;

    public SessionReleaseTask(RollAdAgent session) {
        this.session = session;
    }

    @Override
    public final void run() {
        if (session.rollView != null) {
            session.rollView.d();
            session.rollView = null;
        }
    }
}
