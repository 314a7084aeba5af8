/*
 * On the end of a captcha animation, reports too many attempts once the dialog's progress count
 * exceeds 5; otherwise it raises the count, resets the captcha view and the progress bar, and asks
 * for a retry.
 */
package com.jallalor.jizhang.mymoney;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.mcxtzhang.captchalib.SwipeCaptchaView;

public class CaptchaAnimationListener extends AnimatorListenerAdapter {

    public final SwipeCaptchaView captchaView;

    public CaptchaAnimationListener(SwipeCaptchaView captchaView) {
        this.captchaView = captchaView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        SwipeCaptchaView view = captchaView;
        CaptchaDialog.DialogHolder holder = ((CaptchaDialog.DialogHolder) view.y);
        CaptchaDialog dialog = holder.dialog;
        // Example: at progress 5 the listener still retries and the count becomes 6; the next end
        // reports too many attempts, and so does every later end, because the count no longer
        // changes.
        if (dialog.progress > 5) {
            if (dialog.callback != null) {
                dialog.callback.onTooManyAttempts();
            }
        } else {
            dialog.progress += 1;
            view.p = 0; /*reset*/
            view.invalidate();
            holder.progressBar.setProgress(30);
            if (dialog.callback != null) {
                dialog.callback.onRetry();
            }
        }
    }
}
