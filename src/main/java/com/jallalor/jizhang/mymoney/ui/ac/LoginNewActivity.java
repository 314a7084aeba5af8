/*
 * Login screen. onCreate reads a mode from the intent's EXTRA_TYPE (default 0) and creates an
 * ActivityRef presenter with it. It then binds the inputs, checkboxes, labels and buttons into
 * that presenter, and every click listener receives the same presenter. A ButtonStateBinder
 * watches the name and password inputs to drive the submit button. Back press lets the presenter
 * finish according to its mode before the default back handling, and onDestroy releases the
 * presenter. Without a launch intent no presenter exists and nothing is bound.
 */
package com.jallalor.jizhang.mymoney.ui.ac;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jallalor.jizhang.mymoney.AdClickListener2;
import com.jallalor.jizhang.mymoney.AgreementClickListener;
import com.jallalor.jizhang.mymoney.ActivityRef;
import com.jallalor.jizhang.mymoney.ButtonStateBinder;
import com.jallalor.jizhang.mymoney.CheckboxClickListener;
import com.jallalor.jizhang.mymoney.ClearTextClickListener2;
import com.jallalor.jizhang.mymoney.Constants;
import com.jallalor.jizhang.mymoney.ForgetPassClickListener;
import com.jallalor.jizhang.mymoney.PasswordToggleListener;
import com.jallalor.jizhang.mymoney.PasswordToggleListener2;
import com.jallalor.jizhang.mymoney.PrivacyAgreementClickListener;
import com.jallalor.jizhang.mymoney.PrivacyClickListener;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.RegisterClickListener;
import com.jallalor.jizhang.mymoney.RetryClickListener2;

/**
 * 登录页面
 */
public class LoginNewActivity extends AppBaseActivity {
    /**
     * Null when there is no launch intent, which is why every lifecycle method checks it.
     */
    public ActivityRef presenter;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.an, null);
        setContentView(dialogView);
        Intent launchIntent = getIntent();
        if (launchIntent != null) {
            // A missing extra gives mode 0.
            int mode = launchIntent.getIntExtra(Constants.EXTRA_TYPE, 0);
            presenter = new ActivityRef(LoginNewActivity.this, mode);
        }
        if (presenter != null) {
            ActivityRef tempPresenter = presenter;
            tempPresenter.nameInput = (EditText) dialogView.findViewById(R.id.bf);
            tempPresenter.passwordInput = (EditText) dialogView.findViewById(R.id.bg);
            tempPresenter.agreeCheck = (CheckBox) dialogView.findViewById(R.id.bd);
            tempPresenter.titleView = (TextView) dialogView.findViewById(R.id.bo);
            tempPresenter.subtitleView = (TextView) dialogView.findViewById(R.id.bn);
            tempPresenter.submitButton = (Button) dialogView.findViewById(R.id.ba);
            tempPresenter.avatarView = (ImageView) dialogView.findViewById(R.id.a3p);
            tempPresenter.rememberCheck = (CheckBox) dialogView.findViewById(R.id.bb);
            tempPresenter.rootLayout = (ConstraintLayout) dialogView.findViewById(R.id.bm);
            tempPresenter.hintView = (TextView) dialogView.findViewById(R.id.bp);
            tempPresenter.linkView = (TextView) dialogView.findViewById(R.id.bk);
            tempPresenter.closeIcon = (ImageView) dialogView.findViewById(R.id.bi);
            tempPresenter.checkAll = (CheckBox) dialogView.findViewById(R.id.bc);
            // The remember checkbox is restored from the stored KEY_REMEMBER flag;
            // setChecked does not fire the click listener set on it below.
            boolean rememberChecked = tempPresenter.userRepo.getBoolean(Constants.KEY_REMEMBER);
            tempPresenter.rememberCheck.setChecked(rememberChecked);
            // The binder is tied to the submit button and watches both inputs. linkedInput and
            // linkedCheckBox are set after bindInputs, and they link it to the name field and the
            // checkAll box.
            tempPresenter.textWatcher = new ButtonStateBinder(tempPresenter.submitButton);
            tempPresenter.textWatcher.bindInputs(tempPresenter.nameInput, tempPresenter.passwordInput);
            tempPresenter.textWatcher.linkedInput = tempPresenter.nameInput;
            tempPresenter.textWatcher.linkedCheckBox = tempPresenter.checkAll;
            // Every listener gets the same presenter, so each click acts on the views and state
            // bound above.
            tempPresenter.checkAll.setOnClickListener(new ClearTextClickListener2(tempPresenter));
            tempPresenter.submitButton.setOnClickListener(new PrivacyAgreementClickListener(tempPresenter));
            tempPresenter.agreeCheck.setOnClickListener(new PasswordToggleListener(tempPresenter));
            tempPresenter.titleView.setOnClickListener(new RegisterClickListener(tempPresenter));
            tempPresenter.subtitleView.setOnClickListener(new ForgetPassClickListener(tempPresenter));
            tempPresenter.hintView.setOnClickListener(new AgreementClickListener(tempPresenter));
            tempPresenter.linkView.setOnClickListener(new PrivacyClickListener(tempPresenter));
            tempPresenter.closeIcon.setOnClickListener(new RetryClickListener2(tempPresenter));
            tempPresenter.rootLayout.setOnClickListener(new PasswordToggleListener2(tempPresenter));
            tempPresenter.rememberCheck.setOnClickListener(new CheckboxClickListener(tempPresenter));
            tempPresenter.avatarView.setOnClickListener(new AdClickListener2(tempPresenter));
        }
    }

    @Override
    public void onBackPressed() {
        if (presenter != null) {
            // finishByMode runs before super.onBackPressed, so the presenter acts while the
            // activity is still open.
            presenter.finishByMode();
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // Release happens only when a presenter was created, and before super.onDestroy.
            presenter.release();
        }
        super.onDestroy();
    }
}
