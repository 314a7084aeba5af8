/*
 * Routes the invite list request's outcomes to the presenter: each path calls
 * InviteListPresenter.updateState with a status message and a list, and the no-data and failure
 * paths also show a toast.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;

import java.util.List;

public class ListResultCallback implements ResultCallback4 {
    public final InviteListPresenter owner;

    public ListResultCallback(InviteListPresenter inviteListPresenter) {
        this.owner = inviteListPresenter;
    }

    @Override
    public void onSuccess(Object data, Object[] extras) {
        // The data object is passed on as a raw List, so a value that is not a List fails this
        // cast.
        InviteListPresenter.updateState(this.owner, this.owner.successMessage, (List) data);
    }

    @Override
    public void onComplete() {
        CollectionUtil.showToast(this.owner.context, this.owner.emptyMessage);
        InviteListPresenter.updateState(this.owner, this.owner.emptyMessage, null);
    }

    @Override
    public void onFailure(String... messages) {
        // The toast joins failureMessage, a default message and the messages received.
        CollectionUtil.showToast(this.owner.context, UiHelper.joinArgs(this.owner.failureMessage, this.owner.defaultErrorMessage, messages));
        InviteListPresenter.updateState(this.owner, this.owner.failureMessage, null);
    }

    @Override
    public void onError(Exception e) {
        Context context = this.owner.context;
        // The exception itself is not shown; the toast is errorPrefix followed by failureMessage.
        AppUtils.appendAndToast(new StringBuilder().append(this.owner.errorPrefix), this.owner.failureMessage, context);
        InviteListPresenter.updateState(this.owner, this.owner.failureMessage, null);
    }
}
