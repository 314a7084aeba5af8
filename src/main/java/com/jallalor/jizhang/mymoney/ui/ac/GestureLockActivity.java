/*
 * Lock screen that checks a gesture before letting the user continue. A presenter is created
 * whenever an intent exists, with its lock type from EXTRA_FLAG (0 when missing), and onCreate
 * ends with presenter.verifyAnswer. The remaining lock time is saved under KEY_LOCK_TIME on pause
 * and read back on resume. A positive value disables touch, shows the error layout and restarts
 * the countdown. Results from request 36 pass a result back to the caller, and a true result from
 * request 37 runs verifyAnswer again.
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

import com.jallalor.jizhang.mymoney.JsonArrayUtil;
import com.jallalor.jizhang.mymoney.BillTypeUtils;
import com.jallalor.jizhang.mymoney.CollectionUtil;
import com.jallalor.jizhang.mymoney.Constants;
import com.jallalor.jizhang.mymoney.DataProtForgetClickListener;
import com.jallalor.jizhang.mymoney.DelayedFinisher;
import com.jallalor.jizhang.mymoney.GestureLockPresenter;
import com.jallalor.jizhang.mymoney.LockContainerClickListener;
import com.jallalor.jizhang.mymoney.PrefsStore3;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.SystemUtils;
import com.jallalor.jizhang.mymoney.cus.MyGestureLockLayout;

public class GestureLockActivity extends BaseActivity {

    /**
     * Null only when getIntent returns null; every override checks it.
     */
    public GestureLockPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.ai, null);
        setContentView(v);

        setTitleBackground(android.R.color.transparent);
        // titleText comes from BaseActivity and may be absent, hence the check.
        if (titleText != null) {
            titleText.setText("");
        }
        Intent intent = getIntent();
        if (intent != null) {
            int type = intent.getIntExtra(Constants.EXTRA_FLAG, 0);
            presenter = new GestureLockPresenter(this, type);
        }
        if (presenter != null) {
            presenter.hostPanel = (ConstraintLayout) v.findViewById(R.id.g7);
            (presenter.statusHint = (TextView) v.findViewById(R.id.g_)).setText(R.string.i5);
            SystemUtils.makeVisible(presenter.statusHint);
            // The host panel is shown only when the lock type flag is on; with type 0 from a
            // missing extra, its visibility depends on isFlagOn.
            if (BillTypeUtils.isFlagOn(presenter.lockType)) {
                SystemUtils.makeVisible(presenter.hostPanel);
            } else {
                SystemUtils.makeGone(presenter.hostPanel);
            }
            presenter.resetHint = (TextView) v.findViewById(R.id.p6);
            presenter.lockLayout = (MyGestureLockLayout) v.findViewById(R.id.p7);
            presenter.errorLayout = (LinearLayout) v.findViewById(R.id.a30);
            presenter.countdownText = (TextView) v.findViewById(R.id.a2z);
            presenter.hostPanel.setOnClickListener(new LockContainerClickListener(presenter));
            presenter.statusHint.setOnClickListener(new DataProtForgetClickListener(presenter));
            // Runs after every view field is assigned, since the presenter works through them.
            presenter.verifyAnswer();
        }
    }

    @Override
    public void onBackPressed() {
        // back navigation is disabled on the lock screen
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            JsonArrayUtil.clearHandler(presenter.handler);
            // The timer is cancelled without a null check, while the finisher is checked first.
            presenter.countDownTimer.cancel();
            DelayedFinisher finisher = presenter.finisher;
            if (finisher != null) {
                JsonArrayUtil.clearHandler(finisher.handler);
            }
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (presenter != null) {
            long remainingSeconds = presenter.remainTime;
            // A value of 0 is still saved, but onResume treats 0 as no lock, so the countdown then
            // stays stopped.
            if (remainingSeconds >= 0L) {
                // onResume reads this value back through CollectionUtil.digestWithSuffix with the
                // same key name and an empty suffix array.
                presenter.gestureStore.putLong2(Constants.KEY_LOCK_TIME, remainingSeconds, new String[0]);
                presenter.countDownTimer.pause();
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (presenter != null) {
            SharedPreferences prefs = PrefsStore3.prefs;
            String key = CollectionUtil.digestWithSuffix(Constants.KEY_LOCK_TIME, new String[0]);
            long lockTime;
            // A missing key gives 0, which leaves the gesture layout touchable and the countdown
            // stopped.
            if (prefs.contains(key)) {
                lockTime = prefs.getLong(key, 0L);
            } else {
                lockTime = 0L;
            }
            if (lockTime > 0L) {
                SystemUtils.makeGone(presenter.resetHint);
                SystemUtils.makeVisible(presenter.errorLayout);
                presenter.lockLayout.setTouchable(false);
                // stored lock time is in seconds
                presenter.countDownTimer.start(lockTime * 1000L);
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

        if (presenter != null) {
            if (data != null) {
                if (requestCode == 36) {
                    // Request 36 is used only when the lock type flag is on. The EXTRA_RESULT int,
                    // 0 when missing, is copied into a new intent returned with RESULT_OK, and the
                    // screen finishes after a delay.
                    if (BillTypeUtils.isFlagOn(presenter.lockType)) {
                        int result = data.getIntExtra(Constants.EXTRA_RESULT, 0);
                        Intent i = new Intent();
                        i.putExtra(Constants.EXTRA_RESULT, result);
                        presenter.activity.setResult(RESULT_OK, i);
                        presenter.finisher.finishDelayed();
                    }
                } else if (requestCode == 37) {
                    // A false or missing flag leaves the screen as it is.
                    boolean result = data.getBooleanExtra(Constants.EXTRA_RESULT_FLAG, false);
                    if (result) {
                        presenter.verifyAnswer();
                    }
                }
            }
        }
    }

}
