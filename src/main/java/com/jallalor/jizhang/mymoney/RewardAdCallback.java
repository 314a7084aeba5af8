/*
 * Records how ad setup ended in the owner's prefs: onComplete stores true under adInitKey, while
 * onProgress stores false and puts the given code, as text, into adErrorParams under
 * adInitErrorCodeKey.
 */
package com.jallalor.jizhang.mymoney;

public class RewardAdCallback implements ProgressCallback {

    public final SignInPresenter owner;

    public RewardAdCallback(SignInPresenter signInPresenter) {
        this.owner = signInPresenter;
    }

    @Override
    public void onComplete() {
        this.owner.prefs.putBoolean2(Constants.adInitKey, true,
                new String[0]);
    }

    @Override
    public void onProgress(int i) {
        this.owner.prefs.putBoolean2(Constants.adInitKey, false,
                new String[0]);
        Constants.adErrorParams.put(Constants.adInitErrorCodeKey, String.valueOf(i));
    }
}
