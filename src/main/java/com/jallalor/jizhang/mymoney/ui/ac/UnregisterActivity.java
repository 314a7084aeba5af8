/*
 * Hosts an AdPopupPresenter on a titled screen. onCreate creates the presenter and gives it the
 * root, content, title and close-button views, with the close button handled by
 * PrivacyDialogClickListener. onDestroy releases the presenter before the base teardown.
 */
package com.jallalor.jizhang.mymoney.ui.ac;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jallalor.jizhang.mymoney.AdPopupPresenter;
import com.jallalor.jizhang.mymoney.PrivacyDialogClickListener;
import com.jallalor.jizhang.mymoney.R;

public class UnregisterActivity extends BaseActivity {
    public AdPopupPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = ((LayoutInflater) getSystemService("layout_inflater")).inflate(R.layout.bb, null);
        setContentView(inflate);
        setTitleBackground(R.color.ku);
        setTitleResource(R.string.a15);
        this.presenter = new AdPopupPresenter(this);
        AdPopupPresenter adPopupPresenter = this.presenter;
        if (adPopupPresenter == null) {
            throw null;
        }
        // The views must be set before the title text and listener are applied, since both use
        // them; a missing id throws a NullPointerException.
        adPopupPresenter.rootLayout = (ConstraintLayout) inflate.findViewById(R.id.e3);
        adPopupPresenter.closeButton = (Button) inflate.findViewById(R.id.bu);
        adPopupPresenter.contentLayout = (ConstraintLayout) inflate.findViewById(R.id.vr);
        adPopupPresenter.titleView = (TextView) inflate.findViewById(R.id.vs);
        adPopupPresenter.titleView.setText(R.string.a1_);
        adPopupPresenter.closeButton.setOnClickListener(new PrivacyDialogClickListener(adPopupPresenter));
    }

    @Override
    public void onDestroy() {
        AdPopupPresenter adPopupPresenter = this.presenter;
        // The null check covers the case where the activity is destroyed before onCreate has
        // created the presenter.
        if (adPopupPresenter != null) {
            adPopupPresenter.release();
        }
        super.onDestroy();
    }
}
