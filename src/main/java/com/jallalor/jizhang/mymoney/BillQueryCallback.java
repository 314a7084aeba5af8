/*
 * Handles the result of a bill request for a BillPresenter. On success it stores the returned
 * bill, clears the edit panel and toasts a message. Unless showLoading is set, it then hides the
 * loading view, routes the bean by mode and finishes the fragment's activity. Failures and errors
 * only toast.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.text.TextUtils;

import com.jallalor.jizhang.mymoney.enti.BillBean;

public class BillQueryCallback implements ResultCallback4 {
    public final BillPresenter holder;
    /**
     * When true, a success only shows the loading view and skips routing and finishing.
     */
    public final boolean showLoading;

    public BillQueryCallback(BillPresenter b, boolean z) {
        this.holder = b;
        this.showLoading = z;
    }

    @Override
    public void onSuccess(Object object, Object[] vars) {
        BillBean bean = (BillBean) object;
        BillPresenter billPresenter = this.holder;
        billPresenter.currentBill = bean;
        if (billPresenter.editPanel != null) {
            this.holder.editPanel.clearAll();
        }
        String str = this.holder.successText;
        if (!CollectionUtil.isEmptyVarargs(vars)) {
            String arg;
            // String.valueOf would turn a null into the text "null"; keeping null makes isEmpty
            // true, so the plain successText is used.
            if (vars[0] == null) {
                arg = null;
            } else {
                arg = String.valueOf(vars[0]);
            }
            if (!TextUtils.isEmpty(arg)) {
                str = String.format(this.holder.successFormat, arg);
            }
        }
        CollectionUtil.showToast(this.holder.context, str);
        BillPresenter billPresenter2 = this.holder;
        // Set on the first success; this callback never clears it.
        if (!billPresenter2.saved) {
            billPresenter2.saved = true;
        }
        if (!this.showLoading) {
            SystemUtils.makeGone(this.holder.loadingView);
            // Mode 9 hands the bean to startBillDetail and every other mode hands it to
            // updateBill; either way the activity is finished next.
            if (this.holder.mode == 9) {
                BillPresenter billPresenter3 = this.holder;
                billPresenter3.startBillDetail(billPresenter3.context, bean);
            } else {
                this.holder.updateBill(bean);
            }
            CollectionUtil.finishActivity(this.holder.fragment.getActivity());
            return;
        }
        SystemUtils.makeVisible(this.holder.loadingView);
    }

    @Override
    public void onFailure(String... strs) {
        CollectionUtil.showToast(this.holder.context, UiHelper.joinArgs(this.holder.failText, this.holder.failFormat, strs));
    }

    @Override
    public void onError(Exception exc) {
        Context context = this.holder.context;
        AppUtils.appendAndToast(new StringBuilder().append(this.holder.errorPrefix), this.holder.failText, context);
    }

    @Override
    public void onComplete() {
        CallbackHelper.notifyStart(this);
    }
}
