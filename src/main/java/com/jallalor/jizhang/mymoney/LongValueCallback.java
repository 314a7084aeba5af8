/*
 * Shows a points value in the host's hint view; zero or a negative value shows the no-value text
 * instead. Failures and errors toast host strings, and completion always toasts the loading text.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;

public class LongValueCallback implements ResultCallback4 {
    public final PointsPresenter host;

    public LongValueCallback(PointsPresenter host) {
        this.host = host;
    }

    @Override
    public void onSuccess(Object result, Object... args) {
        String pointText;
        // Unboxing assumes a Long; a null result throws NullPointerException. For example, 0 or -5
        // show NO_VALUE_TEXT, and 42 shows "42".
        long value = ((Long) result).longValue();
        if (value <= 0) {
            pointText = AppConstants.NO_VALUE_TEXT;
        } else {
            pointText = String.valueOf(result);
        }
        this.host.hintView.setText(pointText);
    }

    @Override
    public void onError(Exception error) {
        Context context = this.host.context;
        AppUtils.appendAndToast(new StringBuilder().append(this.host.exceptionPrefix), this.host.retryText, context);
    }

    @Override
    public void onFailure(String... args) {
        // The retry text, the default error and the failure arguments are joined into one toast
        // message.
        CollectionUtil.showToast(this.host.context, UiHelper.joinArgs(this.host.retryText, this.host.defaultError, args));
    }

    @Override
    public void onComplete() {
        CollectionUtil.showToast(this.host.context, this.host.loadingText);
    }
}
