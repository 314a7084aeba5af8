/*
 * Inflates layout b2, creates a VerifyCodeFragment in mode 2 that binds the views of its root, and
 * releases that fragment before super.onDestroy.
 */
package com.jallalor.jizhang.mymoney.ui.ac;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.VerifyCodeFragment;

public class ForgetPass1NewActivity extends AppBaseActivity {

    public VerifyCodeFragment verifyCodeFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mainView = inflater.inflate(R.layout.b2, null);
        setContentView(mainView);

        verifyCodeFragment = new VerifyCodeFragment(this, 2);
        verifyCodeFragment.bindViews(mainView);
    }

    @Override
    public void onDestroy() {
        verifyCodeFragment.release();
        super.onDestroy();
    }
}
