/*
 * Routes a category request's outcome back to CategorySetPresenter. Success toggles the item with
 * 1 and the stored code, failure and error each show a toast built from the presenter's strings,
 * and completion goes to CallbackHelper.handleDone.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;

public class RequestCallback implements ResultCallback4
{
    public final CategorySetPresenter host;
    public final CategoryItem item;
    public final int code;

    public RequestCallback(CategorySetPresenter host, CategoryItem item,
        int code)
    {
        this.host = host;
        this.item = item;
        this.code = code;
    }

    @Override
    public void onSuccess(Object result, Object... args)
    {
        CategorySetPresenter.toggleCategory(host, item, 1, code);
    }

    @Override
    public void onFailure(String... messages)
    {
        Context appContext = host.appContext;
        // The failure messages are joined with disableHint and titleEnabled.
        CollectionUtil.showToast(appContext, UiHelper.joinArgs(host.disableHint,
            host.titleEnabled, messages));
    }

    @Override
    public void onError(Exception error)
    {
        Context ctx = host.appContext;
        // The exception itself is not shown. The toast is built from titleDisabled and disableHint
        // only.
        AppUtils.appendAndToast(new StringBuilder().append(host.titleDisabled),
            host.disableHint, ctx);
    }

    @Override
    public void onComplete()
    {
        CallbackHelper.handleDone(this);
    }
}
