package com.jallalor.jizhang.mymoney;

/**
 * The points total of the welfare tab: kept in lastCommodityId, which the points entry and the
 * goods detail pass on, and shown on the points button.
 */
public class WelfarePointsCallback implements ResultCallback4 {
    public final WelfareFragmentPresenter presenter;

    public WelfarePointsCallback(WelfareFragmentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object result, Object... extras) {
        long points = ((Long) result).longValue();
        presenter.lastCommodityId = points;
        presenter.loginButton.setText(String.valueOf(points));
    }

    @Override
    public void onFailure(String... messages) {
    }

    @Override
    public void onError(Exception e) {
    }
}
