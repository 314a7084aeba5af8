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
        Constants.adErrorParams.put(Constants.adInitErrorCodeKey, String.valueOf(progress));
    }

    @Override
    public void onComplete() {
        // Once the ad SDK is ready, the host's ad loads.
        host.adLoader.loadAd();
    }
}
