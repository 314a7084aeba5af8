/*
 * Feeds points load results into a PointsPresenter. Success sets cacheState to 1, while failure,
 * error and completion set it to 2. The callback then refreshes the cached list or shows a message
 * and toast built from the presenter's texts.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;

import com.jallalor.jizhang.mymoney.enti.PointsResBean;

import java.util.ArrayList;
import java.util.List;

public class PointsCallback implements ResultCallback4 {
    public final PointsPresenter owner;

    public PointsCallback(PointsPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(final Object origins, Object[] params) {
        // origins must be a List of PointsResBean or null; the unchecked cast does not verify
        // element types.
        List<PointsResBean> points = (List<PointsResBean>) origins;

        owner.cacheState = 1;

        // An empty result, as judged by CollectionUtil.isEmptyCollection, leaves the previous
        // cache untouched, so the old points are shown again; a non-empty result replaces the
        // cache contents and reuses the existing list when there is one.
        if (!CollectionUtil.isEmptyCollection(points)) {
            List<PointsResBean> cached = owner.cachedPoints;
            if (cached == null) {
                owner.cachedPoints = new ArrayList<>(points);
            } else {
                cached.clear();
                owner.cachedPoints.addAll(points);
            }
        }

        // cachedPoints can still be null here if no non-empty result has arrived yet.
        owner.showPoints(owner.cachedPoints);
    }

    @Override
    public void onFailure(String... strings) {
        owner.cacheState = 2;

        CollectionUtil.showToast(owner.context, UiHelper.joinArgs(owner.errorText, owner.defaultError, strings));

        PointsPresenter.showMessage(owner, owner.errorText);
    }

    @Override
    public void onError(Exception e) {
        owner.cacheState = 2;

        Context context = owner.context;
        AppUtils.appendAndToast(new StringBuilder().append(owner.exceptionPrefix), owner.errorText, context);

        PointsPresenter.showMessage(owner, owner.errorText);
    }

    @Override
    public void onComplete() {
        // Completion also marks state 2 and shows loadingText both as a toast and as the presenter
        // message.
        owner.cacheState = 2;

        CollectionUtil.showToast(owner.context, owner.loadingText);

        PointsPresenter.showMessage(owner, owner.loadingText);
    }
}
