/*
 * Fills an order-detail screen from a redeem result: bindResult switches between the empty and
 * content layouts, and bindOrder writes order info, address, status, prices, postage, totals and
 * the goods image and title into views held as public fields. Each constructor stores its inputs
 * and then calls loadStrings to resolve display strings and create the clipboard manager and
 * CommodityService. The second constructor also stores a commodity and address that bindOrder
 * falls back on when mode passes BillTypeUtils.isFlagOn and the result lacks them. The view fields
 * must be assigned before binding, because bindOrder calls setText on them directly.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jallalor.jizhang.mymoney.enti.AddressBean;
import com.jallalor.jizhang.mymoney.enti.CommodityBean;
import com.jallalor.jizhang.mymoney.enti.OrderBean;
import com.jallalor.jizhang.mymoney.enti.RedeemResBean;
import com.jallalor.jizhang.mymoney.ui.ac.OrderDetailActivity;

public class OrderDetailView implements Releasable2 {

    public Activity activity;
    public Context context;
    public CommodityService ordersPresenter;
    public ClipboardManager clipboardManager;

    /**
     * Tested with BillTypeUtils.isFlagOn in bindOrder to decide whether the constructor's address
     * and commodity may stand in for missing result data.
     */
    public int mode = 0;

    public String orderId;
    public RedeemResBean redeemResult;
    /**
     * Besides serving as the goods fallback, this commodity's type alone decides whether the
     * status shows exchangeText.
     */
    public CommodityBean commodity;
    public AddressBean address;

    public String pointsTitle;
    public String priceTitle;
    public String pointsUnit;
    public String priceUnit;
    public String paidText;
    public String redeemLabel;
    public String statusLabel;
    public String emptyOrderText;
    public String exchangeText;
    /**
     * Both formatted strings insert the same label resource into two different format resources.
     */
    public String pointsFormatted;
    public String priceFormatted;
    public String statusPending;
    public String statusFree;
    public String statusDone;
    public String statusCancelled;

    public TextView headerTitle;
    public TextView statusText;
    public TextView copyText;
    public ConstraintLayout addressLayout;
    public TextView nameText;
    public TextView phoneText;
    public TextView provinceText, cityText, countyText, detailText;
    public ConstraintLayout emptyLayout;
    public LinearLayout contentLayout;
    public LinearLayout orderInfoLayout;
    public TextView ordersIdText;
    public TextView createTimeText;
    public TextView payTimeText;
    public TextView payWayText;
    public LinearLayout sendGoodsLayout;
    public TextView sendGoodsTimeText;
    public LinearLayout transLayout;
    public TextView transTimeText;
    public ImageView goodsImage;
    public TextView goodsTitleText;
    public TextView pointsPayText, amountPayText;
    public TextView pointsGoodsText, priceGoodsText;
    public TextView postageText;
    public TextView postageFeeText;
    public TextView totalPointsText;
    public TextView totalAmountText;
    public TextView remarkText;

    public OrderDetailView(OrderDetailActivity context, int mode, String orderId) {
        this.activity = context;
        // The application context is kept apart from the activity and serves the toast, image
        // loading, status resources, clipboard and CommodityService.
        this.context = context.getApplicationContext();
        this.mode = mode;
        this.orderId = orderId;
        loadStrings();
    }

    /**
     * Used when the redeem result is already at hand; the commodity and address passed here feed
     * the fallbacks in bindOrder.
     */
    public OrderDetailView(OrderDetailActivity context, int mode, RedeemResBean result, CommodityBean commodity, AddressBean address) {
        this.activity = context;
        this.context = context.getApplicationContext();
        this.mode = mode;
        this.redeemResult = result;
        this.commodity = commodity;
        this.address = address;
        loadStrings();
    }

    /**
     * Runs at the end of each constructor, after activity and context are set, because it reads
     * resources through the activity and services through context.
     */
    public final void loadStrings() {
        Resources res = activity.getResources();
        pointsTitle = res.getString(R.string.hg);
        priceTitle = res.getString(R.string.hh);
        pointsUnit = res.getString(R.string.im);
        priceUnit = res.getString(R.string.ii);
        paidText = res.getString(R.string.rn);
        String pointsLabel = res.getString(R.string.fg);
        pointsFormatted = AppUtils.formatString(res, R.string.y1, AppUtils.formatArg(pointsLabel));
        priceFormatted = AppUtils.formatString(res, R.string.ht, AppUtils.formatArg(pointsLabel));
        statusPending = res.getString(R.string.pr);
        statusFree = res.getString(R.string.oj);
        statusDone = res.getString(R.string.ps);
        statusCancelled = res.getString(R.string.ji);
        redeemLabel = res.getString(R.string.p1);
        statusLabel = res.getString(R.string.ox);
        emptyOrderText = res.getString(R.string.w8);
        exchangeText = res.getString(R.string.pz);
        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ordersPresenter = new CommodityService(context);
    }

    /**
     * A null result shows emptyLayout and hides contentLayout. A non-null result shows
     * contentLayout, hides emptyLayout and binds the order.
     */
    public static void bindResult(OrderDetailView view, RedeemResBean result) {
        if (result == null) {
            SystemUtils.makeGone(view.contentLayout);
            SystemUtils.makeVisible(view.emptyLayout);
        } else {
            SystemUtils.makeGone(view.emptyLayout);
            SystemUtils.makeVisible(view.contentLayout);
            // bindOrder can still return early on a result without an order, which leaves the
            // content layout visible with only a toast shown.
            view.bindOrder(result);
        }
    }

    public final void bindOrder(RedeemResBean result) {
        OrderBean order = result.getOrders();
        // Without an order nothing is bound: the toast shows emptyOrderText and every view keeps
        // its earlier content.
        if (order == null) {
            CollectionUtil.showLongToast(context, emptyOrderText);
            return;
        }
        String ordersId = order.getOrdersId();
        String createTime = order.getCreateTime();
        String payTime = order.getPayTime();
        order.getPayWay();
        // All three of id, creation time and pay time are needed; if any is empty the whole order
        // info block is hidden and the shipping rows are not touched.
        if (TextUtils.isEmpty(ordersId) || TextUtils.isEmpty(createTime) || TextUtils.isEmpty(payTime)) {
            SystemUtils.makeGone(orderInfoLayout);
        } else {
            SystemUtils.makeVisible(orderInfoLayout);
            ordersIdText.setText(ordersId);
            createTimeText.setText(createTime);
            payTimeText.setText(payTime);
            // The pay-way row always shows the fixed paidText string.
            payWayText.setText(paidText);
            String sendGoodsTime = order.getSendGoodsTime();
            // Transit time is only looked at once a send time exists; for example, a set send time
            // with an empty transit time shows the send row and hides the transit row.
            if (TextUtils.isEmpty(sendGoodsTime)) {
                SystemUtils.makeGone(sendGoodsLayout);
                SystemUtils.makeGone(transLayout);
            } else {
                SystemUtils.makeVisible(sendGoodsLayout);
                sendGoodsTimeText.setText(sendGoodsTime);
                String transTime = order.getTransTime();
                if (TextUtils.isEmpty(transTime)) {
                    SystemUtils.makeGone(transLayout);
                } else {
                    transTimeText.setText(transTime);
                    SystemUtils.makeVisible(transLayout);
                }
            }
        }
        AddressBean address = result.getAddress();
        // The result's own address wins; the stored address is used only when the result has none
        // and the mode flag is on.
        if (address == null && BillTypeUtils.isFlagOn(mode) && this.address != null) {
            address = this.address;
        }
        if (address == null) {
            SystemUtils.makeGone(addressLayout);
        } else {
            String addrName = address.getName();
            String phone = address.getPhone();
            // The address block shows only with a non-empty name and a phone accepted by
            // StringUtils2.isPhoneFormat. Province, city and county must also be present, but the
            // detail may be empty.
            if (TextUtils.isEmpty(addrName) || !StringUtils2.isPhoneFormat(phone)) {
                SystemUtils.makeGone(addressLayout);
            } else {
                String province = address.getProvinceName();
                String city = address.getCityName();
                String count = address.getCountyName();
                if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city) || TextUtils.isEmpty(count)) {
                    SystemUtils.makeGone(addressLayout);
                } else {
                    SystemUtils.makeVisible(addressLayout);
                    nameText.setText(addrName);
                    phoneText.setText(phone);
                    provinceText.setText(province);
                    cityText.setText(city);
                    countyText.setText(count);
                    // The detail is set even when empty or null, unlike the other address parts.
                    detailText.setText(address.getDetail());
                }
            }
        }
        CommodityBean goods = result.getGoods();
        // Same fallback rule as the address, applied to the goods.
        if (goods == null && BillTypeUtils.isFlagOn(mode) && commodity != null) {
            goods = commodity;
        }
        String status = "";
        // Status is exchangeText when the constructor commodity's type passes isCodeFive,
        // otherwise it comes from the order status.
        if (commodity != null && ViewTextUtils.isCodeFive(commodity.getType())) {
            status = exchangeText;
        } else {
            int ordersStatus = order.getOrdersStatus();
            status = ViewTextUtils.getStatusText(context.getResources(), ordersStatus);
        }
        // An empty status leaves statusText with whatever text it already had.
        if (!TextUtils.isEmpty(status)) {
            statusText.setText(status);
        }
        int payPoints = order.getPayPoints();
        String payAmount = order.getPayAmount();
        ViewTextUtils.showCodeOrText(payPoints, payAmount, pointsUnit, priceUnit, pointsPayText, amountPayText);
        boolean goodsNull = goods == null;
        // Missing goods show 0 points and AppConstants.DEFAULT_PRICE in the goods price row.
        int goodsPoints = goodsNull ? 0 : goods.getPoints();
        String goodsPrice = goodsNull ? AppConstants.DEFAULT_PRICE : goods.getPrice();
        ViewTextUtils.showCodeOrText(goodsPoints, goodsPrice, pointsUnit, priceUnit, pointsGoodsText, priceGoodsText);
        // A valid non-zero postage is displayed when the postage flag is off. Otherwise
        // AppConstants.DEFAULT_POSTAGE is displayed.
        if (BillTypeUtils.isFlagOn(order.getPostageType())) {
            String display2 = AppConstants.DEFAULT_POSTAGE;
            ViewTextUtils.showFormattedText(display2, priceUnit, postageText, postageFeeText);
        } else {
            String postage = order.getPostage();
            // isEmpty runs first, so the CollectionUtil checks never see a null or empty string.
            if (!TextUtils.isEmpty(postage) && !CollectionUtil.isZero(postage) && CollectionUtil.isAmountText(postage)) {
                String display2 = postage;
                ViewTextUtils.showFormattedText(display2, priceUnit, postageText, postageFeeText);
            } else {
                String display2 = AppConstants.DEFAULT_POSTAGE;
                ViewTextUtils.showFormattedText(display2, priceUnit, postageText, postageFeeText);
            }
        }
        // The totals row reuses the order's pay points and amount instead of adding goods price
        // and postage.
        ViewTextUtils.showCodeOrText(payPoints, payAmount, pointsUnit, priceUnit, totalPointsText, totalAmountText);
        if (!goodsNull) {
            String image = goods.getMainImg();
            // The image loads only when the URL is non-empty and passes
            // CollectionUtil.hasAnyPrefix; otherwise goodsImage keeps its earlier image, and an
            // empty title likewise leaves goodsTitleText unchanged.
            if (!TextUtils.isEmpty(image) && CollectionUtil.hasAnyPrefix(image)) {
                JsonArrayUtil.loadImageUrl(context, goodsImage, image);
            }
            String title = goods.getTitle();
            if (!TextUtils.isEmpty(title)) {
                goodsTitleText.setText(title);
            }
        }
    }

    @Override
    public void release() {

    }
}
