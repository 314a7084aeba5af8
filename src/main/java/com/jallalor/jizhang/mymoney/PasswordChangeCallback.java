package com.jallalor.jizhang.mymoney;

/**
 * Result of a password change: every outcome hides the loading block; success says so and
 * closes the screen (the session stays as it is), a failure shows the server's message.
 */
public class PasswordChangeCallback implements ResultCallback4 {
    public final ModifyPassPresenter owner;

    public PasswordChangeCallback(ModifyPassPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete() {
        SystemUtils.makeGone(owner.loadingLayout);
        CollectionUtil.showToast(owner.context, owner.offlineText);
    }

    @Override
    public void onSuccess(Object data, Object... extras) {
        SystemUtils.makeGone(owner.loadingLayout);
        CollectionUtil.showToast(owner.context, owner.successText);
        CollectionUtil.finishActivity(owner.activity);
    }

    @Override
    public void onFailure(String... messages) {
        SystemUtils.makeGone(owner.loadingLayout);
        CollectionUtil.showToast(owner.context, UiHelper.joinArgs(owner.failText, owner.separator, messages));
    }

    @Override
    public void onError(Exception e) {
        SystemUtils.makeGone(owner.loadingLayout);
        AppUtils.appendAndToast(new StringBuilder().append(owner.errorText), owner.failText, owner.context);
    }
}
