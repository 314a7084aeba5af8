/*
 * Shows one order in one of two modes, picked by the KEY_TYPE int inside the KEY_BUNDLE bundle
 * extra. In redeem mode the bundle must hold a RedeemResBean, with an optional CommodityBean and
 * AddressBean, and the result is bound onto the views through OrderDetailView.bindResult without a
 * request. In order mode it must hold a non-empty order id, and the details are requested through
 * the presenter's CommodityService. Any missing or wrongly typed required extra shows a long toast
 * and calls finishDelayed, leaving the presenter null so no view is bound. A null Intent also
 * leaves it null, but shows no toast and schedules nothing.
 */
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
import com.jallalor.jizhang.mymoney.CommodityService;
import com.jallalor.jizhang.mymoney.CollectionUtil;
import com.jallalor.jizhang.mymoney.Constants;
import com.jallalor.jizhang.mymoney.DelayedFinisher;
import com.jallalor.jizhang.mymoney.OrderCopyClickListener;
import com.jallalor.jizhang.mymoney.OrderListClickListener;
import com.jallalor.jizhang.mymoney.RedeemCallback;
import com.jallalor.jizhang.mymoney.OrderDetailView;
import com.jallalor.jizhang.mymoney.RedeemResponseHandler;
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
     * Null unless the extras passed the checks in onCreate. All view binding and loading sits
     * behind a null check on it.
     */
    public OrderDetailView presenter;

    /**
     * Resolved once in onCreate. This one is used for a missing bundle and for a missing redeem
     * result; the next one is used for an empty order id.
     */
    public String invalidRedeemMessage;
    public String missingDataMessage;

    /**
     * Built before the extras are read because every rejection path calls finishDelayed on it.
     * onDestroy uses it without a null check.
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
        requestTimer = new DelayedFinisher(this, 100L);

        setTitleBackground(R.color.ku);
        setTitleResource(R.string.pn);

        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getBundleExtra(Constants.KEY_BUNDLE);
            // A missing bundle reports the same message as a missing redeem result.
            if (extras == null) {
                CollectionUtil.showLongToast(getApplicationContext(), invalidRedeemMessage);
                requestTimer.finishDelayed();
            } else {
                // Defaults to 0 when the key is absent; whether 0 counts as redeem is decided by
                // BillTypeUtils.isRedeemType.
                int mode = extras.getInt(Constants.KEY_TYPE, 0);
                if (BillTypeUtils.isRedeemType(mode)) {    // 兑换
                    Serializable redeem = extras.getSerializable(Constants.KEY_REDEEM_RESULT);
                    // The instanceof check turns an absent or wrongly typed extra into null, so it
                    // is reported through the toast instead of throwing ClassCastException.
                    RedeemResBean redeemResult = redeem instanceof RedeemResBean ? (RedeemResBean)redeem : null;
                    if (redeemResult == null) {
                        CollectionUtil.showLongToast(getApplicationContext(), invalidRedeemMessage);
                        requestTimer.finishDelayed();
                    } else {
                        Serializable goods = extras.getSerializable(Constants.KEY_ORDER_DATA);
                        // In redeem mode KEY_ORDER_DATA holds a CommodityBean, while in order mode
                        // the same key holds a String id. Goods and address may both be null, and
                        // the presenter is still built.
                        CommodityBean goodsInfo = goods instanceof CommodityBean ? (CommodityBean)goods : null;
                        Serializable address = extras.getSerializable(Constants.KEY_ADDRESS);
                        AddressBean addressInfo = address instanceof AddressBean ? (AddressBean)address : null;
                        presenter = new OrderDetailView(this, mode, redeemResult, goodsInfo, addressInfo);
                    }
                } else {    // 订单
                    // Read with a default of "", so an absent id and an empty one both take the
                    // missing-data path.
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
        if (presenter != null) {
            presenter.headerTitle = (TextView) rootView.findViewById(R.id.g_);
            // The header shows the presenter's statusFree text and is made visible; it later gets
            // an OrderListClickListener.
            presenter.headerTitle.setText(presenter.statusFree);
            SystemUtils.makeVisible(presenter.headerTitle);
            presenter.addressLayout = (ConstraintLayout) rootView.findViewById(R.id.fv);
            presenter.nameText = (TextView) rootView.findViewById(R.id.fo);
            presenter.phoneText = (TextView) rootView.findViewById(R.id.ft);
            presenter.provinceText = (TextView) rootView.findViewById(R.id.fu);
            presenter.cityText = (TextView) rootView.findViewById(R.id.fb);
            presenter.countyText = (TextView) rootView.findViewById(R.id.fg);
            presenter.detailText = (TextView) rootView.findViewById(R.id.fh);
            presenter.goodsTitleText = (TextView) rootView.findViewById(R.id.tj);
            presenter.goodsImage = (ImageView) rootView.findViewById(R.id.ti);
            presenter.priceGoodsText = (TextView) rootView.findViewById(R.id.th);
            presenter.pointsGoodsText = (TextView) rootView.findViewById(R.id.td);
            presenter.totalAmountText = (TextView) rootView.findViewById(R.id.tf);
            presenter.totalPointsText = (TextView) rootView.findViewById(R.id.a1c);
            presenter.ordersIdText = (TextView) rootView.findViewById(R.id.a1d);
            presenter.createTimeText = (TextView) rootView.findViewById(R.id.a1l);
            presenter.payTimeText = (TextView) rootView.findViewById(R.id.a1m);
            presenter.pointsPayText = (TextView) rootView.findViewById(R.id.a1_);
            presenter.payWayText = (TextView) rootView.findViewById(R.id.a1a);
            presenter.sendGoodsTimeText = (TextView) rootView.findViewById(R.id.a1h);
            presenter.copyText = (TextView) rootView.findViewById(R.id.a1e);
            presenter.transTimeText = (TextView) rootView.findViewById(R.id.a1f);
            presenter.postageText = (TextView) rootView.findViewById(R.id.a1j);
            presenter.remarkText = (TextView) rootView.findViewById(R.id.a1k);
            presenter.sendGoodsLayout = (LinearLayout) rootView.findViewById(R.id.a1s);
            presenter.amountPayText = (TextView) rootView.findViewById(R.id.a1u);
            presenter.transLayout = (LinearLayout) rootView.findViewById(R.id.a1t);
            presenter.postageFeeText = (TextView) rootView.findViewById(R.id.a1v);
            presenter.orderInfoLayout = (LinearLayout) rootView.findViewById(R.id.a1p);
            presenter.contentLayout = (LinearLayout) rootView.findViewById(R.id.a1g);
            presenter.emptyLayout = (ConstraintLayout) rootView.findViewById(R.id.q0);
            presenter.statusText = (TextView) rootView.findViewById(R.id.q2);
            // The status text inside the empty layout shows the presenter's emptyOrderText.
            presenter.statusText.setText(presenter.emptyOrderText);
            presenter.headerTitle.setOnClickListener(new OrderListClickListener(presenter));
            presenter.copyText.setOnClickListener(new OrderCopyClickListener(presenter));
            // The mode is read from the presenter because the local mode variable is out of scope
            // here. Redeem mode binds the stored result without any request.
            if (BillTypeUtils.isRedeemType(presenter.mode)) {
                RedeemResBean redeemResult = presenter.redeemResult;
                if (redeemResult != null) {
                    OrderDetailView.bindResult(presenter, redeemResult);
                }
            } else {
                String orderId = presenter.orderId;
                // Order mode checks the id held by the presenter again. An empty one shows
                // emptyOrderText as a toast and sends nothing.
                if (TextUtils.isEmpty(orderId)) {
                    CollectionUtil.showLongToast(presenter.context, presenter.emptyOrderText);
                } else {
                    // 账号或 token 无效时直接回调失败
                    CommodityService dataSource = presenter.ordersPresenter;
                    RedeemCallback callback = new RedeemCallback(presenter);
                    CommodityService repository = dataSource;
                    // Same gate as the list screens: the primary value must be in phone format and
                    // the secondary value non-empty. Otherwise onFailure gets the repository's
                    // titleText and no request is made.
                    if (StringUtils2.isPhoneFormat(repository.primaryValue) && !TextUtils.isEmpty(repository.secondaryValue)) {
                        try {
                            // Sends phone, token and order id through mallApi. The
                            // RedeemResponseHandler wraps both the repository and the
                            // RedeemCallback.
                            repository.mallApi.sendWithExtra(repository.primaryValue, repository.secondaryValue, orderId,
                                    new RedeemResponseHandler(repository, callback));
                        } catch (Exception e) {
                            // Any exception while starting the load goes to the callback's onError.
                            e.printStackTrace();
                            callback.onError(e);
                        }
                    } else {
                        callback.onFailure(repository.titleText);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // requestTimer is always assigned early in onCreate, so it is not null-checked before its
        // handler is cleared through JsonArrayUtil.clearHandler.
        JsonArrayUtil.clearHandler(this.requestTimer.handler);
        super.onDestroy();
    }
}
