/*
 * Shows one commodity's details and reloads user data after a login returns. onCreate builds a
 * CommodityDetailPresenter only when the Intent carries a CommodityBean under EXTRA_RESULT. It
 * then binds the views, fills in the title and the price or status, and asks the presenter's
 * CommodityService to fetch details for the commodity's id. The response goes through
 * CommodityResponseHandler to a CommodityDetailCallback. A PermissionHelper stored as subscription
 * receives every activity and permission result, and onDestroy dismisses the dialogs and releases
 * the loader handler.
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
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jallalor.jizhang.mymoney.BillTypeUtils;
import com.jallalor.jizhang.mymoney.ApiUrlProvider;
import com.jallalor.jizhang.mymoney.CommodityDetailCallback;
import com.jallalor.jizhang.mymoney.CommodityDetailPresenter;
import com.jallalor.jizhang.mymoney.CommodityResponseHandler;
import com.jallalor.jizhang.mymoney.CollectionUtil;
import com.jallalor.jizhang.mymoney.Constants;
import com.jallalor.jizhang.mymoney.DateUtils;
import com.jallalor.jizhang.mymoney.HandlerUtils;
import com.jallalor.jizhang.mymoney.CommodityService;
import com.jallalor.jizhang.mymoney.ErrorHandler;
import com.jallalor.jizhang.mymoney.PermissionHelper;
import com.jallalor.jizhang.mymoney.PreferenceStore;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.ServerDataLoader;
import com.jallalor.jizhang.mymoney.UiHelper;
import com.jallalor.jizhang.mymoney.ViewTextUtils;
import com.jallalor.jizhang.mymoney.SystemUtils;
import com.jallalor.jizhang.mymoney.enti.CommodityBean;
import com.jallalor.jizhang.mymoney.enti.UserBean;

import java.io.Serializable;

import org.json.JSONObject;

public class CommodityDetailActivity extends BaseActivity {
    public CommodityDetailPresenter presenter;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (presenter != null) {
            // Runs first for every request code. The login handling below applies only to request
            // 35 with non-null data.
            presenter.subscription.onPermissionRetry(requestCode);
            // Request 35 returns login data: a boolean in EXTRA_RESULT and optionally a UserBean in
            // EXTRA_DATA.
            if (data != null && requestCode == 35) {
                boolean loggedIn = data.getBooleanExtra(Constants.EXTRA_RESULT, false);
                Serializable serializable = data.getSerializableExtra(Constants.EXTRA_DATA);
                UserBean user = null;
                if (serializable instanceof UserBean) {
                    user = (UserBean) serializable;
                }
                // Neither a login flag nor a user came back, so the user stored in preferences is
                // checked instead. The data reloads only if that stored user is logged in.
                if (!loggedIn && user == null) {
                    // The store is fetched lazily and cached on the presenter, so later checks
                    // reuse the same instance.
                    if (presenter.preferenceStore == null) {
                        presenter.preferenceStore = PreferenceStore.getInstance(presenter.context);
                    }
                    if (ErrorHandler.isLoggedIn(presenter.preferenceStore)) {
                        // userPoints goes back to -1 and tokenStore is set to now before the reload,
                        // the same as in the branch below.
                        presenter.userPoints = -1L;
                        presenter.tokenStore = DateUtils.currentWeek();
                        presenter.requestHelper.loadSettings();
                        presenter.refreshButton();
                    } else {
                        // No login at all: the pending text is shown as a toast and nothing
                        // reloads.
                        CollectionUtil.showToast(presenter.context, presenter.pendingText);
                    }
                } else {
                    // Either the flag or a user came back. A returned user reloads with its own id
                    // and token; otherwise settings are loaded. refreshButton runs in both cases.
                    presenter.userPoints = -1L;
                    presenter.tokenStore = DateUtils.currentWeek();
                    if (user != null) {
                        presenter.requestHelper.reload(user.getId(), user.getToken());
                    } else {
                        presenter.requestHelper.loadSettings();
                    }
                    presenter.refreshButton();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentLayout = inflater.inflate(R.layout.ad, null);
        setContentView(contentLayout);
        setTitleResource(R.string.ru);
        setTitleBackground(android.R.color.transparent);

        Intent intent = getIntent();
        if (intent != null) {
            Serializable serializable = intent.getSerializableExtra(Constants.EXTRA_RESULT);
            if (serializable instanceof CommodityBean) {
                // This id extra defaults to 0 and is handed to the presenter. The detail request
                // below uses the bean's own getId instead.
                long commodityId = intent.getLongExtra(Constants.EXTRA_COMMODITY_ID, 0L);
                CommodityBean commodityBean = (CommodityBean) serializable;
                presenter = new CommodityDetailPresenter(this, commodityBean, commodityId);
            }
        }

        if (presenter != null) {
            presenter.imageView = (ImageView) contentLayout.findViewById(R.id.k9);
            presenter.statusView = (TextView) contentLayout.findViewById(R.id.cs);
            presenter.priceView = (TextView) contentLayout.findViewById(R.id.cr);
            presenter.titleView = (TextView) contentLayout.findViewById(R.id.cu);
            presenter.descView = (TextView) contentLayout.findViewById(R.id.cq);
            presenter.pointsView = (TextView) contentLayout.findViewById(R.id.cp);
            presenter.timeView = (TextView) contentLayout.findViewById(R.id.co);
            presenter.actionButton = (Button) contentLayout.findViewById(R.id.ct);
            presenter.rootLayout = (ConstraintLayout) contentLayout.findViewById(R.id.vr);
            presenter.loadingText = (TextView) contentLayout.findViewById(R.id.vs);
            // The loading text is made visible before any request starts.
            SystemUtils.makeVisible(presenter.loadingText);
            int id = presenter.commodity.getId();
            // An id rejected by isValid shows emptyText and skips the request. The
            // PermissionHelper below is still created in both cases.
            if (!BillTypeUtils.isValid(id)) {
                CollectionUtil.showToast(presenter.context, presenter.emptyText);
            } else {
                String title = presenter.commodity.getTitle();
                // An empty or null title leaves the view's existing text in place.
                if (!TextUtils.isEmpty(title)) {
                    presenter.titleView.setText(title);
                }
                // showCodeOrText receives the points, the price, the two fallback texts and both
                // views. When it returns false, the emptyText toast is shown, but the detail
                // request still goes ahead.
                if (!ViewTextUtils.showCodeOrText(presenter.commodity.getPoints(), presenter.commodity.getPrice(),
                        presenter.notAvailableText, presenter.notFoundText, presenter.statusView, presenter.priceView)) {
                    CollectionUtil.showToast(presenter.context, presenter.emptyText);
                }
                CommodityService goodsLoader = presenter.requestHelper;
                CommodityDetailCallback callback = new CommodityDetailCallback(presenter);
                try {
                    ServerDataLoader loader = goodsLoader.mallApi;
                    CommodityResponseHandler handler = new CommodityResponseHandler(goodsLoader, callback);
                    // The URL is a random base from ApiUrlProvider plus the detail path. The body
                    // is the default request JSON with the commodity id added under KEY_ID, sent
                    // as a string.
                    String url = ApiUrlProvider.randomApiUrl() + Constants.URL_COMMODITY_DETAIL;
                    JSONObject params = UiHelper.requestDefaultJson(loader.appContext);
                    params.put(Constants.KEY_ID, id);
                    loader.requestData(url, params.toString(), handler);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(e);
                }
            }
            // Created after the request is issued. onActivityResult and onRequestPermissionsResult
            // use it once onCreate has returned.
            presenter.subscription = new PermissionHelper(presenter.activity);
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // The helper's dialog and the presenter's dialogHolder are dismissed and the loader
            // handler is released, all before the base teardown.
            PermissionHelper permissionHelper = presenter.subscription;
            if (permissionHelper != null) {
                UiHelper.dismissDialog(permissionHelper.dialog);
            }
            UiHelper.dismissDialog(presenter.dialogHolder);
            HandlerUtils.release(presenter.loader.handler);
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (presenter != null) {
            // Permission results go straight to subscription, which onCreate sets whenever a
            // presenter exists.
            presenter.subscription.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
