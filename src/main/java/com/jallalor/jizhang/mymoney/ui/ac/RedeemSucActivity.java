/*
 * Shows the result of a finished redemption for one CommodityBean passed in the launch bundle.
 * onCreate validates the bundle, creates a PropOwner presenter, binds the image, title, detail and
 * two buttons to it, and fills them from the commodity. Invalid input ends in an error toast and a
 * finish delayed by the DelayedFinisher.
 */
package com.jallalor.jizhang.mymoney.ui.ac;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallalor.jizhang.mymoney.AppUtils2;
import com.jallalor.jizhang.mymoney.JsonArrayUtil;
import com.jallalor.jizhang.mymoney.CollectionUtil;
import com.jallalor.jizhang.mymoney.Constants;
import com.jallalor.jizhang.mymoney.DelayedFinisher;
import com.jallalor.jizhang.mymoney.PropListClickListener;
import com.jallalor.jizhang.mymoney.PropListClickListener2;
import com.jallalor.jizhang.mymoney.PropOwner;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.SystemUtils;
import com.jallalor.jizhang.mymoney.UiHelper;
import com.jallalor.jizhang.mymoney.enti.CommodityBean;

import java.io.Serializable;

/**
 * Activity for redeem already finished.
 */
public class RedeemSucActivity extends BaseActivity {

    /**
     * Set only when the bundle carries a CommodityBean. It stays null otherwise, and the binding
     * block and onDestroy then skip it.
     */
    public PropOwner presenter;

    public DelayedFinisher waitTimer;

    @Override
    public void onCreate(Bundle inst) {
        super.onCreate(inst);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.b1, null);
        setContentView(rootView);
        // Built before validation because each failure branch calls finishDelayed. Its delay
        // argument is 100L.
        waitTimer = new DelayedFinisher(this, 100L);

        setTitleBackground(R.color.ku);
        setTitleResource(R.string.ve);

        Intent intent = getIntent();
        if (null != intent) {
            Resources resources = getResources();
            String errorMsgForToast = resources.getString(R.string.g3);
            Bundle bundle = intent.getBundleExtra(Constants.EXTRA_BUNDLE);
            if (null == bundle) {
                CollectionUtil.showToast(getApplicationContext(), errorMsgForToast);
                waitTimer.finishDelayed();
            } else {
                Serializable serializable = bundle.getSerializable(Constants.EXTRA_COMMODITY);
                CommodityBean commodity = serializable instanceof CommodityBean ? (CommodityBean) serializable : null;
                if (null == commodity) {
                    CollectionUtil.showToast(getApplicationContext(), errorMsgForToast);
                    waitTimer.finishDelayed();
                } else {
                    presenter = new PropOwner(this, commodity, waitTimer);
                }
            }
        }

        // Views and click listeners are attached first, so the error branches below still have the
        // presenter's finisher and context available.
        if (presenter != null) {
            presenter.backText = (TextView) rootView.findViewById(R.id.g_);
            presenter.backText.setText(R.string.ol);
            presenter.imageView = (ImageView) rootView.findViewById(R.id.a7f);
            presenter.titleText = (TextView) rootView.findViewById(R.id.a7d);
            presenter.detailText = (TextView) rootView.findViewById(R.id.a7b);
            presenter.confirmButton = (Button) rootView.findViewById(R.id.a7g);
            presenter.backText.setOnClickListener(new PropListClickListener(presenter));
            presenter.confirmButton.setOnClickListener(new PropListClickListener2(presenter));
            CommodityBean commodity = presenter.commodity;
            if (commodity == null) {
                CollectionUtil.showToast(presenter.context, presenter.errorText);
                presenter.finisher.finishDelayed();
            } else {
                int id = commodity.getId();
                String title = presenter.commodity.getTitle();
                String mainImg = presenter.commodity.getMainImg();
                // The commodity is shown only with a positive id, a non-empty title and a main
                // image that passes isValidValue. Any other case shows errorText and finishes.
                if (!AppUtils2.isNotPositiveInt(id) && !TextUtils.isEmpty(title) && JsonArrayUtil.isValidValue(mainImg)) {
                    JsonArrayUtil.loadImageUrl(presenter.context, presenter.imageView, mainImg);
                    int num = presenter.commodity.getNum();
                    // A quantity that is not positive is shown as 1. For example, num 0 formats
                    // titleFormat with count 1, and num 3 keeps 3.
                    int count = AppUtils2.isNotPositiveInt(num) ? 1 : num;
                    presenter.titleText.setText(String.format(presenter.titleFormat, title, Integer.valueOf(count)));
                    String detail = presenter.commodity.getDetail();
                    // Commodity 25 falls back to a default detail text.
                    if (TextUtils.isEmpty(detail) && id == 25) {
                        detail = presenter.defaultDetail;
                    }
                    // With no detail text at all, the detail view is hidden instead of being left
                    // blank.
                    if (TextUtils.isEmpty(detail)) {
                        SystemUtils.makeGone(presenter.detailText);
                    } else {
                        presenter.detailText.setText(detail);
                        SystemUtils.makeVisible(presenter.detailText);
                    }
                } else {
                    CollectionUtil.showToast(presenter.context, presenter.errorText);
                    presenter.finisher.finishDelayed();
                }
            }
        }
    }

    /**
     * Clears the DelayedFinisher's handler, and with a presenter also the presenter finisher's
     * handler, before super.onDestroy.
     */
    @Override
    public void onDestroy() {
        JsonArrayUtil.clearHandler(waitTimer.handler);
        if (presenter != null) {
            UiHelper.dismissDialog((Dialog) null);
            JsonArrayUtil.clearHandler(presenter.finisher.handler);
        }
        super.onDestroy();
    }
}
