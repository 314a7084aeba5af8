/*
 * On click, swaps the drawables and text colours of the presenter's subtitle and title views. It
 * then shows the cached points if the cache state is valid and the list is non-empty. Otherwise it
 * requests points with the account's stored user id and token, and PointsCallback receives the
 * outcome.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;
import android.view.View;

public class SubmitClickListener3 implements View.OnClickListener {
    public final PointsPresenter owner;

    public SubmitClickListener3(PointsPresenter pointsPresenter) {
        this.owner = pointsPresenter;
    }

    @Override
    public void onClick(View view) {
        PointsPresenter pointsPresenter = this.owner;
        UiHelper.setDrawable(pointsPresenter.subtitleView, pointsPresenter.emptyIcon);
        UiHelper.setDrawable(pointsPresenter.titleView, null);
        pointsPresenter.subtitleView.setTextColor(pointsPresenter.colorNormal);
        pointsPresenter.titleView.setTextColor(pointsPresenter.colorAccent);
        if (BillTypeUtils.isCacheValid(pointsPresenter.cacheState) && !CollectionUtil.isEmptyCollection(pointsPresenter.cachedPoints)) {
            pointsPresenter.showPoints(pointsPresenter.cachedPoints);
            return;
        }
        PointsCallback callback = new PointsCallback(pointsPresenter);
        // Assumes dataSource is an AccountManager; any other type throws ClassCastException here,
        // outside the try.
        AccountManager accountManager = (AccountManager) pointsPresenter.dataSource;
        // A request is made only when primaryValue has phone format and secondaryValue is
        // non-empty; otherwise the callback fails with the account's titleText.
        if (StringUtils2.isPhoneFormat(accountManager.primaryValue) && !TextUtils.isEmpty(accountManager.secondaryValue)) {
            try {
                ServerApiClient client = accountManager.requestClient;
                String userId = accountManager.primaryValue;
                String token = accountManager.secondaryValue;
                RequestCallback4 requestCallback = new RequestCallback4(accountManager, callback);
                // The URL is a randomly chosen API base plus the points path, and the JSON body is
                // built from the app context, user id and token. RequestCallback4 routes the
                // response back to PointsCallback through the account manager.
                client.requestData(ApiUrlProvider.randomApiUrl() + Constants.POINTS_PATH, UiHelper.requestJson(client.appContext, userId, token).toString(), userId, token, requestCallback);
            } catch (Exception e) {
                e.printStackTrace();
                // Errors while building or sending the request go to the callback's error path.
                callback.onError(e);
            }
        } else {
            callback.onFailure(accountManager.titleText);
        }
    }
}
