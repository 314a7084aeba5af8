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
import com.jallalor.jizhang.mymoney.OrderDataSource;
import com.jallalor.jizhang.mymoney.OrderListCallback;
import com.jallalor.jizhang.mymoney.OrderListPresenter;
import com.jallalor.jizhang.mymoney.OrderListResponseCallback;
import com.jallalor.jizhang.mymoney.OrderRepository;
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

        // Views are stored on the presenter before the request below starts, because the failure
        // callback can run at once, in this same call.
        presenter = new OrderListPresenter(this);
        presenter.recyclerView = (RecyclerView) rootView.findViewById(R.id.a1i);
        presenter.emptyLayout = (ConstraintLayout) rootView.findViewById(R.id.q0);
        presenter.emptyTextView = (TextView) rootView.findViewById(R.id.q2);
        presenter.emptyTextView.setText(presenter.emptyText);

        // 请求订单列表，账号或 token 无效时直接回调失败
        OrderDataSource dataSource = presenter.dataSource;
        OrderListCallback callback = new OrderListCallback(presenter);
        // This cast assumes the presenter's data source is an OrderRepository. Any other
        // implementation throws ClassCastException here.
        OrderRepository repository = (OrderRepository) dataSource;
        // A request is sent only with a valid phone and a non-empty token. Otherwise the
        // repository's stored error goes straight to the failure callback.
        if (StringUtils2.isPhoneFormat(repository.phone) && !TextUtils.isEmpty(repository.token)) {
            try {
                ServerDataLoader loader = repository.loader;
                String phone = repository.phone;
                String token = repository.token;
                OrderListResponseCallback responseCallback = new OrderListResponseCallback(repository, callback);
                // The same post as the message list, but to the order list path with an order
                // response callback.
                loader.requestData(ApiUrlProvider.randomApiUrl() + Constants.PATH_ORDER_LIST,
                        UiHelper.requestJson(loader.appContext, phone, token).toString(), phone, token, responseCallback);
            } catch (Exception e) {
                // Any exception from building or posting the request is reported through the same
                // failure callback.
                e.printStackTrace();
                callback.onError(e);
            }
        } else {
            callback.onFailure(repository.error);
        }
    }
}
