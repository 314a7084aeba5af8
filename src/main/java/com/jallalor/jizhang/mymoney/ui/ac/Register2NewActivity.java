/*
 * Runs the second registration step using the mobile number and registration token from the launch
 * intent. A RecordEditPanel with mode 1 is created only when the mobile extra is non-empty. It
 * then binds to layout b3 and is released when the activity is destroyed.
 */
package com.jallalor.jizhang.mymoney.ui.ac;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.jallalor.jizhang.mymoney.Constants;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.RecordEditPanel;

/**
 * Activity for the second step of registration.
 */
public class Register2NewActivity extends AppBaseActivity {

    public RecordEditPanel presenter;

    @Override
    public void onCreate(Bundle inst) {
        super.onCreate(inst);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.b3, null);
        setContentView(rootView);

        Intent intent = getIntent();
        if (null != intent) {
            String mobile = intent.getStringExtra(Constants.EXTRA_MOBILE);
            String regToken = intent.getStringExtra(Constants.EXTRA_REG_TOKEN);
            // Only the mobile number is required. regToken is passed on even when the extra is
            // missing.
            if (!TextUtils.isEmpty(mobile)) {
                presenter = new RecordEditPanel(this, 1, mobile, regToken);
            }
        }

        // Without a mobile number no presenter exists, so the layout stays unbound and onDestroy
        // skips release.
        if (presenter != null) {
            presenter.bindViews(rootView);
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
