/*
 * Applies a loaded commodity to a CommodityDetailPresenter and reports the other outcomes of that
 * load. onSuccess merges the result into presenter.commodity, fills the image, time, description
 * and points views from the merged bean, then calls refreshButton. onComplete, onFailure and
 * onError each show a toast and then call CommodityDetailPresenter.onRefresh. Every method reads
 * and writes the presenter's fields directly, so its context, views and text fields must be set
 * before a result arrives.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.jallalor.jizhang.mymoney.enti.CommodityBean;

public class CommodityDetailCallback implements ResultCallback4 {

    public CommodityDetailCallback(CommodityDetailPresenter presenter){
        this.detailPage = presenter;
    }
    public final CommodityDetailPresenter detailPage;

    @Override
    public void onSuccess(Object result,Object... extras) {
        // The cast throws ClassCastException for any other type; a null result passes it and is
        // ignored below.
        CommodityBean commodity = (CommodityBean)result;

        if(commodity != null){
            CommodityDetailPresenter presenter = this.detailPage;
            CommodityBean commodityBean = presenter.commodity;
            // With no existing bean the loaded one is used as is; otherwise only selected fields
            // are merged into the existing bean.
            if(commodityBean == null){
                presenter.commodity = commodity;
            }else{
                CommodityBean commodityBean1  = presenter.commodity;
                String title = commodityBean1.getTitle();
                // A title and main image already present are kept, so values shown before the load
                // are not replaced.
                if(TextUtils.isEmpty(title)) {
                    presenter.commodity.setTitle(commodity.getTitle());
                }
                String mainImg = presenter.commodity.getMainImg();
                if(TextUtils.isEmpty(mainImg)){
                    presenter.commodity.setMainImg(commodity.getMainImg());
                }
                int points = presenter.commodity.getPoints();
                String price = presenter.commodity.getPrice();
                // Points and price are copied as a pair only when both are missing: points 0 with
                // price "" take both from the result, while points 100 with price "" keep both.
                if((AppUtils2.isNotPositiveInt(points) && TextUtils.isEmpty(price))) {
                    presenter.commodity.setPoints(commodity.getPoints());
                    presenter.commodity.setPrice(commodity.getPrice());
                }
                // The remaining fields always take the loaded values, even when those are empty.
                presenter.commodity.setDetailImg(commodity.getDetailImg());
                presenter.commodity.setPostageType(commodity.getPostageType());
                presenter.commodity.setPostage(commodity.getPostage());
                presenter.commodity.setGuarantee(commodity.getGuarantee());
                presenter.commodity.setDetail(commodity.getDetail());
                presenter.commodity.setInventory(commodity.getInventory());
                presenter.commodity.setDiscount(commodity.getDiscount());
                presenter.commodity.setDiscountPrice(commodity.getDiscountPrice());
                presenter.commodity.setQuota(commodity.getQuota());
                presenter.commodity.setQuotaCycle(commodity.getQuotaCycle());
                presenter.commodity.setSort(commodity.getSort());
                presenter.commodity.setType(commodity.getType());
                presenter.commodity.setStatus(commodity.getStatus());
                presenter.commodity.setShippingMethod(commodity.getShippingMethod());
                presenter.commodity.setShortDesc(commodity.getShortDesc());
            }

            CommodityBean commodityBean1  = presenter.commodity;
            final String[] images = commodityBean1.getDetailImg();
            // Only the first detail image is loaded; nothing happens when the array is empty or
            // its first URL is empty.
            if(!CollectionUtil.isEmptyStringArray(images)){
                String url = images[0];
                if(!TextUtils.isEmpty(url)){
                    Glide.with(presenter.context).load(url).into(presenter.imageView);
                }
            }
            String nickname = commodityBean1.getDetail();
            if(!TextUtils.isEmpty(nickname)) presenter.timeView.setText(nickname);
            String time = null;
            Context context1 = presenter.context;
            Resources resources = null;
            if(context1 != null) resources = context1.getResources();
            if(resources == null && context1 != null) resources = context1.getResources();
            if(resources != null){
                int postageType = commodityBean1.getPostageType();
                // Postage type picks the description text: primary gives R.string.it, secondary
                // R.string.wo, and any other type or missing resources leave it empty.
                if(BillTypeUtils.isPrimary(postageType)){
                    time = resources.getString(R.string.it);
                }
                else if(BillTypeUtils.isSecondary(postageType)){
                    time = resources.getString(R.string.wo);
                }
            }
            // The empty fallback clears descView, unlike timeView and pointsView, which keep their
            // old text when the value is empty.
            if(time == null) time = "";
            presenter.descView.setText(time);
            String itemId = commodityBean1.getGuarantee();
            if(!TextUtils.isEmpty(itemId)) presenter.pointsView.setText(itemId);
            presenter.refreshButton();
        }
    }

    @Override
    public void onComplete() {
        CommodityDetailPresenter presenter = this.detailPage;
        CollectionUtil.showToast(presenter.context,presenter.requiredPointsText);
        // The three non-success outcomes end with onRefresh, while onSuccess ends with
        // refreshButton.
        CommodityDetailPresenter.onRefresh(detailPage);
    }

    @Override
    public void onFailure(String... errors) {
        CommodityDetailPresenter presenter = this.detailPage;
        // The toast text joins loadErrorText, loginText and every error passed in.
        CollectionUtil.showToast(presenter.context,
                UiHelper.joinArgs(presenter.loadErrorText,presenter.loginText,errors));
        CommodityDetailPresenter.onRefresh(detailPage);
    }

    @Override
    public void onError(Exception e) {
        Context context = detailPage.context;
        AppUtils.appendAndToast(new StringBuilder().append(detailPage.exchangingText),
                detailPage.loadErrorText, context);
        CommodityDetailPresenter.onRefresh(detailPage);
    }
}
