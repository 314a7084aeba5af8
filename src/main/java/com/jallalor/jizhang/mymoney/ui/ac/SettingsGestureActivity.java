/*
 * Sets up a gesture-lock screen whose mode comes from the launch intent's EXTRA_MODE. A
 * GesturePresenter receives the title, hint, display and lock views. The mode chooses one of two
 * titles, and listeners route back clicks and lock resets to the presenter. On back press the
 * presenter finishes with its stored result state. On destroy its handlers are cleared.
 */
package com.jallalor.jizhang.mymoney.ui.ac;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jallalor.jizhang.mymoney.JsonArrayUtil;
import com.jallalor.jizhang.mymoney.BillTypeUtils;
import com.jallalor.jizhang.mymoney.Constants;
import com.jallalor.jizhang.mymoney.DelayedFinisher;
import com.jallalor.jizhang.mymoney.GestureLockCallback;
import com.jallalor.jizhang.mymoney.GesturePresenter;
import com.jallalor.jizhang.mymoney.HolderClickListener;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.cus.MyGestureLockDisplayView;
import com.jallalor.jizhang.mymoney.cus.MyGestureLockLayout;

/**
 * Activity for set gesture lock view for app.
 */
public class SettingsGestureActivity extends BaseActivity {

    public GesturePresenter presenter;

    /**
     * Reads the presenter's resultState and passes it to finishWithState before the default back
     * handling runs.
     */
    @Override
    public void onBackPressed() {
        if (presenter != null) {
            presenter.finishWithState(presenter.resultState.get());
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle inst) {
        super.onCreate(inst);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.b5, null);
        setContentView(rootView);
        setTitleBackground(R.color.ku);

        Intent intent = getIntent();
        if (null != intent) {
            // A missing mode extra defaults to 0.
            int mode = intent.getIntExtra(Constants.EXTRA_MODE, 0);
            presenter = new GesturePresenter(this, mode);
        }

        if (presenter != null) {
            presenter.titleText = (TextView) rootView.findViewById(R.id.gb);
            presenter.backLayout = (ConstraintLayout) rootView.findViewById(R.id.g7);
            presenter.hintText = (TextView) rootView.findViewById(R.id.a8q);
            presenter.displayView = (MyGestureLockDisplayView) rootView.findViewById(R.id.a8p);
            presenter.lockLayout = (MyGestureLockLayout) rootView.findViewById(R.id.a8r);
            // Modes for which isFirstType holds get title w2, and every other mode gets wy.
            if (BillTypeUtils.isFirstType(presenter.mode)) {
                presenter.titleText.setText(R.string.w2);
            } else {
                presenter.titleText.setText(R.string.wy);
            }
            presenter.backLayout.setOnClickListener(new HolderClickListener(presenter));
            // Lock resets from the gesture layout are forwarded through GestureLockCallback to the
            // presenter.
            presenter.lockLayout.setOnLockResetListener(new GestureLockCallback(presenter));
        }
    }

    /**
     * Clears the presenter's own handler, and the finisher's handler only when a finisher exists.
     */
    @Override
    public void onDestroy() {
        if (presenter != null) {
            JsonArrayUtil.clearHandler(presenter.handler);
            DelayedFinisher finisher = presenter.finisher;
            if (finisher != null) {
                JsonArrayUtil.clearHandler(finisher.handler);
            }
        }
        super.onDestroy();
    }
}
