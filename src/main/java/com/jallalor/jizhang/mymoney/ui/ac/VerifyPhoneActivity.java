/*
 * Phone verification screen run by a VerifyPhonePresenter that gets its phone number from the
 * launching intent. onCreate gives the presenter its views and click listeners, then shows the
 * masked number, or a hint toast if the number is not in phone format. A result with request code
 * 100 and EXTRA_VERIFIED true stores the returned phone, reports success through returnResult and
 * calls finishDelayed on the loading dialog. Pressing back reports false; onDestroy releases the
 * presenter.
 */
package com.jallalor.jizhang.mymoney.ui.ac;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jallalor.jizhang.mymoney.CollectionUtil;
import com.jallalor.jizhang.mymoney.Constants;
import com.jallalor.jizhang.mymoney.ActionClickListener4;
import com.jallalor.jizhang.mymoney.StringUtils2;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.VerifyPhonePresenter;
import com.jallalor.jizhang.mymoney.SelectClickListener;
import com.jallalor.jizhang.mymoney.BindPhoneClickListener2;

public class VerifyPhoneActivity extends BaseActivity {
    public VerifyPhonePresenter presenter;

    /**
     * Ignores every other request code, a null intent, and an unverified result; in those cases
     * the held phone is not changed.
     */
    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        VerifyPhonePresenter verifyPresenter = this.presenter;
        if (verifyPresenter != null) {
            if (verifyPresenter == null) {
                throw null;
            } else if (i == 100 && intent != null) {
                boolean booleanExtra = intent.getBooleanExtra(Constants.EXTRA_VERIFIED, false);
                if (booleanExtra) {
                    verifyPresenter.phone = intent.getStringExtra(Constants.EXTRA_PHONE);
                    // The flag passed here is always true, because this line is reached only when
                    // the extra was true.
                    verifyPresenter.returnResult(booleanExtra, verifyPresenter.phone);
                    verifyPresenter.loadingDialog.finishDelayed();
                }
            }
        }
    }

    /**
     * Reports a false result with whatever phone is currently held, then lets the default back
     * handling run.
     */
    @Override
    public void onBackPressed() {
        VerifyPhonePresenter verifyPresenter = this.presenter;
        if (verifyPresenter != null) {
            verifyPresenter.returnResult(false, verifyPresenter.phone);
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = ((LayoutInflater) getSystemService("layout_inflater")).inflate(R.layout.bd, null);
        setContentView(inflate);
        setTitleBackground(R.color.jm);
        setTitleResource(R.string.a25);
        VerifyPhonePresenter verifyPresenter = null;
        Intent intent = getIntent();
        if (intent != null) {
            // A missing EXTRA_PHONE still creates the presenter, with a null phone; the format
            // check below then shows the hint.
            verifyPresenter = new VerifyPhonePresenter(this, intent.getStringExtra(Constants.EXTRA_PHONE));
        }
        this.presenter = verifyPresenter;
        if (this.presenter != null) {
            VerifyPhonePresenter verifyPresenter2 = this.presenter;
            if (verifyPresenter2 == null) {
                throw null;
            }
            verifyPresenter2.rootLayout = (ConstraintLayout) inflate.findViewById(R.id.g7);
            verifyPresenter2.titleView = (TextView) inflate.findViewById(R.id.hr);
            verifyPresenter2.phoneInput = (EditText) inflate.findViewById(R.id.hq);
            verifyPresenter2.submitButton = (Button) inflate.findViewById(R.id.hn);
            verifyPresenter2.rootLayout.setOnClickListener(new SelectClickListener(verifyPresenter2));
            verifyPresenter2.phoneInput.setOnClickListener(new ActionClickListener4(verifyPresenter2));
            verifyPresenter2.submitButton.setOnClickListener(new BindPhoneClickListener2(verifyPresenter2));
            // If the phone is invalid, the title stays unset and only the toast is shown; if it is
            // valid, it is masked with maskPhone before display.
            if (!StringUtils2.isPhoneFormat(verifyPresenter2.phone)) {
                CollectionUtil.showToast(verifyPresenter2.appContext, verifyPresenter2.hintText);
            } else {
                verifyPresenter2.titleView.setText(StringUtils2.maskPhone(verifyPresenter2.phone));
            }
        }
    }

    @Override
    public void onDestroy() {
        VerifyPhonePresenter vp = this.presenter;
        if (vp != null) {
            vp.release();
        }
        super.onDestroy();
    }
}
