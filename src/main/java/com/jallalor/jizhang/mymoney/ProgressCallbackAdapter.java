/*
 * Forwards progress events to a SignInPresenter2: onProgress shows the host's adFailedToastText
 * and records the code as a string under adInitErrorCodeKey, and onComplete asks the host's
 * adLoader to load an ad.
 */
package com.jallalor.jizhang.mymoney;

public class ProgressCallbackAdapter implements ProgressCallback {

    public final SignInPresenter2 host;

    public ProgressCallbackAdapter(SignInPresenter2 presenter) {
        this.host = presenter;
    }

    @Override
    public void onProgress(int i) {
        CollectionUtil.showToast(this.host.context, this.host.adFailedToastText);
        Constants.adErrorParams.put(Constants.adInitErrorCodeKey, String.valueOf(i));
    }

    @Override
    public void onComplete() {
        this.host.adLoader.loadAd();
    }
}
