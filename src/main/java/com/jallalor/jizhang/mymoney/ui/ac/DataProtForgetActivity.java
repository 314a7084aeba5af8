/*
 * Asks for a password in a data-protection forget flow, in the mode given by the intent's
 * EXTRA_MODE int. The presenter is created only when BillTypeUtils.isKnownType accepts that mode,
 * and a missing extra reads as 0. Back presses report false through presenter.sendResult. Results
 * from requests 33 and 38 report the flag found in their extra and then finish after a delay.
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

import com.jallalor.jizhang.mymoney.JsonArrayUtil;
import com.jallalor.jizhang.mymoney.BillTypeUtils;
import com.jallalor.jizhang.mymoney.ClickForwarder;
import com.jallalor.jizhang.mymoney.CloseClickListener;
import com.jallalor.jizhang.mymoney.CollectionUtil;
import com.jallalor.jizhang.mymoney.Constants;
import com.jallalor.jizhang.mymoney.DataProtForgetPresenter;
import com.jallalor.jizhang.mymoney.PasswordSubmitListener2;
import com.jallalor.jizhang.mymoney.R;

public class DataProtForgetActivity extends BaseActivity {

    /**
     * Null when the mode is rejected or the intent is missing; every override then does only its
     * super call.
     */
    public DataProtForgetPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.bw, null);
        setContentView(v);

        setTitleResource(R.string.i5);
        setTitleBackground(R.color.ku);

        Intent intent = getIntent();
        if (intent != null) {
            int type = intent.getIntExtra(Constants.EXTRA_MODE, 0);
            if (BillTypeUtils.isKnownType(type)) {
                presenter = new DataProtForgetPresenter(this, type);
            }
        }
        if (presenter != null) {
            presenter.closeLayout = (ConstraintLayout) v.findViewById(R.id.g7);
            (presenter.inputField = (EditText) v.findViewById(R.id.my)).setHint(presenter.passwordHint);
            // text input with hidden password characters
            presenter.inputField.setInputType(129);
            CollectionUtil.clearViewFocus(presenter.inputField);
            (presenter.tipText = (TextView) v.findViewById(R.id.vn)).setText(presenter.passwordHint);
            presenter.submitButton = (Button) v.findViewById(R.id.vm);
            presenter.closeLayout.setOnClickListener(new CloseClickListener(presenter));
            presenter.inputField.setOnClickListener(new ClickForwarder(presenter));
            presenter.submitButton.setOnClickListener(new PasswordSubmitListener2(presenter));
        }
    }

    @Override
    public void onBackPressed() {
        if (presenter != null) {
            // sendResult(false) runs before super, which finishes the activity by default, so
            // whatever it records is already in place.
            presenter.sendResult(false);
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // Removes pending messages from the finisher's handler so a delayed finish cannot run
            // after destruction.
            JsonArrayUtil.clearHandler(presenter.finisher.handler);
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (presenter != null) {
            if (data != null) {
                // Request 33 reads EXTRA_PIN_RESULT and request 38 reads EXTRA_RESULT. A missing
                // extra reads as 0, and isFlagOn maps the value to the boolean that is sent. Other
                // codes or null data do nothing.
                if (requestCode == 33) {
                    int result = data.getIntExtra(Constants.EXTRA_PIN_RESULT, 0);
                    presenter.sendResult(BillTypeUtils.isFlagOn(result));
                    presenter.finisher.finishDelayed();
                } else if (requestCode == 38) {
                    int result = data.getIntExtra(Constants.EXTRA_RESULT, 0);
                    presenter.sendResult(BillTypeUtils.isFlagOn(result));
                    presenter.finisher.finishDelayed();
                }
            }
        }
    }
}
