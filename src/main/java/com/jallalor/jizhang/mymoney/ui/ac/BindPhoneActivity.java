/*
 * Drives the phone binding and code verification screen through a PhoneCodeVerifyPresenter.
 * onCreate builds the presenter only when the Intent's bind mode passes isValidType, passing the
 * mode and the phone number extra. Otherwise presenter stays null and no views are bound. With a
 * presenter, the views are bound and listeners that call back into it are attached. mode is then
 * set to 1 and updateViews redraws the screen. A back press calls finishWithResult(false), and
 * onDestroy calls release.
 */
package com.jallalor.jizhang.mymoney.ui.ac;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jallalor.jizhang.mymoney.BillTypeUtils;
import com.jallalor.jizhang.mymoney.BindConfirmClickListener;
import com.jallalor.jizhang.mymoney.CodeClickListener;
import com.jallalor.jizhang.mymoney.Constants;
import com.jallalor.jizhang.mymoney.DismissClickListener;
import com.jallalor.jizhang.mymoney.EditTextClearClickListener;
import com.jallalor.jizhang.mymoney.PhoneCodeVerifyPresenter;
import com.jallalor.jizhang.mymoney.ImeDoneListener;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.PasswordSubmitListener;
import com.jallalor.jizhang.mymoney.SystemUtils;

public class BindPhoneActivity extends BaseActivity {
    public PhoneCodeVerifyPresenter presenter;

    @Override
    public void onBackPressed() {
        if (presenter != null) {
            presenter.finishWithResult(false);
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentLayout = inflater.inflate(R.layout.ab, null);
        setContentView(contentLayout);
        setTitleBackground(R.color.jm);
        setTitleResource(R.string.dq);

        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to 0 when the extra is missing, and the presenter is created only if
            // isValidType accepts the value. The phone number may be null.
            int verifyType = intent.getIntExtra(Constants.EXTRA_BIND_MODE, 0);
            if (BillTypeUtils.isValidType(verifyType)) {
                String phoneNumber = intent.getStringExtra(Constants.EXTRA_PHONE);
                presenter = new PhoneCodeVerifyPresenter(this, verifyType, phoneNumber);
            }
        }

        if (presenter != null) {
            presenter.titleView = (TextView) contentLayout.findViewById(R.id.gb);
            presenter.rootLayout = (ConstraintLayout) contentLayout.findViewById(R.id.g7);
            presenter.phoneInput = (EditText) contentLayout.findViewById(R.id.hs);
            presenter.codeInput = (EditText) contentLayout.findViewById(R.id.ho);
            presenter.sendCodeButton = (Button) contentLayout.findViewById(R.id.hp);
            presenter.resendButton = (Button) contentLayout.findViewById(R.id.hm);
            presenter.sendCodeLayout = (ConstraintLayout) contentLayout.findViewById(R.id.vr);
            ProgressBar progressBar = (ProgressBar) contentLayout.findViewById(R.id.vq);
            presenter.messageView = (TextView) contentLayout.findViewById(R.id.vs);
            // The send-code layout starts gone, and its message text is set to loadingMessage
            // while the layout is hidden.
            presenter.messageView.setText(presenter.loadingMessage);
            SystemUtils.makeGone(presenter.sendCodeLayout);
            presenter.rootLayout.setOnClickListener(new DismissClickListener(presenter));
            // Checked against the mode passed in from the Intent, because mode is overwritten with
            // 1 a few steps later.
            if (BillTypeUtils.isRebindType(presenter.mode)) {
                presenter.phoneInput.setOnClickListener(new EditTextClearClickListener(presenter));
            }
            // The phone and code inputs each get their own ImeDoneListener instance, both bound to
            // the same presenter.
            presenter.phoneInput.setOnEditorActionListener(new ImeDoneListener(presenter));
            presenter.codeInput.setOnClickListener(new CodeClickListener(presenter));
            presenter.codeInput.setOnEditorActionListener(new ImeDoneListener(presenter));
            presenter.sendCodeButton.setOnClickListener(new PasswordSubmitListener(presenter));
            presenter.resendButton.setOnClickListener(new BindConfirmClickListener(presenter));
            // mode is forced to 1 before updateViews, so the first render always uses mode 1,
            // whatever the Intent asked for.
            presenter.mode = 1;
            presenter.updateViews();
            // After updateViews, the phone input is made clickable and given
            // EditTextClearClickListener, whatever the mode.
            presenter.phoneInput.setClickable(true);
            presenter.phoneInput.setOnClickListener(new EditTextClearClickListener(presenter));
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
    }
}
