/*
 * Takes the result from SignRewardListener: result is the points text and the first extra is the
 * status. Every path hides the loading layout first. The month is reloaded only on success; the
 * other paths just show a toast.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

/**
 * Answer of the video reward of a sign-in on the sign-in screen: the points given are shown and
 * the month is loaded again.
 */
public class SignRewardCallback implements ResultCallback4 {
    public final SignInPresenter presenter;

    public SignRewardCallback(SignInPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object result, Object... extras) {
        String points = (String) result;
        SystemUtils.makeGone(presenter.loadingLayout);
        // Success needs a first extra equal to STATUS_SUCCESS. Points "20" then show pointsFormat
        // with 20, and empty points show rewardText. STATUS_FAILED or no extras show totalHint
        // instead.
        if (!CollectionUtil.isEmptyVarargs(extras)
                && TextUtils.equals(String.valueOf(extras[0]), AppConstants.STATUS_SUCCESS)) {
            CollectionUtil.showToast(presenter.appContext, TextUtils.isEmpty(points)
                    ? presenter.rewardText : String.format(presenter.pointsFormat, points));
        } else {
            CollectionUtil.showToast(presenter.appContext, presenter.totalHint);
        }
        // The month is reloaded whether or not the status was success.
        presenter.loadMonth(presenter.year, presenter.month);
    }

    @Override
    public void onFailure(String... messages) {
        SystemUtils.makeGone(presenter.loadingLayout);
        CollectionUtil.showToast(presenter.appContext,
                UiHelper.joinArgs(presenter.totalHint, presenter.signedTitle, messages));
    }

    @Override
    public void onError(Exception e) {
        SystemUtils.makeGone(presenter.loadingLayout);
        CollectionUtil.showToast(presenter.appContext, presenter.signedPrefix + presenter.totalHint);
    }

    @Override
    public void onComplete() {
        SystemUtils.makeGone(presenter.loadingLayout);
        CollectionUtil.showToast(presenter.appContext, presenter.networkErrorText);
    }
}
