/*
 * Loads the user's points list from the server and shows it in a RecyclerView, or shows an empty
 * layout with a message when the list is empty or the load fails. loadPoints checks the stored
 * phone and token, sends the request through the AccountManager's ServerDataLoader, and routes
 * every outcome through an inner ResultCallback4 that updates loadState and calls showPoints or
 * showMessage. The view fields are public and the constructor does not set them, so they must be
 * assigned before loadPoints runs. release empties the lists the presenter holds.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallalor.jizhang.mymoney.enti.PointsResBean;
import com.jallalor.jizhang.mymoney.gu.PointsAdapter;
import com.jallalor.jizhang.mymoney.ui.ac.PointsActivity;

import java.util.ArrayList;
import java.util.List;

public class PointsPresenter implements Releasable2 {
    /**
     * Starts at -1; the callbacks set 1 on success and 2 on failure, error or completion.
     */
    public int loadState = -1;
    public int cacheState = -1;

    public Drawable emptyIcon;
    public int colorNormal;
    public int colorAccent;
    public List<PointsResBean> pointsList;

    public String titleText;
    public String loadingText;
    public String errorText;
    public String defaultError;
    public String exceptionPrefix;

    public String retryText;

    public List<PointsResBean> cachedPoints;
    public MessageDataSource dataSource;
    public Activity activity;
    public Context context;
    public String key;

    public PointsAdapter adapter;
    public TextView titleView;
    public ConstraintLayout emptyLayout;

    public TextView subtitleView;
    public TextView hintView;
    public TextView errorView;
    public RecyclerView recyclerView;

    public PointsPresenter(PointsActivity activity, String key) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.key = key;
        Resources r = this.activity.getResources();
        this.emptyIcon = r.getDrawable(R.drawable.g7);
        this.colorNormal = r.getColor(R.color.ks);
        this.colorAccent = r.getColor(R.color.ai);
        this.titleText = r.getString(R.string.ox);
        this.loadingText = r.getString(R.string.p1);
        this.errorText = r.getString(R.string.vz);
        this.defaultError = r.getString(R.string.hg);
        this.exceptionPrefix = r.getString(R.string.hh);
        this.retryText = r.getString(R.string.jk);
        // loadPoints casts dataSource back to AccountManager, so it must stay that type.
        this.dataSource = new AccountManager(context);
    }

    public final void loadPoints() {
        MessageDataSource ds = this.dataSource;
        ResultCallback4 cb = new ResultCallback4() {
            @Override
            public void onSuccess(Object res, Object[] args) {
                List<PointsResBean> pointList = (List<PointsResBean>) res;
                loadState = 1;
                // An empty or null result leaves pointsList unchanged. With three points already
                // held, an empty reply still shows those three; with nothing held, showPoints gets
                // null and shows the empty layout.
                if (!CollectionUtil.isEmptyCollection(pointList)) {
                    if (pointsList == null) {
                        pointsList = new ArrayList<PointsResBean>(pointList);
                    } else {
                        pointsList.clear();
                        pointsList.addAll(pointList);
                    }
                }
                showPoints(pointsList);
            }

            @Override
            public void onFailure(String... messages) {
                loadState = 2;
                CollectionUtil.showToast(context, UiHelper.joinArgs(errorText, defaultError, messages));
                showMessage(PointsPresenter.this, errorText);
            }

            @Override
            public void onError(Exception e) {
                loadState = 2;
                AppUtils.appendAndToast(new StringBuilder().append(exceptionPrefix), errorText, context);
                showMessage(PointsPresenter.this, errorText);
            }

            // Completion also sets loadState to 2 and shows loadingText both as a toast and in
            // errorView, which hides the list.
            @Override
            public void onComplete() {
                loadState = 2;
                CollectionUtil.showToast(context, loadingText);
                showMessage(PointsPresenter.this, loadingText);
            }
        };
        AccountManager amm = (AccountManager) ds;

        String phone = amm.primaryValue;
        String token = amm.secondaryValue;
        // A phone that fails the format check, or an empty token, stops here with AccountManager's
        // titleText as the failure message, before any network call.
        if (!StringUtils2.isPhoneFormat(phone) || TextUtils.isEmpty(token)) {
            cb.onFailure(amm.titleText);
            return;
        }
        try {
            ServerDataLoader client = amm.requestClient;
            RequestCallback4 callback = new RequestCallback4(amm, cb);
            // The base address comes from ApiUrlProvider.randomApiUrl on each call and is joined
            // with the points path.
            String url = ApiUrlProvider.randomApiUrl() + Constants.POINTS_LIST_PATH;
            String param = UiHelper.requestJson(client.appContext, phone, token).toString();
            client.requestData(url, param, phone, token, callback);
        } catch (Exception e) {
            e.printStackTrace();
            cb.onError(e);
        }
    }

    @Override
    public void release() {
        // An empty list is left non-null; only lists that hold items are cleared and dropped.
        if (!CollectionUtil.isEmptyCollection(this.pointsList)) {
            this.pointsList.clear();
            this.pointsList = null;
        }
        if (!CollectionUtil.isEmptyCollection(this.cachedPoints)) {
            this.cachedPoints.clear();
            this.cachedPoints = null;
        }
    }

    public static void showMessage(PointsPresenter pr, String message) {
        TextView textView = pr.errorView;
        textView.setText(message);
        // Passing null sends showPoints down its empty branch, so the message is shown in place of
        // the list.
        pr.showPoints(null);
    }

    public void showPoints(List<PointsResBean> points) {
        if (CollectionUtil.isEmptyCollection(points)) {
            SystemUtils.makeGone(recyclerView);
            SystemUtils.makeVisible(emptyLayout);
            return;
        }
        SystemUtils.makeGone(emptyLayout);
        SystemUtils.makeVisible(recyclerView);
        if (adapter == null) {
            // The first non-empty list creates the adapter with a copy; later lists go through
            // adapter.setData.
            adapter = new PointsAdapter(context, new ArrayList<PointsResBean>(points));
            LinearLayoutManager manager = new LinearLayoutManager(activity);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapter);
        } else {
            // setData receives the caller's list itself, not a copy.
            adapter.setData(points);
        }
        // Each successful display scrolls back to the first item.
        UiHelper.scrollToTop(recyclerView);
    }
}
