/*
 * Handles the result of a launch-time request. Codes 0 and 31 count as success: the account is
 * saved, the view is updated and a redirect is scheduled. Every other outcome, including
 * completion, failure and error, calls showFailure.
 */
package com.jallalor.jizhang.mymoney;

public class ApiResultCallback implements ResultCallback4 {
    private final PrefsStore3 request;
    private final LaunchPresenter presenter;

    public ApiResultCallback(LaunchPresenter launchPresenter, PrefsStore3 request) {
        this.presenter = launchPresenter;
        this.request = request;
    }

    @Override
    public void onSuccess(Object result, Object[] args) {
        // result must be an Integer, since it is cast and unboxed.
        int code = ((Integer) result).intValue();
        LaunchPresenter presenter = this.presenter;
        PrefsStore3 request = this.request;
        // The reset runs before the code is checked, so it happens on success and failure alike.
        ErrorHandler.reset(request);
        if (code == 0 || code == 31) {
            CollectionUtil.saveAccount(presenter.appContext, presenter.account);
            ErrorHandler.update(presenter.view, request, 3);
            // The redirect runs 100 ms later on the presenter's handler.
            presenter.handler.postDelayed(new LoginRedirectTask(presenter), 100);
            return;
        }
        presenter.showFailure();
    }

    @Override
    public void onComplete() {
        this.presenter.showFailure();
    }

    @Override
    public void onFailure(String... message) {
        this.presenter.showFailure();
    }

    @Override
    public void onError(Exception exception) {
        this.presenter.showFailure();
    }
}
