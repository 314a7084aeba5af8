/*
 * Applies the result of a commodity list request to a PropListPresenter. Success binds the
 * returned list. Completion shows okLabel both as a toast and on messageText, then binds null.
 * Failure and error toast a combined message and show baseMessage through showMessage.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;

import com.jallalor.jizhang.mymoney.enti.CommodityBean;

import java.util.List;

/**
 * 列表回调
 */
public class ListCallback implements ResultCallback4 {

    public final PropListPresenter presenter;

    /**
     * 构造函数
     * @param presenter 列表
     */
    public ListCallback(final PropListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(final Object response, final Object... extra) {
        // Only the List part of this cast is checked at run time; the element type is not.
        final List<CommodityBean> commodities = (List<CommodityBean>) response;
        PropListPresenter presenter = this.presenter;
        presenter.bindCommodities(commodities);
    }

    @Override
    public void onComplete() {
        final PropListPresenter presenter = this.presenter;
        //Toast提示
        CollectionUtil.showToast(presenter.context, presenter.okLabel);
        presenter.messageText.setText((CharSequence) presenter.okLabel);
        final List<CommodityBean> commodities = null;
        presenter.bindCommodities(commodities);
    }

    @Override
    public void onFailure(String... error) {
        final PropListPresenter presenter = this.presenter;
        // The toast combines baseMessage, titleHint and the errors. The page shows baseMessage
        // alone.
        String str = UiHelper.joinArgs(presenter.baseMessage, presenter.titleHint, error);
        //Toast提示
        CollectionUtil.showToast(presenter.context, str);
        //展示消息
        PropListPresenter.showMessage(presenter, presenter.baseMessage);
    }

    @Override
    public void onError(Exception e) {
        PropListPresenter presenter = this.presenter;
        // The exception itself is not shown. The toast is messageHint followed by baseMessage, and
        // the page shows baseMessage alone, as in onFailure.
        StringBuilder builder = new StringBuilder();
        builder.append(presenter.messageHint);
        String baseMessage = presenter.baseMessage;
        Context context = presenter.context;
        AppUtils.appendAndToast(builder, baseMessage, context);
        PropListPresenter presenter2 = this.presenter;
        //展示消息
        PropListPresenter.showMessage(presenter2, presenter2.baseMessage);
    }
}
