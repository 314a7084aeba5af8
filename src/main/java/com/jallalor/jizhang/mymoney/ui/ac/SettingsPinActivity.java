/*
 * Shows a PIN entry screen whose title and button label depend on the mode extra, with all
 * behaviour held in a PinSettingsHelper. The helper exists only when a launch intent is present,
 * so each callback checks it for null before use. Back hands the attempts value to setResultCode,
 * and destroy clears the finisher's handler.
 */
package com.jallalor.jizhang.mymoney.ui.ac;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.DelayedFinisher;
import com.jallalor.jizhang.mymoney.ResultChecker;
import com.jallalor.jizhang.mymoney.Constants;
import com.jallalor.jizhang.mymoney.ActionClickListener10;
import com.jallalor.jizhang.mymoney.PasswordConfirmClickListener;
import com.jallalor.jizhang.mymoney.JsonArrayUtil;
import com.jallalor.jizhang.mymoney.PinSettingsHelper;

public class SettingsPinActivity extends BaseActivity {

    public PinSettingsHelper presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.b6, null);
        setContentView(view);
        setTitleBackground(R.color.ku);

        Intent intent = getIntent();
        if (intent != null) {
            // A missing mode extra reads as 0.
            int mode = intent.getIntExtra(Constants.EXTRA_MODE, 0);

            presenter = new PinSettingsHelper(this, mode);
        }

        if (presenter != null) {
            presenter.titleView = (TextView) view.findViewById(R.id.gb);
            presenter.backLayout = (ConstraintLayout) view.findViewById(R.id.g7);
            presenter.pinInput = (EditText) view.findViewById(R.id.a8s);
            presenter.confirmInput = (EditText) view.findViewById(R.id.a8t);
            presenter.confirmButton = (Button) view.findViewById(R.id.a8u);
            // A mode passing ResultChecker.isOne gets title w7 and the prefix label on the button;
            // any other mode gets x1 and setLabel.
            if (ResultChecker.isOne(presenter.mode)) {
                presenter.titleView.setText(R.string.w7);
                presenter.confirmButton.setText(presenter.prefix);
            } else {
                presenter.titleView.setText(R.string.x1);
                presenter.confirmButton.setText(presenter.setLabel);
            }
            // Both listeners share the helper, so the back row and the confirm button work on the
            // same inputs and mode.
            presenter.backLayout.setOnClickListener(new ActionClickListener10(presenter));
            presenter.confirmButton.setOnClickListener(new PasswordConfirmClickListener(presenter));
        }
    }

    @Override
    public void onBackPressed() {
        if (presenter != null) {
            // The current attempts value is handed to setResultCode before the default back
            // handling finishes the screen.
            presenter.setResultCode(presenter.attempts.get());
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // adHolder may be null; only an existing finisher's handler is passed to
            // JsonArrayUtil.clearHandler, and this runs before super.onDestroy.
            DelayedFinisher finisher = presenter.adHolder;
            if (finisher != null) {
                JsonArrayUtil.clearHandler(finisher.handler);
            }
        }
        super.onDestroy();
    }


}
