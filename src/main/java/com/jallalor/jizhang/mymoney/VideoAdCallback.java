package com.jallalor.jizhang.mymoney;

/**
 * The ad SDK set-up of the video centre: its outcome is stored under adInitKey, and a failure
 * code in adErrorParams.
 */
public class VideoAdCallback implements ProgressCallback {
    public final RewardAdController owner;

    public VideoAdCallback(RewardAdController owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete() {
        owner.configStore.putBoolean2(Constants.adInitKey, true, new String[0]);
    }

    @Override
    public void onProgress(int code) {
        owner.configStore.putBoolean2(Constants.adInitKey, false, new String[0]);
        Constants.adErrorParams.put(Constants.adInitErrorCodeKey, String.valueOf(code));
    }
}
