/*
 * Builds the change-password screen. onCreate inflates the layout and gives the
 * ModifyPassPresenter three password rows, each with an EditText, a visibility CheckBox and a
 * clear CheckBox, plus the submit button and a loading overlay. It then attaches one watcher or
 * click listener per widget. Each is built around the same presenter, so typing, toggling,
 * clearing and submitting all act on that one shared state. The loading overlay and its text start
 * hidden, and both back and destroy hide the overlay again.
 */
package com.jallalor.jizhang.mymoney.ui.ac;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jallalor.jizhang.mymoney.ClearTextClickListener5;
import com.jallalor.jizhang.mymoney.ConfirmPassTextWatcher;
import com.jallalor.jizhang.mymoney.ConfirmPassToggleClickListener;
import com.jallalor.jizhang.mymoney.ModifyPassPresenter;
import com.jallalor.jizhang.mymoney.ModifyPassSubmitClickListener;
import com.jallalor.jizhang.mymoney.ClearTextClickListener4;
import com.jallalor.jizhang.mymoney.NewPassTextWatcher;
import com.jallalor.jizhang.mymoney.NewPassToggleClickListener;
import com.jallalor.jizhang.mymoney.ClearTextClickListener3;
import com.jallalor.jizhang.mymoney.OldPassTextWatcher;
import com.jallalor.jizhang.mymoney.OldPassToggleClickListener;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.SystemUtils;

/**
 * 修改密码页面
 *
 * 可以实现修改密码的功能
 */
public class ModifyPassActivity extends BaseActivity {
    /**
     * Holds every view of the screen. The back and destroy handlers check it for null before
     * touching its loading overlay.
     */
    public ModifyPassPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.ar, null);
        setContentView(rootView);

        setTitleBackground(R.color.jm);
        setTitleResource(R.string.ds);

        // The presenter is created before any view lookup because each findViewById result is
        // stored straight into its fields.
        presenter = new ModifyPassPresenter(this);
        presenter.oldPassInput = (EditText) rootView.findViewById(R.id.yz);
        presenter.oldPassToggle = (CheckBox) rootView.findViewById(R.id.z1);
        presenter.oldPassClear = (CheckBox) rootView.findViewById(R.id.z0);
        presenter.newPassInput = (EditText) rootView.findViewById(R.id.yw);
        presenter.newPassToggle = (CheckBox) rootView.findViewById(R.id.yy);
        presenter.newPassClear = (CheckBox) rootView.findViewById(R.id.yx);
        presenter.confirmPassInput = (EditText) rootView.findViewById(R.id.yt);
        presenter.confirmPassToggle = (CheckBox) rootView.findViewById(R.id.yv);
        presenter.confirmPassClear = (CheckBox) rootView.findViewById(R.id.yu);
        presenter.submitButton = (Button) rootView.findViewById(R.id.ys);
        presenter.loadingLayout = (ConstraintLayout) rootView.findViewById(R.id.vr);
        ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.vq);
        presenter.loadingText = (TextView) rootView.findViewById(R.id.vs);
        // Both the loading text and the overlay start hidden, so only the form shows when the
        // screen opens.
        SystemUtils.makeGone(presenter.loadingText);
        SystemUtils.makeGone(presenter.loadingLayout);

        // Listeners are attached only after every presenter field is filled. None of them is
        // registered while a view stored on the presenter is still unset.
        presenter.oldPassInput.addTextChangedListener(new OldPassTextWatcher(presenter));
        presenter.oldPassToggle.setOnClickListener(new OldPassToggleClickListener(presenter));
        // The clear controls are CheckBoxes but get plain click listeners, with a separate
        // ClearTextClickListener class for each of the three rows.
        presenter.oldPassClear.setOnClickListener(new ClearTextClickListener3(presenter));
        presenter.newPassInput.addTextChangedListener(new NewPassTextWatcher(presenter));
        presenter.newPassToggle.setOnClickListener(new NewPassToggleClickListener(presenter));
        presenter.newPassClear.setOnClickListener(new ClearTextClickListener4(presenter));
        presenter.confirmPassInput.addTextChangedListener(new ConfirmPassTextWatcher(presenter));
        presenter.confirmPassToggle.setOnClickListener(new ConfirmPassToggleClickListener(presenter));
        presenter.confirmPassClear.setOnClickListener(new ClearTextClickListener5(presenter));
        presenter.submitButton.setOnClickListener(new ModifyPassSubmitClickListener(presenter));
    }

    @Override
    public void onBackPressed() {
        if (presenter != null) {
            // The overlay is hidden before the default back handling runs, so it is not left
            // showing as the screen closes.
            SystemUtils.makeGone(presenter.loadingLayout);
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // Same hide as on back, covering destruction by any other route.
            SystemUtils.makeGone(presenter.loadingLayout);
        }
        super.onDestroy();
    }
}
