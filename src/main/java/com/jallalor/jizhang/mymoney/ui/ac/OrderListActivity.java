/*
 * Builds the order list screen. onCreate binds the RecyclerView and empty-state views to an
 * OrderListPresenter, sets the empty text to the presenter's deleteTip, and then posts the
 * order-list request through the repository's mallApi loader. The request goes out only when the
 * primary value is phone-formatted and the secondary value is non-empty; otherwise
 * ResultCallback2.onFailure gets titleText. Exceptions while building or posting go to onError.
 * Responses reach ResultCallback2 through an OrderListCallback that also holds the repository.
 */
package com.jallalor.jizhang.mymoney.ui.ac;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jallalor.jizhang.mymoney.ApiUrlProvider;
import com.jallalor.jizhang.mymoney.Constants;
import com.jallalor.jizhang.mymoney.CommodityService;
import com.jallalor.jizhang.mymoney.OrderListCallback;
import com.jallalor.jizhang.mymoney.OrderListPresenter;
import com.jallalor.jizhang.mymoney.ResultCallback2;
import com.jallalor.jizhang.mymoney.StringUtils2;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.ServerDataLoader;
import com.jallalor.jizhang.mymoney.UiHelper;

/**
 * 订单列表页面
 */
public class OrderListActivity extends BaseActivity {

    public OrderListPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.au, null);
        setContentView(rootView);

        setTitleBackground(R.color.ku);
        setTitleResource(R.string.oj);

        presenter = new OrderListPresenter(this);
        presenter.orderList = (RecyclerView) rootView.findViewById(R.id.a1i);
        presenter.emptyView = (ConstraintLayout) rootView.findViewById(R.id.q0);
        presenter.emptyText = (TextView) rootView.findViewById(R.id.q2);
        // The empty-state text is fixed from the presenter before any data is requested.
        presenter.emptyText.setText(presenter.deleteTip);

        // 请求订单列表，账号或 token 无效时直接回调失败
        CommodityService dataSource = presenter.orderRepository;
        ResultCallback2 callback = new ResultCallback2(presenter);
        CommodityService repository = dataSource;
        if (StringUtils2.isPhoneFormat(repository.primaryValue) && !TextUtils.isEmpty(repository.secondaryValue)) {
            try {
                ServerDataLoader loader = repository.mallApi;
                String phone = repository.primaryValue;
                String token = repository.secondaryValue;
                OrderListCallback responseCallback = new OrderListCallback(repository, callback);
                // Same request shape as the message list: a random base URL plus PATH_ORDER_LIST,
                // and a JSON body built from the context, phone and token. Phone and token are
                // also passed again separately.
                loader.requestData(ApiUrlProvider.randomApiUrl() + Constants.PATH_ORDER_LIST,
                        UiHelper.requestJson(loader.appContext, phone, token).toString(), phone, token, responseCallback);
            } catch (Exception e) {
                e.printStackTrace();
                callback.onError(e);
            }
        } else {
            // An invalid account never reaches the network, and the failure text is the
            // repository's titleText.
            callback.onFailure(repository.titleText);
        }
    }
}
