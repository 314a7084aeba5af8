package com.jallalor.jizhang.mymoney;

/**
 * Result of the settings screen's logout request: on success the stored session is cleared, the
 * result is set and the screen closes; otherwise a toast.
 */
public class StatusCallback implements ResultCallback4 {
    public final SettingsPresenter presenter;

    public StatusCallback(SettingsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object data, Object... extras) {
        ErrorHandler.clearSession(presenter.preferences);
        presenter.returnResult(null);
        presenter.dialogManager.finishDelayed();
    }

    @Override
    public void onFailure(String... messages) {
        CollectionUtil.showToast(presenter.appContext, UiHelper.joinArgs(presenter.titleLogout, presenter.titleAccount, messages));
    }

    @Override
    public void onError(Exception e) {
        AppUtils.appendAndToast(new StringBuilder().append(presenter.titleNotify), presenter.titleLogout, presenter.appContext);
    }
}
