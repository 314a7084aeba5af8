/*
 * Shows a PIN lock screen whose mode comes from the EXTRA_PIN_MODE extra.
 * ResultChecker.isLockEnabled on that mode decides whether the root layout and close icon appear
 * and whether request 35 returns a result. onCreate wires views and listeners into a
 * PinLockPresenter. onPause saves the presenter's lastCountdown to preferences and pauses its
 * timer; onResume reads it back and restarts the countdown, so the countdown continues after the
 * screen returns. onDestroy cancels the timer and clears the delayed-finish handler.
 */
package com.jallalor.jizhang.mymoney.ui.ac;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jallalor.jizhang.mymoney.CollectionUtil;
import com.jallalor.jizhang.mymoney.Constants;
import com.jallalor.jizhang.mymoney.DelayedFinisher;
import com.jallalor.jizhang.mymoney.DialogCloseClickListener;
import com.jallalor.jizhang.mymoney.ForgetPasswordClickListener;
import com.jallalor.jizhang.mymoney.ImeDoneListener2;
import com.jallalor.jizhang.mymoney.JsonArrayUtil;
import com.jallalor.jizhang.mymoney.PinLockPresenter;
import com.jallalor.jizhang.mymoney.PrefsStore3;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.ResultChecker;
import com.jallalor.jizhang.mymoney.SendCodeClickListener;
import com.jallalor.jizhang.mymoney.SystemUtils;

public class PinLockActivity extends BaseActivity {
    /**
     * Created only when a launching intent exists, which is why every lifecycle method here checks
     * it for null.
     */
    public PinLockPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.av, null);
        setContentView(contentView);
        setTitleBackground(android.R.color.transparent);

        TextView guides = findViewById(R.id.gb);
        SystemUtils.makeGone(guides);

        // Defaults to 0 when the extra is absent.
        int lockType = 0;
        Intent intent = getIntent();
        if (intent != null) {
            lockType = intent.getIntExtra(Constants.EXTRA_PIN_MODE, 0);
            presenter = new PinLockPresenter(this, lockType);
        }

        PinLockPresenter presenter = this.presenter;
        if (presenter != null) {
            if (presenter == null) {
                throw null;
            }

            LinearLayout guideCard = contentView.findViewById(R.id.ga);
            presenter.rootLayout = contentView.findViewById(R.id.g7);
            presenter.closeIcon = contentView.findViewById(R.id.g9);

            // In a lock-enabled mode the root layout is shown with the n1 image in the close icon;
            // in other modes the root layout is hidden.
            if (ResultChecker.isLockEnabled(presenter.lockType)) {
                SystemUtils.makeVisible(presenter.rootLayout);
                JsonArrayUtil.loadImageResource(presenter.context, presenter.closeIcon, R.drawable.n1);
            } else {
                SystemUtils.makeGone(presenter.rootLayout);
            }

            presenter.titleView = contentView.findViewById(R.id.g_);
            // accentColor comes from the presenter, so the title's color is set there rather than
            // in the layout.
            presenter.titleView.setTextColor(presenter.accentColor);
            presenter.titleView.setText(R.string.i5);
            SystemUtils.makeVisible(presenter.titleView);

            ConstraintLayout formLayout = contentView.findViewById(R.id.a2e);
            presenter.hintView = contentView.findViewById(R.id.a2h);
            presenter.passwordInput = contentView.findViewById(R.id.a2c);
            presenter.forgotView = contentView.findViewById(R.id.a2g);
            presenter.buttonContainer = contentView.findViewById(R.id.a30);
            presenter.countdownView = contentView.findViewById(R.id.a2z);

            // Tapping the root layout goes to DialogCloseClickListener. The editor's IME action is
            // handled by ImeDoneListener2.
            presenter.rootLayout.setOnClickListener(new DialogCloseClickListener(presenter));
            presenter.passwordInput.setOnEditorActionListener(new ImeDoneListener2(presenter));
            presenter.forgotView.setOnClickListener(new SendCodeClickListener(presenter));
            // The forgot view and the title view carry different listeners: SendCodeClickListener
            // and ForgetPasswordClickListener.
            presenter.titleView.setOnClickListener(new ForgetPasswordClickListener(presenter));
        }
    }

    @Override
    public void onDestroy() {
        PinLockPresenter pinLockPresenter = this.presenter;
        if (pinLockPresenter != null) {
            // The timer is cancelled and the delayed finisher's handler is cleared, provided a
            // tracker was created.
            pinLockPresenter.timer.cancel();
            DelayedFinisher delayedFinisher = pinLockPresenter.tracker;
            if (delayedFinisher != null) {
                JsonArrayUtil.clearHandler(delayedFinisher.handler);
            }
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        PinLockPresenter pinLockPresenter = this.presenter;
        // Only a non-negative lastCountdown is saved, with an empty suffix array, and only then is
        // the timer paused.
        if (pinLockPresenter != null && pinLockPresenter.lastCountdown >= 0) {
            pinLockPresenter.requestHelper.putLong2(Constants.PREF_KEY_COUNTDOWN, pinLockPresenter.lastCountdown, new String[0]);
            pinLockPresenter.timer.pause();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        PinLockPresenter pinLockPresenter = this.presenter;
        if (pinLockPresenter != null) {
            PrefsStore3 requestHelper = pinLockPresenter.requestHelper;
            String key = Constants.PREF_KEY_COUNTDOWN;
            String[] keyParts = new String[0];
            if (requestHelper == null) {
                throw null;
            }
            // Reads the static PrefsStore3.prefs directly. The key is derived from the same key
            // name and empty suffix array that onPause passed to putLong2.
            SharedPreferences preferences = PrefsStore3.prefs;
            String fullKey = CollectionUtil.digestWithSuffix(key, keyParts);
            long savedCountdown;
            if (preferences.contains(fullKey)) {
                savedCountdown = preferences.getLong(fullKey, 0L);
            } else {
                savedCountdown = 0L;
            }

            // The saved value is treated as seconds. For example, 45 restarts the countdown with
            // 45000 ms; 0 or a missing key starts nothing.
            if (savedCountdown > 0L) {
                pinLockPresenter.startCountdown(savedCountdown * 1000L);
            }
        }

        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        PinLockPresenter presenter = this.presenter;
        if (presenter != null && presenter != null && data != null) {
            // For request 35 in a lock-enabled mode, the child's EXTRA_PIN_RESULT (default 0) is
            // passed on as RESULT_OK and the finish is delayed through the tracker.
            if (requestCode == 35) {
                if (ResultChecker.isLockEnabled(presenter.lockType)) {
                    int entry = data.getIntExtra(Constants.EXTRA_PIN_RESULT, 0);
                    Intent intent = new Intent();
                    intent.putExtra(Constants.EXTRA_PIN_RESULT, entry);
                    presenter.activity.setResult(RESULT_OK, intent);
                    presenter.tracker.finishDelayed();
                }
            } else if (requestCode == 33) {
                data.getBooleanExtra(Constants.EXTRA_RESULT_FLAG, false);
            }
        }
    }

    /**
     * super is never called, so the back key does not close this screen.
     */
    @Override
    public void onBackPressed() {
    }
}
