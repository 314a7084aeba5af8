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

public class ForgetPass2NewActivity extends AppBaseActivity {

    public RecordEditPanel recordEditPanel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mainView = inflater.inflate(R.layout.b3, null);
        setContentView(mainView);

        // The panel is created only when a non-empty phone extra is present. The code extra may
        // be absent and is passed through as is.
        Intent intent = getIntent();
        if (intent != null) {
            String amount = intent.getStringExtra(Constants.EXTRA_MOBILE);
            String reason = intent.getStringExtra(Constants.EXTRA_REG_TOKEN);

            if (!TextUtils.isEmpty(amount)) {
                recordEditPanel = new RecordEditPanel(this, 2, amount, reason);
            }
        }
        // Without a phone nothing is bound, and onDestroy skips the release.
        if (recordEditPanel != null) {
            recordEditPanel.bindViews(mainView);
        }
    }

    @Override
    public void onDestroy() {
        if (recordEditPanel != null) {
            recordEditPanel.release();
        }
        super.onDestroy();
    }
}
