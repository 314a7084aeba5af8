/*
 * Presenter for PropListActivity: it loads its texts once from resources, shows commodities in a
 * two-column grid, and on a tap either sends the user to sign-in, shows an unavailable toast, or
 * opens a dialog with buy text, the formatted price and an action button. The constructor does not
 * set the view fields, so they must be assigned before showMessage or bindCommodities runs.
 * release dismisses the dialog and clears the DelayedFinisher's handler.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talnevo.recycler.ap.CommonRecyclerAdapter;
import com.jallalor.jizhang.mymoney.enti.CommodityBean;
import com.jallalor.jizhang.mymoney.gu.PropListAdapter;
import com.jallalor.jizhang.mymoney.ui.ac.PropListActivity;
import com.jallalor.jizhang.mymoney.ui.ac.SignInActivity;

import java.util.List;

public class PropListPresenter implements Releasable2, ItemSelectionListener {
    public DelayedFinisher dialogs;
    public CustomDialog dialog;
    public Activity activity;
    public Context context;
    public String titleHint;
    public String messageHint;
    public String confirmHint;
    public String baseMessage;
    public String okLabel;
    public String buyLabel;
    public String priceFormat;
    public String actionLabel;
    public String unavailableMessage;
    public String loginHint;
    public CommodityService presenterAdapter;
    public TextView titleText;
    public TextView messageText;
    public ConstraintLayout contentLayout;
    public RecyclerView recyclerView;
    public PropListAdapter adapter;
    public BroadcastHelper storage;

    public PropListPresenter(PropListActivity activity) {
        this.activity = activity;
        // The service, toasts and adapter receive the application context; the activity itself is
        // kept for dialogs and for starting screens.
        this.context = this.activity.getApplicationContext();
        Resources resources = this.activity.getResources();
        titleHint = resources.getString(R.string.hg);
        messageHint = resources.getString(R.string.hh);
        confirmHint = resources.getString(R.string.ox);
        baseMessage = resources.getString(R.string.vz);
        okLabel = resources.getString(R.string.p1);
        buyLabel = resources.getString(R.string.yn);
        priceFormat = resources.getString(R.string.rv);
        actionLabel = resources.getString(R.string.a1n);
        unavailableMessage = resources.getString(R.string.fz);
        loginHint = resources.getString(R.string.v1);
        presenterAdapter = new CommodityService(context);
        storage = new BroadcastHelper(activity);
        dialogs = new DelayedFinisher(activity);
    }

    /**
     * Sets the message text and then passes a null list to bindCommodities; messageText must
     * already be assigned.
     */
    public static void showMessage(PropListPresenter presenter, String message) {
        presenter.messageText.setText(message);
        presenter.bindCommodities((List<CommodityBean>) null);
    }

    @Override
    public void onItemSelected(final int position) {
        CommonRecyclerAdapter adapter = this.adapter;
        if(adapter == null) {
            return;
        }
        CommodityBean commodityBean = (CommodityBean) adapter.getItem(position);
        if(commodityBean == null) {
            return;
        }
        int couponId = commodityBean.getCouponId();
        // && binds tighter than ||, so sign-in is needed when the coupon id is a positive 1001, or
        // whenever the commodity id is 25, whatever its coupon.
        boolean needsSignIn = AppUtils2.isPositiveInt(couponId) && couponId == 1001 || commodityBean.getId() == 25;
        if(needsSignIn) {
            CollectionUtil.startActivityAndFinish(activity, SignInActivity.class, true);
            return;
        }
        // Reached only when sign-in is not needed; a coupon id that fails the positive check ends
        // with unavailableMessage and no dialog.
        if (AppUtils2.isNotPositiveInt(commodityBean.getCouponId())) {
            CollectionUtil.showToast(context, unavailableMessage);
            return;
        }
        // Any earlier dialog is dismissed first, so a second tap does not leave the earlier one on
        // screen.
        UiHelper.dismissDialog(dialog);
        CustomDialog.DialogBuilder b = UiHelper.buildDialog(activity, R.layout.cd);
        b.setTextViewText(R.id.mb, buyLabel);
        b.setTextViewText(R.id.ma, String.format(priceFormat, commodityBean.getDetail()));
        b.setTextViewText(R.id.mz, actionLabel);
        // mz gets the action label and a listener bound to this commodity; mx gets a listener that
        // holds only this presenter.
        b.setOnClickListener2(R.id.mz, new CouponClickListener(this, commodityBean));
        b.setOnClickListener2(R.id.mx, new ClickHandler4(this));
        dialog = b.create();
        dialog.show();
    }

    @Override
    public void release() {
        UiHelper.dismissDialog(dialog);
        JsonArrayUtil.clearHandler(dialogs.handler);
    }

    public final void bindCommodities(List<CommodityBean> commodities) {
        if(CollectionUtil.isEmptyCollection(commodities)) {
            SystemUtils.makeGone(recyclerView);
            SystemUtils.makeVisible(contentLayout);
        } else {
            SystemUtils.makeGone(contentLayout);
            SystemUtils.makeVisible(recyclerView);
            // The adapter and its two-column GridLayoutManager are created only for the first
            // non-empty list; later lists go through setData on the same adapter.
            if(adapter == null) {
                adapter = new PropListAdapter(context, commodities, this);
                GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setData(commodities);
            }
            // Each non-empty list ends scrolled to the top, so a new list starts at its first row.
            UiHelper.scrollToTop(recyclerView);
        }
    }
}
