/*
 * Relays the outcome of a category-enable request: success passes the stored item and code to
 * CategorySetPresenter.toggleCategory, while a failure or an error shows a toast built from the
 * presenter's hint and title strings.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;

/**
 * Result handler for enabling a category; success toggles the item with flag 0 (shown) and the
 * request code given at construction.
 */
public class EnableRequestCallback implements ResultCallback4 {
    public final CategorySetPresenter host;
    public final CategoryItem item;
    public final int code;

    public EnableRequestCallback(CategorySetPresenter host, CategoryItem item, int code) {
        this.host = host;
        this.item = item;
        this.code = code;
    }

    @Override
    public void onSuccess(Object result, Object... args) {
        CategorySetPresenter.toggleCategory(host, item, 0, code);
    }

    @Override
    public void onFailure(String... messages) {
        Context appContext = host.appContext;
        // The request's failure messages are joined with the hint and the enabled title into one
        // toast.
        CollectionUtil.showToast(appContext, UiHelper.joinArgs(host.enableHint, host.titleEnabled, messages));
    }

    @Override
    public void onError(Exception error) {
        // The exception itself is not shown; only the disabled title and the hint are.
        AppUtils.appendAndToast(new StringBuilder().append(host.titleDisabled), host.enableHint, host.appContext);
    }
}
