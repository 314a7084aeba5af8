/*
 * Holds what the order confirmation screen works on. The constructor reads all its texts from
 * resources once, builds the address, commodity and finishing helpers, and keeps the commodity.
 * The view fields are public and start as null, so the screen must assign them before
 * onAddressLoaded or handleResultIntent runs. handleResultIntent accepts an AddressBean under
 * either of two extra keys, stores it, and redraws through onAddressLoaded. permissionHelper and
 * welfareSource are not set here and stay null until assigned from outside.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jallalor.jizhang.mymoney.enti.AddressBean;
import com.jallalor.jizhang.mymoney.enti.CommodityBean;
import com.jallalor.jizhang.mymoney.ui.ac.ConfirmOrderActivity;

import java.io.Serializable;

/**
 * State and views of the order confirmation screen: the commodity, the chosen delivery address and
 * the helpers that load the address and submit the order.
 */
public class ConfirmOrderPresenter {
    public Activity activity;
    public Context context;
    public CommodityBean commodity;
    /**
     * Copied once from the commodity, so later changes to the bean's type are not reflected here.
     */
    public int codeType;
    public AddressBean address;

    public AddressManager addressManager;
    public CommodityService commodityService;
    public PermissionHelper permissionHelper;
    public DelayedFinisher finisher;
    public WelfareSource welfareSource;

    public String pointsFormat, priceFormat, countFormat, totalCountFormat;
    public String payText, exchangeText;
    public String dataErrorMessage, errorMessage;
    public String titleText, hintText, errorText, submitFailedText;

    public ConstraintLayout addAddressLayout, addressLayout, tipsLayout;
    public TextView commodityTitleText, unitPointsText, unitPriceText, countText;
    public ImageView commodityImage;
    public TextView shippingMethodText, postageText, totalCountText, totalPointsText, totalPriceText;
    public Button submitButton;
    public TextView receiverNameText, receiverPhoneText, receiverAddressText, addressTagText, defaultAddressText,
            addressRegionText;
    public TextView tipsText;

    public ConfirmOrderPresenter(ConfirmOrderActivity activity, CommodityBean commodity) {
        this.activity = activity;
        // The helpers receive the application context rather than the activity; only finisher gets
        // the activity.
        this.context = activity.getApplicationContext();
        this.commodity = commodity;
        this.codeType = commodity.getType();
        Resources res = activity.getResources();
        pointsFormat = res.getString(R.string.im);
        priceFormat = res.getString(R.string.ii);
        countFormat = res.getString(R.string.mall_count_format);
        totalCountFormat = res.getString(R.string.mall_total_count_format);
        payText = res.getString(R.string.mall_pay);
        exchangeText = res.getString(R.string.mall_exchange);
        dataErrorMessage = res.getString(R.string.g3);
        errorMessage = res.getString(R.string.mall_choose_address);
        titleText = res.getString(R.string.mall_address_load_failed);
        hintText = res.getString(R.string.hg);
        errorText = res.getString(R.string.hh);
        submitFailedText = res.getString(R.string.mall_submit_failed);
        addressManager = new AddressManager(context);
        commodityService = new CommodityService(context);
        finisher = new DelayedFinisher(activity);
    }

    /**
     * Shows the address, or the add-address row when there is none.
     */
    public void onAddressLoaded(AddressBean bean) {
        // A null bean hides the address block and shows the add-address row instead.
        if (bean == null) {
            SystemUtils.makeGone(addressLayout);
            SystemUtils.makeVisible(addAddressLayout);
            return;
        }
        SystemUtils.makeGone(addAddressLayout);
        SystemUtils.makeVisible(addressLayout);
        receiverNameText.setText(bean.getName());
        receiverPhoneText.setText(bean.getPhone());
        // The province goes to receiverAddressText, the city to addressTagText, the county to
        // defaultAddressText and the detail to addressRegionText.
        receiverAddressText.setText(bean.getProvinceName());
        addressTagText.setText(bean.getCityName());
        defaultAddressText.setText(bean.getCountyName());
        addressRegionText.setText(bean.getDetail());
    }

    /**
     * The address returned by the address list (request 35) or the address form (request 33).
     */
    public void handleResultIntent(Intent data) {
        // Constants.T2 is tried first, the key the address list is started with. If that extra is
        // absent or not an AddressBean, KEY_ADDRESS is tried next.
        Serializable extra = data.getSerializableExtra(Constants.T2);
        if (!(extra instanceof AddressBean)) {
            extra = data.getSerializableExtra(Constants.KEY_ADDRESS);
        }
        // If neither extra holds an AddressBean, address and the views keep their previous values.
        if (extra instanceof AddressBean) {
            // The field is set before drawing, so the stored address and the shown address are the
            // same bean.
            address = (AddressBean) extra;
            onAddressLoaded(address);
        }
    }
}
