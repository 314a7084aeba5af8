package com.jallalor.jizhang.mymoney.ui.ac;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jallalor.jizhang.mymoney.JsonArrayUtil;
import com.jallalor.jizhang.mymoney.BillTypeUtils;
import com.jallalor.jizhang.mymoney.BottomButtonClickListener;
import com.jallalor.jizhang.mymoney.CollectionUtil;
import com.jallalor.jizhang.mymoney.Constants;
import com.jallalor.jizhang.mymoney.CopyActionClickListener;
import com.jallalor.jizhang.mymoney.DelayedFinisher;
import com.jallalor.jizhang.mymoney.OrderDataSource;
import com.jallalor.jizhang.mymoney.OrderDetailCallback;
import com.jallalor.jizhang.mymoney.OrderDetailResponseCallback;
import com.jallalor.jizhang.mymoney.OrderDetailView;
import com.jallalor.jizhang.mymoney.OrderRepository;
import com.jallalor.jizhang.mymoney.StringUtils2;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.SystemUtils;
import com.jallalor.jizhang.mymoney.enti.AddressBean;
import com.jallalor.jizhang.mymoney.enti.CommodityBean;
import com.jallalor.jizhang.mymoney.enti.RedeemResBean;

import java.io.Serializable;

/**
 * 订单详情页
 */
public class OrderDetailActivity extends BaseActivity {

    /**
     * Stays null when the bundle or its data is missing or invalid. In that case no views are
     * bound and the page closes after a toast.
     */
    public OrderDetailView presenter;

    public String invalidRedeemMessage;
    public String missingDataMessage;

    /**
     * Closes the page after a 100 ms delay. Every failed-input branch in onCreate uses it.
     */
    public DelayedFinisher requestTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.at, null);
        setContentView(rootView);

        Resources res = getResources();
        invalidRedeemMessage = res.getString(R.string.g3);
        missingDataMessage = res.getString(R.string.pp);
        // Created before the intent is read, because the error branches below call it and
        // onDestroy clears its handler without a null check.
        requestTimer = new DelayedFinisher(this, 100L);

        setTitleBackground(R.color.ku);
        setTitleResource(R.string.pn);

        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getBundleExtra(Constants.KEY_BUNDLE);
            // A missing bundle shows the same invalid-redeem message as a missing redeem result.
            if (extras == null) {
                CollectionUtil.showLongToast(getApplicationContext(), invalidRedeemMessage);
                requestTimer.finishDelayed();
            } else {
                // The mode defaults to 0 when absent. isRedeemType alone decides between the
                // redeem branch and the order branch.
                int mode = extras.getInt(Constants.KEY_TYPE, 0);
                if (BillTypeUtils.isRedeemType(mode)) {    // 兑换
                    Serializable redeem = extras.getSerializable(Constants.KEY_REDEEM_RESULT);
                    // The instanceof check turns a missing or wrongly typed extra into null
                    // instead of a ClassCastException.
                    RedeemResBean redeemResult = redeem instanceof RedeemResBean ? (RedeemResBean)redeem : null;
                    if (redeemResult == null) {
                        CollectionUtil.showLongToast(getApplicationContext(), invalidRedeemMessage);
                        requestTimer.finishDelayed();
                    } else {
                        Serializable goods = extras.getSerializable(Constants.KEY_ORDER_DATA);
                        // Goods and address may each be null. Only the redeem result is required
                        // to build the presenter.
                        CommodityBean goodsInfo = goods instanceof CommodityBean ? (CommodityBean)goods : null;
                        Serializable address = extras.getSerializable(Constants.KEY_ADDRESS);
                        AddressBean addressInfo = address instanceof AddressBean ? (AddressBean)address : null;
                        presenter = new OrderDetailView(this, mode, redeemResult, goodsInfo, addressInfo);
                    }
                } else {    // 订单
                    // A missing order id defaults to "", which fails the empty check below.
                    String orderId = extras.getString(Constants.KEY_ORDER_DATA, "");
                    if (TextUtils.isEmpty(orderId)) {
                        CollectionUtil.showLongToast(getApplicationContext(), missingDataMessage);
                        requestTimer.finishDelayed();
                    } else {
                        presenter = new OrderDetailView(this, mode, orderId);
                    }
                }
            }
        }
        // Views are bound only when one of the branches above created a presenter.
        if (presenter != null) {
            presenter.bottomButton = (TextView) rootView.findViewById(R.id.g_);
            presenter.bottomButton.setText(presenter.buttonText);
            SystemUtils.applyTextStyle(presenter.bottomButton);
            presenter.headerLayout = (ConstraintLayout) rootView.findViewById(R.id.fv);
            presenter.headerTitleText = (TextView) rootView.findViewById(R.id.fo);
            presenter.headerDescText = (TextView) rootView.findViewById(R.id.ft);
            presenter.headerTimeText = (TextView) rootView.findViewById(R.id.fu);
            presenter.addressNameText = (TextView) rootView.findViewById(R.id.fb);
            presenter.addressPhoneText = (TextView) rootView.findViewById(R.id.fg);
            presenter.addressDetailText = (TextView) rootView.findViewById(R.id.fg);
            presenter.commodityNameText = (TextView) rootView.findViewById(R.id.tj);
            presenter.commodityImage = (ImageView) rootView.findViewById(R.id.ti);
            presenter.commodityPriceText = (TextView) rootView.findViewById(R.id.th);
            presenter.commodityCountText = (TextView) rootView.findViewById(R.id.td);
            presenter.commodityTotalText = (TextView) rootView.findViewById(R.id.tf);
            presenter.orderNoLabel = (TextView) rootView.findViewById(R.id.a1c);
            presenter.orderNoText = (TextView) rootView.findViewById(R.id.a1d);
            presenter.orderTimeLabel = (TextView) rootView.findViewById(R.id.a1l);
            presenter.orderTimeText = (TextView) rootView.findViewById(R.id.a1m);
            presenter.payTypeLabel = (TextView) rootView.findViewById(R.id.a1_);
            presenter.payTypeText = (TextView) rootView.findViewById(R.id.a1a);
            presenter.logisticsNoText = (TextView) rootView.findViewById(R.id.a1h);
            presenter.copyActionText = (TextView) rootView.findViewById(R.id.a1e);
            presenter.logisticsCompanyText = (TextView) rootView.findViewById(R.id.a1f);
            presenter.remarkLabel = (TextView) rootView.findViewById(R.id.a1j);
            presenter.remarkText = (TextView) rootView.findViewById(R.id.a1k);
            presenter.couponLayout = (LinearLayout) rootView.findViewById(R.id.a1s);
            presenter.couponText = (TextView) rootView.findViewById(R.id.a1u);
            presenter.pointsLayout = (LinearLayout) rootView.findViewById(R.id.a1t);
            presenter.pointsText = (TextView) rootView.findViewById(R.id.a1v);
            presenter.orderInfoLayout = (LinearLayout) rootView.findViewById(R.id.a1p);
            presenter.logisticsLayout = (LinearLayout) rootView.findViewById(R.id.a1g);
            presenter.emptyLayout = (ConstraintLayout) rootView.findViewById(R.id.q0);
            presenter.emptyTextView = (TextView) rootView.findViewById(R.id.q2);
            presenter.emptyTextView.setText(presenter.emptyText);
            presenter.bottomButton.setOnClickListener(new BottomButtonClickListener(presenter));
            presenter.copyActionText.setOnClickListener(new CopyActionClickListener(presenter));
            // Redeem orders are shown from the result passed in, with no request. Other orders are
            // loaded by their id.
            if (BillTypeUtils.isRedeemType(presenter.mode)) {
                RedeemResBean redeemResult = presenter.redeemResult;
                if (redeemResult != null) {
                    presenter.showRedeemResult(redeemResult);
                }
            } else {
                String orderId = presenter.orderId;
                if (TextUtils.isEmpty(orderId)) {
                    CollectionUtil.showLongToast(presenter.context, presenter.missingOrderMessage);
                } else {
                    // 账号或 token 无效时直接回调失败
                    OrderDataSource dataSource = presenter.dataSource;
                    OrderDetailCallback callback = new OrderDetailCallback(presenter);
                    // This cast assumes the presenter's data source is an OrderRepository. Any
                    // other implementation throws ClassCastException here.
                    OrderRepository repository = (OrderRepository) dataSource;
                    // A request is sent only with a valid phone and a non-empty token. Otherwise
                    // the repository's stored error goes to the failure callback.
                    if (StringUtils2.isPhoneFormat(repository.phone) && !TextUtils.isEmpty(repository.token)) {
                        try {
                            repository.loader.loadOrderDetail(repository.phone, repository.token, orderId,
                                    new OrderDetailResponseCallback(repository, callback));
                        } catch (Exception e) {
                            // Any exception while starting the load is reported through the same
                            // failure callback.
                            e.printStackTrace();
                            callback.onFailure(e);
                        }
                    } else {
                        callback.onFailure(repository.error);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // requestTimer is set at the start of onCreate, so it exists here even when every input
        // branch failed.
        JsonArrayUtil.clearHandler(this.requestTimer.handler);
        super.onDestroy();
    }
}
