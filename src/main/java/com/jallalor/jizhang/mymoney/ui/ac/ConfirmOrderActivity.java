/*
 * Shows an order confirmation screen for the CommodityBean carried in the intent's EXTRA_COMMODITY
 * extra. onCreate builds a ConfirmOrderPresenter from it, hands it every view it later reads, and
 * attaches the add-address, choose-address and submit listeners. It then fills the unit price,
 * count, shipping, postage and totals, and starts an address lookup unless the commodity's type
 * flag is on. The presenter is the state shared by all callbacks, and each override checks it for
 * null because it stays null without a usable extra. onDestroy closes the permission dialog,
 * clears the finisher's handler and releases the commodity service, while result callbacks go to
 * the permission helper and the presenter.
 */
package com.jallalor.jizhang.mymoney.ui.ac;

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

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jallalor.jizhang.mymoney.AddAddressClickListener3;
import com.jallalor.jizhang.mymoney.AddressCallback2;
import com.jallalor.jizhang.mymoney.ChooseAddressClickListener;
import com.jallalor.jizhang.mymoney.AddressManager;
import com.jallalor.jizhang.mymoney.AddressResponseListener;
import com.jallalor.jizhang.mymoney.ApiUrlProvider;
import com.jallalor.jizhang.mymoney.AppUtils2;
import com.jallalor.jizhang.mymoney.JsonArrayUtil;
import com.jallalor.jizhang.mymoney.BillTypeUtils;
import com.jallalor.jizhang.mymoney.CollectionUtil;
import com.jallalor.jizhang.mymoney.ConfirmOrderPresenter;
import com.jallalor.jizhang.mymoney.Constants;
import com.bumptech.glide.Glide;
import com.jallalor.jizhang.mymoney.OrderSubmitClickListener;
import com.jallalor.jizhang.mymoney.PermissionHelper;
import com.jallalor.jizhang.mymoney.StringUtils2;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.ServerDataLoader;
import com.jallalor.jizhang.mymoney.SystemUtils;
import com.jallalor.jizhang.mymoney.UiHelper;
import com.jallalor.jizhang.mymoney.ViewTextUtils;
import com.jallalor.jizhang.mymoney.VideoCenterList;
import com.jallalor.jizhang.mymoney.WelfareSource;
import com.jallalor.jizhang.mymoney.enti.CommodityBean;
import com.jallalor.jizhang.mymoney.n.e.t.h;

import java.io.Serializable;

public class ConfirmOrderActivity extends BaseActivity {

    /**
     * Null when the intent or a CommodityBean extra is missing; then the layout is shown with no
     * data and no listeners.
     */
    public ConfirmOrderPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent; every view below is looked up on this root, not through the
        // activity.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mainView = inflater.inflate(R.layout.ae, null);
        setContentView(mainView);

        setTitleResource(R.string.f7);
        setTitleBackground(R.color.ku);

        Intent intent = getIntent();
        if (intent != null) {
            Serializable extra = intent.getSerializableExtra(Constants.EXTRA_COMMODITY);
            // The instanceof test also rejects a null or other Serializable extra, leaving the
            // presenter null.
            if (extra instanceof CommodityBean) {
                CommodityBean commodityBean = (CommodityBean) extra;
                if (commodityBean != null) {
                    presenter = new ConfirmOrderPresenter(this, commodityBean);
                }
            }
        }
        if (presenter != null) {
            // These view fields must be set before the listeners and the filling below, which read
            // them through the presenter.
            presenter.addAddressLayout = (ConstraintLayout) mainView.findViewById(R.id.f_);
            TextView addressHintText = (TextView) mainView.findViewById(R.id.fa);
            presenter.addressLayout = (ConstraintLayout) mainView.findViewById(R.id.fi);
            presenter.commodityTitleText = (TextView) mainView.findViewById(R.id.kn);
            presenter.unitPointsText = (TextView) mainView.findViewById(R.id.kg);
            presenter.unitPriceText = (TextView) mainView.findViewById(R.id.ki);
            presenter.countText = (TextView) mainView.findViewById(R.id.kf);
            presenter.commodityImage = (ImageView) mainView.findViewById(R.id.ke);
            presenter.shippingMethodText = (TextView) mainView.findViewById(R.id.kk);
            presenter.postageText = (TextView) mainView.findViewById(R.id.kh);
            presenter.totalCountText = (TextView) mainView.findViewById(R.id.kl);
            presenter.totalPointsText = (TextView) mainView.findViewById(R.id.kc);
            presenter.totalPriceText = (TextView) mainView.findViewById(R.id.kb);
            presenter.submitButton = (Button) mainView.findViewById(R.id.kj);
            presenter.receiverNameText = (TextView) mainView.findViewById(R.id.fo);
            presenter.receiverPhoneText = (TextView) mainView.findViewById(R.id.ft);
            presenter.receiverAddressText = (TextView) mainView.findViewById(R.id.fu);
            presenter.addressTagText = (TextView) mainView.findViewById(R.id.fb);
            presenter.defaultAddressText = (TextView) mainView.findViewById(R.id.fg);
            presenter.addressRegionText = (TextView) mainView.findViewById(R.id.fh);
            presenter.tipsLayout = (ConstraintLayout) mainView.findViewById(R.id.vr);
            // Assigns the tips text and hides it in one statement.
            SystemUtils.makeGone(presenter.tipsText = (TextView) mainView.findViewById(R.id.vs));
            presenter.addAddressLayout.setOnClickListener(new AddAddressClickListener3(presenter));
            presenter.addressLayout.setOnClickListener(new ChooseAddressClickListener(presenter));
            presenter.submitButton.setOnClickListener(new OrderSubmitClickListener(presenter));
            // With no commodity, a toast shows the data error message and the activity finishes
            // after a delay; no permission helper, price text or address lookup is set up.
            if (presenter.commodity == null) {
                CollectionUtil.showToast(presenter.context, presenter.dataErrorMessage);
                presenter.finisher.finishDelayed();
            } else {
                // onActivityResult and onRequestPermissionsResult use this helper without a null
                // check, so they rely on this branch having run.
                presenter.permissionHelper = new PermissionHelper(presenter.activity);
                CommodityBean bean = presenter.commodity;
                // The cast to VideoCenterList further down relies on this assignment.
                presenter.welfareSource = new VideoCenterList();
                if (presenter.commodity != null) {
                    int points = bean.getPoints();
                    String price = bean.getPrice();
                    // Image, title, count, shipping, postage and totals are filled only when
                    // showCodeOrText reports it could display the unit price. Otherwise they keep their
                    // layout defaults.
                    if (ViewTextUtils.showCodeOrText(points, price, presenter.pointsFormat, presenter.priceFormat, presenter.unitPointsText, presenter.unitPriceText)) {
                        String payText = presenter.payText;
                        // points-only commodities are exchanged, everything else is paid
                        String buttonText = AppUtils2.isPositiveInt(points) && (TextUtils.isEmpty(price) || CollectionUtil.isZero(price)) ? presenter.exchangeText : payText;
                        presenter.submitButton.setText(buttonText);
                        String mainImg = bean.getMainImg();
                        if (!TextUtils.isEmpty(mainImg)) {
                            Glide.with(presenter.context).load(mainImg).into(presenter.commodityImage);
                        }
                        String title = bean.getTitle();
                        if (!TextUtils.isEmpty(title)) {
                            presenter.commodityTitleText.setText(title);
                        }
                        // The same num feeds the item count and the total count below, so the two
                        // always show the same number.
                        int num = bean.getNum();
                        if (AppUtils2.isNotPositiveInt(num)) {
                            num = 1;
                        }
                        presenter.countText.setText(String.format(presenter.countFormat, Integer.valueOf(num)));
                        Context context = presenter.context;
                        Resources resources;
                        if (context == null) {
                            resources = null;
                        } else {
                            resources = context.getResources();
                        }
                        int shippingMethod = bean.getShippingMethod();
                        String shippingText;
                        // A flag-on method shows string p6, a flag-off method shows hm, and any
                        // other value gives empty text, which leaves the layout default in place.
                        if (BillTypeUtils.isFlagOn(shippingMethod)) {
                            shippingText = resources.getString(R.string.p6);
                        } else if (BillTypeUtils.isFlagOff(shippingMethod)) {
                            shippingText = resources.getString(R.string.hm);
                        } else {
                            shippingText = "";
                        }
                        if (!TextUtils.isEmpty(shippingText)) {
                            presenter.shippingMethodText.setText(shippingText);
                        }
                        String postageText;
                        // A flag-on postage type shows string it. Otherwise the commodity's own
                        // postage string is shown, or g0 when BillTypeUtils.hasValue rejects it.
                        if (BillTypeUtils.isFlagOn(bean.getPostageType())) {
                            postageText = resources.getString(R.string.it);
                        } else {
                            postageText = bean.getPostage();
                            if (!BillTypeUtils.hasValue(postageText)) {
                                postageText = resources.getString(R.string.g0);
                            }
                        }
                        if (!TextUtils.isEmpty(postageText)) {
                            presenter.postageText.setText(postageText);
                        }
                        presenter.totalCountText.setText(String.format(presenter.totalCountFormat, Integer.valueOf(num)));
                        // The totals get the same points and price as the unit line, not
                        // multiplied by num. With num 3 and points 100, both lines show 100.
                        ViewTextUtils.showCodeOrText(points, price, presenter.pointsFormat, presenter.priceFormat, presenter.totalPointsText, presenter.totalPriceText);
                    }
                }
                // With the type flag on, both address areas are hidden and no address request is
                // made.
                if (BillTypeUtils.isFlagOn(presenter.commodity.getType())) {
                    SystemUtils.makeGone(presenter.addAddressLayout);
                    SystemUtils.makeGone(presenter.addressLayout);
                } else {
                    // The current address is cleared before the lookup, and AddressCallback2
                    // receives the outcome.
                    presenter.address = null;
                    AddressManager addressManager = presenter.addressManager;
                    AddressCallback2 callback = new AddressCallback2(presenter);
                    // The request runs only when regionCode passes isPhoneFormat and regionName is
                    // non-empty. These two are sent as user id and token. Otherwise onFailure gets
                    // defaultLabel without a network call.
                    if (StringUtils2.isPhoneFormat(addressManager.regionCode) && !TextUtils.isEmpty(addressManager.regionName)) {
                        try {
                            ServerDataLoader loader = addressManager.remoteClient;
                            String userId = addressManager.regionCode;
                            String token = addressManager.regionName;
                            AddressResponseListener listener = new AddressResponseListener(addressManager, callback);
                            // The URL is a random API base plus PATH_ADDRESS. The body is the JSON
                            // that UiHelper.requestJson builds from the app context, user id and
                            // token.
                            loader.requestData(ApiUrlProvider.randomApiUrl() + Constants.PATH_ADDRESS, UiHelper.requestJson(loader.appContext, userId, token).toString(), userId, token, listener);
                        } catch (Exception ex) {
                            // Any exception thrown while building or sending the request is
                            // printed and passed to callback.onError.
                            ex.printStackTrace();
                            callback.onError(ex);
                        }
                    } else {
                        callback.onFailure(addressManager.defaultLabel);
                    }
                }
                WelfareSource welfareSource = presenter.welfareSource;
                if (welfareSource != null) {
                    Context context = presenter.context;
                    VideoCenterList videoCenterList = (VideoCenterList) welfareSource;
                    if (context != null && h.cheDebug(context)) {
                        AppUtils2.killIfDebugged(context);
                        throw null;
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cleanup runs before super.onDestroy. Only the presenter and the permission helper are
        // null-checked; finisher and commodityService are dereferenced directly.
        if (presenter != null) {
            PermissionHelper permissionHelper = presenter.permissionHelper;
            if (permissionHelper != null) {
                UiHelper.dismissDialog(permissionHelper.dialog);
            }
            JsonArrayUtil.clearHandler(presenter.finisher.handler);
            presenter.commodityService.release();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (presenter != null) {
            // Every request code reaches the permission helper first, whether or not data is
            // present.
            presenter.permissionHelper.onPermissionRetry(requestCode);

            if (data != null) {
                // Requests 33 and 35 are handled the same way when they return data. resultCode is
                // never examined, and other codes stop after the permission helper.
                if (requestCode == 33) {
                    presenter.handleResultIntent(data);
                } else if (requestCode == 35) {
                    presenter.handleResultIntent(data);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (presenter != null) {
            // Forwards the results unchanged to the permission helper.
            presenter.permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
