/*
 * Shows a slide-puzzle captcha dialog whose seek bar drives a SwipeCaptchaView, and that the back
 * key and outside taps cannot close. show wires three links: a DialogHolder that calls the
 * callback's sendCode on a match, a CaptchaAnimationListener on the view's s animator, and a
 * seek-bar listener that moves the puzzle and starts an animation on release. dismiss closes the
 * dialog once show has created it.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import com.mcxtzhang.captchalib.SwipeCaptchaView;

public class CaptchaDialog {
    public Activity activity;
    public CaptchaCallback callback;
    public int progress;
    public CustomAlertDialog dialog;

    public CaptchaDialog(Activity activity, CaptchaCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void show() {
        CustomAlertDialog.Builder builder = UiHelper.buildCustomAlertDialog(activity, R.layout.cm);
        View contentView = builder.contentView;
        // Without the inflated layout nothing can be wired, so only a toast is shown and dialog
        // stays unset. A later dismiss then does nothing.
        if (contentView == null) {
            String message = activity.getResources().getString(R.string.y9);
            CollectionUtil.showToast(activity, message);
            return;
        }
        SwipeCaptchaView captchaView = (SwipeCaptchaView) contentView.findViewById(R.id.mv);
        SeekBar seekBar = (SeekBar) contentView.findViewById(R.id.mu);
        captchaView.y = new DialogHolder(this, seekBar);
        captchaView.s.addListener(new CaptchaAnimationListener(captchaView));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is passed straight through, so the seek bar's range must match the
                // view's swipe range. onStartTrackingTouch sets that max before the first drag.
                captchaView.setCurrentSwipeValue(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seekBar.setMax(captchaView.getMaxSwipeValue());
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                SwipeCaptchaView view = captchaView;
                // on release, start one of the view's two animations depending on the distance to the target
                if (view.y != null && view.q) {
                    // When the absolute difference of p and e is below r, u starts. Otherwise s
                    // starts, and its end is observed by the CaptchaAnimationListener added in
                    // show.
                    if (Math.abs(view.p - view.e) < view.r) {
                        view.u.start();
                    } else {
                        view.s.start();
                    }
                }
            }
        });
        dialog = builder.create();
        // Neither the back key nor outside taps close the dialog, so it ends only through dismiss.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        progress = 1;
    }

    /**
     * The captcha's listener: a match sends the code. A miss is handled when the fail animation
     * ends (CaptchaAnimationListener).
     */
    public static class DialogHolder implements SwipeCaptchaView.b {
        public CaptchaDialog dialog;
        public SeekBar progressBar;

        public DialogHolder(CaptchaDialog dialog, SeekBar progressBar) {
            this.dialog = dialog;
            this.progressBar = progressBar;
        }

        @Override
        public void onMatch(SwipeCaptchaView view) {
            if (dialog.callback != null) {
                dialog.callback.sendCode();
            }
        }
    }
}
