/*
 * Runs the first registration step by inflating layout b2 and handing its root view to a
 * VerifyCodeFragment built with mode 1. That object owns the screen's behaviour and is released in
 * onDestroy.
 */
package com.jallalor.jizhang.mymoney.ui.ac;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.VerifyCodeFragment;

/**
 * Activity for the first step of registration.
 */
public class Register1NewActivity extends AppBaseActivity{

    public VerifyCodeFragment presenter;

    @Override
    public void onCreate(Bundle inst) {
        super.onCreate(inst);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.b2, null);
        setContentView(rootView);

        presenter = new VerifyCodeFragment(this, 1);
        presenter.bindViews(rootView);
    }

    /**
     * No null check is needed because onCreate always assigns the presenter before any view work.
     */
    @Override
    public void onDestroy() {
        presenter.release();
        super.onDestroy();
    }
}
