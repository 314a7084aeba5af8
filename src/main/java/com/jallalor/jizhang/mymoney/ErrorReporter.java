package com.jallalor.jizhang.mymoney;

/**
 * Result of the unregister request sent once the password is verified: a toast for each outcome;
 * on success the screen closes.
 */
public class ErrorReporter implements ResultCallback4 {
    public final AdPopupPresenter owner;

    public ErrorReporter(AdPopupPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, Object... extras) {
        CollectionUtil.showToast(owner.appContext, owner.agreementText);
        owner.finisher.finishDelayed();
    }

    @Override
    public void onFailure(String... messages) {
        CollectionUtil.showToast(owner.appContext, UiHelper.joinArgs(owner.privacyText, owner.titleText, messages));
    }

    @Override
    public void onError(Exception e) {
        AppUtils.appendAndToast(new StringBuilder().append(owner.messageText), owner.privacyText, owner.appContext);
    }
}
