/*
 * Handles the outcome of saving a bill for a BillPresenter, using the presenter's views, context,
 * fragment and message strings. On success it clears the edit panel if present, hides the loading
 * view, hands any saved bill back, shows the success toast and finishes the host activity. Failure
 * and error only show toasts.
 */
package com.jallalor.jizhang.mymoney;

import com.jallalor.jizhang.mymoney.enti.BillBean;

public class BillSaveCallback implements ResultCallback4 {
    public final BillPresenter owner;

    public BillSaveCallback(BillPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object o, Object[] extras) {
        BillBean billItem = (BillBean) o;

        if (owner.editPanel != null) {
            owner.editPanel.clearAll();
        }

        SystemUtils.makeGone(owner.loadingView);

        // A null result skips only the presenter hand-off, so the success toast and closing still
        // happen.
        if (billItem != null) {
            owner.onBillSaved(billItem);
        }

        CollectionUtil.showToast(owner.context, owner.successMessage);

        CollectionUtil.finishActivity(owner.fragment.getActivity());
    }

    @Override
    public void onFailure(String... extras) {
        CollectionUtil.showToast(owner.context,
                UiHelper.joinArgs(owner.failMessage, owner.failDetail, extras));
    }

    @Override
    public void onError(Exception e) {
        AppUtils.appendAndToast(new StringBuilder().append(owner.errorMessage), owner.failMessage,
                owner.context);
    }

    @Override
    public void onComplete() {
        CallbackHelper.onComplete(this);
    }
}
