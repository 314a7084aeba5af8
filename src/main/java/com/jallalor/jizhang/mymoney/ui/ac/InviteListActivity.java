/*
 * Shows invite records for one invite type passed in the launching intent, along with a record
 * count. onCreate picks the title from the type, creates an InviteListPresenter, and binds the
 * list, the empty view and a title label. If the count is not positive it shows the empty view;
 * otherwise it requests the list through the presenter's loader. The reply passes through
 * InviteRecordCallback to a ListResultCallback that reports back to the presenter. With no intent,
 * or a type that fails ResultChecker.isValid, no presenter is created and nothing is bound.
 */
package com.jallalor.jizhang.mymoney.ui.ac;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jallalor.jizhang.mymoney.AppUtils2;
import com.jallalor.jizhang.mymoney.Constants;
import com.jallalor.jizhang.mymoney.InviteListPresenter;
import com.jallalor.jizhang.mymoney.InviteRecordCallback;
import com.jallalor.jizhang.mymoney.ListResultCallback;
import com.jallalor.jizhang.mymoney.MemoryAwareView;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.ResultChecker;
import com.jallalor.jizhang.mymoney.StringUtils2;
import com.jallalor.jizhang.mymoney.SystemUtils;

/**
 * 邀请记录列表
 */
public class InviteListActivity extends BaseActivity {
    /**
     * Stays null when the intent is missing or the type is invalid, and the setup block below
     * checks for that.
     */
    public InviteListPresenter inviteListModel;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.am, null);
        setContentView(contentView);
        Intent intent = getIntent();
        String title;
        if (intent != null) {
            // A missing extra gives type 0; a missing count also gives 0.
            int inviteType = intent.getIntExtra(Constants.EXTRA_TYPE, 0);
            if (ResultChecker.isValid(inviteType)) {
                int count = intent.getIntExtra(Constants.EXTRA_DATA, 0);
                Resources resources = getResources();
                // The default title is R.string.lr; primary types replace it with R.string.lt.
                title = resources.getString(R.string.lr);
                if (ResultChecker.isPrimary(inviteType)) {
                    title = resources.getString(R.string.lt);
                }
                setTitleText(title);
                inviteListModel = new InviteListPresenter(InviteListActivity.this, inviteType, count);
            }
        }
        if (inviteListModel != null) {
            InviteListPresenter tempInviteModel = inviteListModel;
            tempInviteModel.recyclerView = (RecyclerView) contentView.findViewById(R.id.ri);
            tempInviteModel.emptyView = (ConstraintLayout) contentView.findViewById(R.id.q0);
            tempInviteModel.titleView = (TextView) contentView.findViewById(R.id.q2);
            tempInviteModel.titleView.setText(tempInviteModel.titleText);
            // A count of zero or less, such as the 0 from a missing extra, hides the list, shows
            // the empty view and sends no request.
            if (AppUtils2.isNotPositiveInt(tempInviteModel.count)) {
                SystemUtils.makeGone(tempInviteModel.recyclerView);
                SystemUtils.makeVisible(tempInviteModel.emptyView);
            } else {
                if (ResultChecker.isValid(tempInviteModel.inviteType)) {
                    MemoryAwareView loader = tempInviteModel.loader;
                    int i = tempInviteModel.inviteType;
                    // listCallback receives the credential failure, the reply (through
                    // InviteRecordCallback) and any exception, so every outcome reaches the
                    // presenter.
                    ListResultCallback listCallback = new ListResultCallback(tempInviteModel);
                    // Credentials are checked before any network call; on failure the loader's
                    // titleText goes to listCallback.onFailure and onCreate returns early.
                    boolean validInput = StringUtils2.isPhoneFormat(loader.primaryValue) && !TextUtils.isEmpty(loader.secondaryValue);
                    if (!validInput) {
                        listCallback.onFailure(loader.titleText);
                        return;
                    }
                    if (!ResultChecker.isValid(i)) {
                        return;
                    }
                    try {
                        // The request carries phone, password and invite type;
                        // InviteRecordCallback wraps the loader and listCallback.
                        loader.memoryCache.requestInviteList(loader.primaryValue, loader.secondaryValue, i, new InviteRecordCallback(loader, listCallback));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failure to send goes to onError after the stack trace is printed.
                        listCallback.onError(e);
                    }
                }
            }
        }
    }
}
