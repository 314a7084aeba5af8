/*
 * Builds the about screen by inflating its layout, setting the title bar colour and text, and
 * passing the found views to a new AboutPresenter. The presenter holds the title view and the
 * three clickable rows, and each row's listener is given that same presenter instance. The version
 * line is the presenter's versionPrefix joined to a fixed literal.
 */
package com.jallalor.jizhang.mymoney.ui.ac;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jallalor.jizhang.mymoney.AboutPresenter;
import com.jallalor.jizhang.mymoney.AboutSecondClickListener;
import com.jallalor.jizhang.mymoney.AboutVersionClickListener;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.ShareClickListener;

/**
 * 关于
 *
 */
public class AboutActivity extends BaseActivity {

    /**
     * Content presenter
     */
    public AboutPresenter presenter;

    // =============== activity init method =============== //

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mainContent = inflater.inflate(R.layout.a5, null);
        setContentView(mainContent);

        // title
        setTitleBackground(R.color.ku);
        setTitleResource(R.string.a3);

        // The presenter must exist before the views are stored on its fields and before its
        // versionPrefix is read for the version line.
        presenter = new AboutPresenter(this);
        ImageView logoImage = (ImageView) mainContent.findViewById(R.id.r);
        presenter.titleView = (TextView) mainContent.findViewById(R.id.v);
        TextView descText = (TextView) mainContent.findViewById(R.id.p);
        presenter.layoutFirst = (ConstraintLayout) mainContent.findViewById(R.id.t);
        presenter.layoutSecond = (ConstraintLayout) mainContent.findViewById(R.id.s);
        presenter.layoutThird = (ConstraintLayout) mainContent.findViewById(R.id.u);
        // The shown version is the literal "1.2.0" after the prefix, so it must be edited by hand
        // to change.
        presenter.titleView.setText(presenter.versionPrefix + "1.2.0");
        presenter.layoutFirst.setOnClickListener(new AboutVersionClickListener(presenter));
        presenter.layoutSecond.setOnClickListener(new AboutSecondClickListener(presenter));
        presenter.layoutThird.setOnClickListener(new ShareClickListener(presenter));
    }

}
