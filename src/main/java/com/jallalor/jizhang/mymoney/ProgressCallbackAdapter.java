package com.jallalor.jizhang.mymoney;

public class ProgressCallbackAdapter implements ProgressCallback {

    public final SignInPresenter2 host;

    public ProgressCallbackAdapter(SignInPresenter2 presenter) {
        this.host = presenter;
    }

    @Override
    public void onProgress(int i) {
        CollectionUtil.showToast(this.host.context, this.host.progressTip);
        Constants.VALUE_CACHE.put(Constants.PROGRESS_KEY, String.valueOf(i));
    }

    @Override
    public void onComplete() {
        this.host.adLoader.finish();
    }
}
