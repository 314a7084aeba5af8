/*
 * Reacts to the outcome of a category request for a CategorySelectPresenter. Every outcome first
 * hides the presenter's bottomLayout and most then show a toast. A non-null success result marks
 * the page changed, hands the CategoryBean to returnResult and calls finishDelayed on the image
 * loader. Completion, failure and error only show different messages.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;

import com.jallalor.jizhang.mymoney.enti.CategoryBean;

public class CategoryCallback implements ResultCallback4 {
    public final CategorySelectPresenter page;

    public CategoryCallback(CategorySelectPresenter page) {
        this.page = page;
    }

    @Override
    public void onSuccess(Object result, Object[] tags) {
        CategoryBean bean = (CategoryBean) result;
        SystemUtils.makeGone(page.bottomLayout);
        // A null result still hides the layout, but it shows no toast and returns nothing.
        if (bean != null) {
            page.changed = true;
            CollectionUtil.showToast(page.appContext, page.enabledNameHint);
            page.returnResult(bean);
            page.imageLoader.finishDelayed();
        }
    }

    @Override
    public void onComplete() {
        SystemUtils.makeGone(page.bottomLayout);
        CollectionUtil.showToast(page.appContext, page.defaultName);
    }

    @Override
    public void onFailure(String... messages) {
        SystemUtils.makeGone(page.bottomLayout);
        // The failure toast joins the disabled-name hint, the header title and any messages passed
        // in through UiHelper.joinArgs.
        CollectionUtil.showToast(page.appContext, UiHelper.joinArgs(page.disabledNameHint, page.headerTitle, messages));
    }

    @Override
    public void onError(Exception e) {
        SystemUtils.makeGone(page.bottomLayout);
        Context context = page.appContext;
        AppUtils.appendAndToast(new StringBuilder().append(page.headerSubtitle), page.disabledNameHint, context);
    }
}
