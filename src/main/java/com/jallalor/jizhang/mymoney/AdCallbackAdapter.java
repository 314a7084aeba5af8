package com.jallalor.jizhang.mymoney;

public class AdCallbackAdapter implements ProgressCallback {
    public final RewardAdController host;

    public AdCallbackAdapter(RewardAdController controller) {
        host = controller;
    }

    @Override
    public void onProgress(int progress) {
        // A set-up that fails is a failed load: the host hides its loading layer and shows the
        // loading message again.
        host.onAdFailed(progress);
        Constants.adErrorParams.put(Constants.adInitErrorCodeKey, String.valueOf(progress));
    }

    @Override
    public void onComplete() {
        // Once the ad SDK is ready, the host's ad loads.
        host.adLoader.loadAd();
    }
}
