/*
 * Passes the task list to WelfareFragmentPresenter.updateTaskViews; onFailure, onError and
 * onComplete each pass null instead, so every ending redraws the rows.
 */
package com.jallalor.jizhang.mymoney;

import java.util.List;

/**
 * The task rows of the welfare tab; without a list the rows show their defaults.
 */
public class WelfareCallback implements ResultCallback4 {
    public final WelfareFragmentPresenter presenter;

    public WelfareCallback(WelfareFragmentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object result, Object... extras) {
        // Raw cast: a result that is not a List throws ClassCastException before the views are
        // updated.
        WelfareFragmentPresenter.updateTaskViews(presenter, (List) result);
    }

    @Override
    public void onFailure(String... messages) {
        WelfareFragmentPresenter.updateTaskViews(presenter, null);
    }

    @Override
    public void onError(Exception e) {
        WelfareFragmentPresenter.updateTaskViews(presenter, null);
    }

    @Override
    public void onComplete() {
        WelfareFragmentPresenter.updateTaskViews(presenter, null);
    }
}
