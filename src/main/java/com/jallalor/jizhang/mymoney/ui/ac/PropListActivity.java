/*
 * Shows the prop list. onCreate creates a PropListPresenter, binds its title, list and empty-state
 * views, and sets the empty-state message. If the CommodityService credentials pass the phone and
 * token checks, it requests the list through mallApi; the answer goes via ApiResponseHandler to
 * ListCallback. Otherwise it reports titleText as a failure. onDestroy dismisses the presenter's
 * dialog and clears its handler.
 */
package com.jallalor.jizhang.mymoney.ui.ac;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.jallalor.jizhang.mymoney.ApiResponseHandler;
import com.jallalor.jizhang.mymoney.ApiUrlProvider;
import com.jallalor.jizhang.mymoney.BroadcastClickListener;
import com.jallalor.jizhang.mymoney.UiHelper;
import com.jallalor.jizhang.mymoney.CommodityService;
import com.jallalor.jizhang.mymoney.Constants;
import com.jallalor.jizhang.mymoney.JsonArrayUtil;
import com.jallalor.jizhang.mymoney.ListCallback;
import com.jallalor.jizhang.mymoney.PropListPresenter;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.ServerDataLoader;
import com.jallalor.jizhang.mymoney.StringUtils2;
import com.jallalor.jizhang.mymoney.SystemUtils;
import org.json.JSONObject;

public class PropListActivity extends BaseActivity {
    public PropListPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = layoutInflater.inflate(R.layout.ax, null);
        setContentView(contentView);

        setTitleBackground(R.color.ku);
        setTitleResource(R.string.ol);

        presenter = new PropListPresenter(this);
        PropListPresenter presenter = this.presenter;
        if (presenter == null) {
            throw null;
        }

        presenter.titleText = contentView.findViewById(R.id.g_);
        // The title view shows loginHint and is made visible. Tapping it fires
        // BroadcastClickListener.
        presenter.titleText.setText(presenter.loginHint);
        SystemUtils.makeVisible(presenter.titleText);

        presenter.recyclerView = contentView.findViewById(R.id.a2y);
        presenter.contentLayout = contentView.findViewById(R.id.q0);
        presenter.messageText = contentView.findViewById(R.id.q2);

        // The empty-state text is set to confirmHint before any data arrives.
        presenter.messageText.setText(presenter.confirmHint);
        presenter.titleText.setOnClickListener(new BroadcastClickListener(presenter));

        CommodityService source = presenter.presenterAdapter;
        ListCallback callback = new ListCallback(presenter);
        // presenterAdapter is already declared as CommodityService, so this cast changes nothing.
        CommodityService commodityService = (CommodityService) source;
        // A phone-format primaryValue and a non-empty token are both required, or the callback
        // gets titleText and no request is sent.
        if (StringUtils2.isPhoneFormat(commodityService.primaryValue) && !TextUtils.isEmpty(commodityService.secondaryValue)) {
            try {
                ServerDataLoader loader = commodityService.mallApi;
                String str = commodityService.primaryValue;
                String token = commodityService.secondaryValue;
                ApiResponseHandler responseHandler = new ApiResponseHandler(commodityService, callback);
                if (loader == null) {
                    throw null;
                }
                // A random base URL is joined with the prop-list path. The body carries the app
                // context, phone and token.
                String baseApi = ApiUrlProvider.randomApiUrl();
                String str2 = baseApi + Constants.API_PATH_PROP_LIST;
                JSONObject builder = UiHelper.requestJson(loader.appContext, str, token);
                loader.requestData(str2, builder.toString(), str, token, responseHandler);
            } catch (Exception e) {
                // Errors while building or sending the request are logged and reported through
                // callback.onError.
                e.printStackTrace();
                callback.onError(e);
            }
        } else {
            callback.onFailure(commodityService.titleText);
        }
    }

    @Override
    public void onDestroy() {
        PropListPresenter presenter = this.presenter;
        // No null check: onCreate always sets presenter, and dialog and dialogs.handler are handed
        // to UiHelper and JsonArrayUtil as they are.
        UiHelper.dismissDialog(presenter.dialog);
        JsonArrayUtil.clearHandler(presenter.dialogs.handler);
        super.onDestroy();
    }
}
