/*
 * When run, reports load failure 110001 with a fixed message to the given NativeAdVariantR through
 * onLoadFailed.
 */
package com.jallalor.jizhang.mymoney;

public class ErrorNotifyTask implements Runnable {
    public final NativeAdVariantR target;

    public ErrorNotifyTask(NativeAdVariantR target) {
        this.target = target;
    }

    @Override
    public void run() {
        this.target.onLoadFailed(110001, EncodedStrings.encodedLowerP);
    }
}
