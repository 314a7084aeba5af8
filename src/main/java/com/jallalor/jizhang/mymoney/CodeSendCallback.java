package com.jallalor.jizhang.mymoney;

/**
 * Result of asking for an SMS code on the bind-phone screen. A failure stops the countdown and
 * makes the send button usable again.
 */
public class CodeSendCallback implements ResultCallback4 {

    public final PhoneCodeVerifyPresenter owner;

    public CodeSendCallback(PhoneCodeVerifyPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, Object... extras) {
        CollectionUtil.showToast(owner.context, owner.codeHintText);
    }

    @Override
    public void onFailure(String... messages) {
        CollectionUtil.showToast(owner.context, UiHelper.joinArgs(owner.retryHintText, owner.placeholderText, messages));
        owner.countdownTimer.cancel();
        owner.resetSendButton();
    }

    @Override
    public void onError(Exception e) {
        AppUtils.appendAndToast(new StringBuilder().append(owner.subtitleText), owner.retryHintText, owner.context);
        owner.countdownTimer.cancel();
        owner.resetSendButton();
    }
}
