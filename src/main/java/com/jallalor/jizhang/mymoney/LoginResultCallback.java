package com.jallalor.jizhang.mymoney;

/**
 * Result of the bind that follows a login (LoginHelper.handleLoginResult). The login has already
 * been reported; a bind that went through moves the user's state on from 1, so needsBind no
 * longer asks for it.
 */
public class LoginResultCallback implements ResultCallback4 {
    public final LoginHelper helper;
    public final PrefsStore3 prefsStore;

    public LoginResultCallback(LoginHelper helper, PrefsStore3 prefsStore) {
        this.helper = helper;
        this.prefsStore = prefsStore;
    }

    @Override
    public void onSuccess(Object data, Object... extras) {
        ErrorHandler.setState(prefsStore, 2);
    }

    @Override
    public void onFailure(String... messages) {
    }

    @Override
    public void onError(Exception e) {
    }
}
