/*
 * Shows the points screen. onCreate styles the title, builds a PointsPresenter from the
 * EXTRA_POINTS_KEY extra and binds its views and two click listeners. With no key, it requests
 * points from the server using the AccountManager credentials; the answer goes through
 * ResponseHandler to LongValueCallback. With a key, it just shows the key in hintView. Either way
 * presenter.loadPoints runs afterwards, and onDestroy releases the presenter.
 */
package com.jallalor.jizhang.mymoney.ui.ac;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.jallalor.jizhang.mymoney.AccountManager;
import com.jallalor.jizhang.mymoney.ApiUrlProvider;
import com.jallalor.jizhang.mymoney.UiHelper;
import com.jallalor.jizhang.mymoney.Constants;
import com.jallalor.jizhang.mymoney.LongValueCallback;
import com.jallalor.jizhang.mymoney.MessageDataSource;
import com.jallalor.jizhang.mymoney.PointsPresenter;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.ResponseHandler;
import com.jallalor.jizhang.mymoney.ServerDataLoader;
import com.jallalor.jizhang.mymoney.StringUtils2;
import com.jallalor.jizhang.mymoney.SubmitClickListener3;
import com.jallalor.jizhang.mymoney.ThemeToggleClickListener;
import org.json.JSONObject;

public class PointsActivity extends BaseActivity {
    public PointsPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = layoutInflater.inflate(R.layout.aw, null);
        setContentView(contentView);

        setTitleBackground(android.R.color.transparent);

        setTitleColor(R.color.ku);
        if (this.titleText != null) {
            // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the title is 18sp. titleText may be null,
            // hence the guard.
            this.titleText.setTextSize(2, 18);
        }
        setTitleResource(R.string.rn);
        setTitleIcon(R.drawable.n1);

        Intent intent = getIntent();
        if (intent != null) {
            String key = intent.getStringExtra(Constants.EXTRA_POINTS_KEY);
            // The presenter is created only when an intent exists. Without one the whole setup
            // below is skipped.
            presenter = new PointsPresenter(this, key);
        }

        PointsPresenter presenter = this.presenter;
        if (presenter != null) {
            if (presenter == null) {
                throw null;
            }

            presenter.titleView = contentView.findViewById(R.id.a2j);
            presenter.subtitleView = contentView.findViewById(R.id.a2l);
            presenter.hintView = contentView.findViewById(R.id.a2m);
            presenter.recyclerView = contentView.findViewById(R.id.a2k);
            presenter.emptyLayout = contentView.findViewById(R.id.q0);
            presenter.errorView = contentView.findViewById(R.id.q2);

            // The error view is filled with the presenter's titleText up front, before any request
            // result.
            presenter.errorView.setText(presenter.titleText);
            presenter.titleView.setOnClickListener(new ThemeToggleClickListener(presenter));
            presenter.subtitleView.setOnClickListener(new SubmitClickListener3(presenter));

            // An empty or null key means points come from the server; otherwise the key is
            // displayed and no request is made.
            if (TextUtils.isEmpty(presenter.key)) {
                MessageDataSource dataSource = presenter.dataSource;
                LongValueCallback callback = new LongValueCallback(presenter);
                AccountManager accountManager = (AccountManager) dataSource;
                // The credential guard matches the other screens: a phone-format primaryValue and
                // a non-empty token, or else onFailure with titleText.
                if (StringUtils2.isPhoneFormat(accountManager.primaryValue) && !TextUtils.isEmpty(accountManager.secondaryValue)) {
                    try {
                        ServerDataLoader loader = accountManager.requestClient;
                        String str = accountManager.primaryValue;
                        String token = accountManager.secondaryValue;
                        // CallBack
                        ResponseHandler handler = new ResponseHandler(accountManager, callback);
                        if (loader == null) {
                            throw null;
                        }
                        // A random base URL plus the points path. The same phone and token go both
                        // into the JSON body and to requestData.
                        String baseApi = ApiUrlProvider.randomApiUrl();
                        String str2 = baseApi + Constants.API_PATH_POINTS;
                        JSONObject builder = UiHelper.requestJson(loader.appContext, str, token);
                        loader.requestData(str2, builder.toString(), str, token, handler);
                    } catch (Exception e) {
                        // Exceptions while building or sending the request are logged and passed
                        // to callback.onError.
                        e.printStackTrace();
                        callback.onError(e);
                    }
                } else {
                    callback.onFailure(accountManager.titleText);
                }
            } else {
                presenter.hintView.setText(presenter.key);
            }
            // Runs in both branches, right after the request is issued or the hint is set.
            presenter.loadPoints();
        }
    }

    @Override
    public void onDestroy() {
        PointsPresenter presenter = this.presenter;
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
    }
}
