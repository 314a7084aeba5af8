/*
 * Builds the settings screen and hands all of its behaviour to a SettingsPresenter. onCreate
 * inflates the layout and stores each view in a presenter field. It then sets the new-version
 * badge and the per-user switch from stored preferences, and gives every row a click listener
 * built around that same presenter. Login state, read once here, decides the action button's label
 * and listener. The permission helper is created last and later callbacks forward to it, so
 * onActivityResult and onRequestPermissionsResult rely on onCreate having run; onDestroy tears
 * down the helper's dialog, the user sync service and the dialog manager.
 */
package com.jallalor.jizhang.mymoney.ui.ac;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.SettingsAccountClickListener;
import com.jallalor.jizhang.mymoney.ProfileClickListener;
import com.jallalor.jizhang.mymoney.SettingsRestoreClickListener;
import com.jallalor.jizhang.mymoney.RetryClickListener;
import com.jallalor.jizhang.mymoney.SettingsFingerprintClickListener;
import com.jallalor.jizhang.mymoney.enti.UserBean;
import com.jallalor.jizhang.mymoney.OwnerClickListener;
import com.jallalor.jizhang.mymoney.FeedbackClickListener;
import com.jallalor.jizhang.mymoney.SystemUtils;
import com.jallalor.jizhang.mymoney.SubmitClickListener;
import com.jallalor.jizhang.mymoney.AboutClickListener;
import com.jallalor.jizhang.mymoney.ResultChecker;
import com.jallalor.jizhang.mymoney.SettingsPresenter;
import com.jallalor.jizhang.mymoney.AppUtils;
import com.jallalor.jizhang.mymoney.Constants;
import com.jallalor.jizhang.mymoney.ErrorHandler;
import com.jallalor.jizhang.mymoney.StringUtils2;
import com.jallalor.jizhang.mymoney.SettingsLogoutClickListener;
import com.jallalor.jizhang.mymoney.CheckedSubmitListener;
import com.jallalor.jizhang.mymoney.AccountManager;
import com.jallalor.jizhang.mymoney.PermissionHelper;
import com.jallalor.jizhang.mymoney.SubmitClickListener7;
import com.jallalor.jizhang.mymoney.LoginClickListener;
import com.jallalor.jizhang.mymoney.UiHelper;

import java.io.Serializable;

public class SettingsNewActivity extends BaseActivity {

    /**
     * Set in onCreate; every other callback here dereferences it without a null check, so none of
     * them may run before onCreate.
     */
    public SettingsPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.b4, null);
        setContentView(view);
        setTitleBackground(R.color.jm);
        setTitleResource(R.string.ww);
        // The presenter is created before any lookup because each view is written straight into
        // its fields, which the listeners below read.
        presenter = new SettingsPresenter(this);
        presenter.backLayout = (ConstraintLayout) view.findViewById(R.id.g7);
        presenter.profileLayout = (ConstraintLayout) view.findViewById(R.id.a8w);
        presenter.restoreLayout = (ConstraintLayout) view.findViewById(R.id.a8x);
        presenter.retryLayout = (ConstraintLayout) view.findViewById(R.id.a92);
        presenter.fingerprintSwitch = (Switch) view.findViewById(R.id.a95);
        presenter.ownerLayout = (ConstraintLayout) view.findViewById(R.id.a8y);
        presenter.feedbackLayout = (ConstraintLayout) view.findViewById(R.id.a91);
        presenter.submitLayout = (ConstraintLayout) view.findViewById(R.id.a8z);
        presenter.newVersionView = (TextView) view.findViewById(R.id.a98);
        ImageView arrowView = (ImageView) view.findViewById(R.id.a93);
        presenter.aboutLayout = (ConstraintLayout) view.findViewById(R.id.a8v);
        presenter.actionButton = (Button) view.findViewById(R.id.dt);
        presenter.logoutLayout = (ConstraintLayout) view.findViewById(R.id.a94);
        presenter.loadingLayout = (ConstraintLayout) view.findViewById(R.id.vr);
        presenter.loadingText = (TextView) view.findViewById(R.id.vs);
        presenter.userSwitch = (Switch) view.findViewById(R.id.a96);
        SystemUtils.makeGone(presenter.loadingText);
        int latestVersionCode = presenter.preferences.getInt(Constants.KEY_LATEST_VERSION_CODE);
        String latestVersionName = presenter.preferences.getString(Constants.KEY_LATEST_VERSION_NAME);
        // Badge for a stored version newer than 37 / "1.2.0"
        if (37 < latestVersionCode && !TextUtils.equals("1.2.0", latestVersionName)) {
            // Example: a stored code of 38 with name "1.2.1" shows the badge; code 37, or name
            // "1.2.0", hides it; a newer code with an empty name matches neither inner branch, so
            // the badge keeps whatever visibility the layout gives it.
            if (!TextUtils.isEmpty(latestVersionName)) {
                SystemUtils.makeVisible(presenter.newVersionView);
            }
        } else {
            SystemUtils.makeGone(presenter.newVersionView);
        }
        // The switch is touched only when a phone is stored; otherwise it keeps the layout
        // default. Its value lives under the prefix concatenated with the phone, as
        // CheckedSubmitListener writes it, so each user has a separate setting.
        String userId = presenter.preferences.getString(Constants.KEY_PHONE);
        if (StringUtils2.isNotEmpty(userId)) {
            // A stored value passing ResultChecker.isTwo unchecks the switch; any other value
            // checks it.
            if (ResultChecker.isTwo(presenter.preferences.getInt(AppUtils.concat(Constants.KEY_USER_SWITCH_PREFIX, userId)))) {
                presenter.userSwitch.setChecked(false);
            } else {
                presenter.userSwitch.setChecked(true);
            }
        }
        // Every listener receives the same presenter, so clicks act on the shared fields set above
        // rather than on separate state.
        presenter.backLayout.setOnClickListener(new SettingsAccountClickListener(presenter));
        presenter.profileLayout.setOnClickListener(new ProfileClickListener(presenter));
        presenter.restoreLayout.setOnClickListener(new SettingsRestoreClickListener(presenter));
        presenter.retryLayout.setOnClickListener(new RetryClickListener(presenter));
        presenter.fingerprintSwitch.setOnClickListener(new SettingsFingerprintClickListener(presenter));
        presenter.ownerLayout.setOnClickListener(new OwnerClickListener(presenter));
        presenter.feedbackLayout.setOnClickListener(new FeedbackClickListener(presenter));
        presenter.submitLayout.setOnClickListener(new SubmitClickListener(presenter));
        presenter.aboutLayout.setOnClickListener(new AboutClickListener(presenter));
        presenter.logoutLayout.setOnClickListener(new SettingsLogoutClickListener(presenter));
        presenter.userSwitch.setOnClickListener(new CheckedSubmitListener(presenter));
        // The assignment stores the login result in presenter.isEditing and branches on it: logged
        // in gives the logout title with SubmitClickListener7, otherwise the backup title with
        // LoginClickListener; this class does not update the button again.
        if (presenter.isEditing = ErrorHandler.isLoggedIn(presenter.preferences)) {
            presenter.actionButton.setText(presenter.titleLogout);
            presenter.actionButton.setOnClickListener(new SubmitClickListener7(presenter));
        } else {
            presenter.actionButton.setText(presenter.titleBackup);
            presenter.actionButton.setOnClickListener(new LoginClickListener(presenter));
        }
        // Created after all listeners; onActivityResult and onRequestPermissionsResult call it
        // without a null check, while onDestroy checks it for null.
        presenter.loader = new PermissionHelper(presenter.activity);
    }

    @Override
    public void onDestroy() {
        // Teardown runs before super.onDestroy: the helper's dialog is dismissed only if the
        // helper exists, then the user sync service is released through an AccountManager cast,
        // which needs the field to hold that type, and finally dialogManager.finishDelayed is
        // called.
        SettingsPresenter presenter = this.presenter;
        PermissionHelper loader = presenter.loader;
        if (loader != null) {
            UiHelper.dismissDialog(loader.dialog);
        }
        ((AccountManager) presenter.userSyncService).release();
        presenter.dialogManager.finishDelayed();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        SettingsPresenter presenter = this.presenter;
        // Every result, whatever its request code, goes first to the permission helper's retry
        // handling.
        presenter.loader.onPermissionRetry(requestCode);
        // Only request 31 with data carries a user back; an extra that is missing or not a
        // UserBean is passed on as null.
        if (data != null && requestCode == 31) {
            Serializable serializableExtra = data.getSerializableExtra(Constants.EXTRA_DATA);
            presenter.returnResult(serializableExtra instanceof UserBean ? (UserBean) serializableExtra : null);
            presenter.dialogManager.finishDelayed();
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving by back reports a null user through the same returnResult path that a handled
        // request 31 uses.
        presenter.returnResult(null);
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission outcomes are forwarded to the helper after the framework's default handling.
        presenter.loader.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
