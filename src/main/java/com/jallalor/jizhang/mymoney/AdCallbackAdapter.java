package com.jallalor.jizhang.mymoney;

public class AdCallbackAdapter implements ProgressCallback {
    public final RewardAdController host;

    public AdCallbackAdapter(RewardAdController controller) {
        host = controller;
    }

    @Override
    public void onProgress(int progress) {
        // Every progress update shows the loading message again.
        CollectionUtil.showToast(host.appContext, host.loadingMessage);
        Constants.statCache.put(Constants.statKey, String.valueOf(progress));
    }

    @Override
    public void onComplete() {
        // Completion cancels the host's ad loader.
        host.adLoader.cancel();
    }
}
