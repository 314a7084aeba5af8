package com.jallalor.jizhang.mymoney;

import com.jallalor.jizhang.mymoney.enti.SignInResBean;

/**
 * Answer of a sign-in on the sign-in screen: today's (date null) or a made-up past day (date
 * yyyy-MM-dd, with a coupon). Every path hides the loading layout.
 */
public class SignInCallback implements ResultCallback4 {
    public final SignInPresenter presenter;
    public final String date;

    public SignInCallback(SignInPresenter presenter) {
        this(presenter, null);
    }

    public SignInCallback(SignInPresenter presenter, String date) {
        this.presenter = presenter;
        this.date = date;
    }

    @Override
    public void onSuccess(Object result, Object... extras) {
        SystemUtils.makeGone(presenter.loadingLayout);
        if (date != null) {
            // A made-up day uses a coupon and is answered with its sign id only
            // (JsonResponseCallback): the day is marked and the month is loaded again for the new
            // counts.
            presenter.markSignedDay(date);
            presenter.loadMonth(presenter.year, presenter.month);
            return;
        }
        SignInResBean bean = (SignInResBean) result;
        presenter.signInInfo = bean;
        presenter.showSignState(bean);
        presenter.markSignedDay(bean != null ? bean.getSignDate() : null);
        presenter.bindCalendar(presenter.dayList);
        presenter.requestSignIn(bean);
    }

    @Override
    public void onFailure(String... messages) {
        SystemUtils.makeGone(presenter.loadingLayout);
        CollectionUtil.showToast(presenter.appContext,
                UiHelper.joinArgs(presenter.totalSignText, presenter.signedTitle, messages));
    }

    @Override
    public void onError(Exception e) {
        SystemUtils.makeGone(presenter.loadingLayout);
        CollectionUtil.showToast(presenter.appContext, presenter.signedPrefix + presenter.totalSignText);
    }

    @Override
    public void onComplete() {
        SystemUtils.makeGone(presenter.loadingLayout);
        CollectionUtil.showToast(presenter.appContext, presenter.networkErrorText);
    }
}
