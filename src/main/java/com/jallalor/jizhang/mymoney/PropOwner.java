/*
 * Holds the state of the redeemed-prop screen. The commodity and the finisher come from the
 * activity, and the error, title-format and default-detail texts are read once from the
 * application context's resources, leaving the views to be bound by other code.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallalor.jizhang.mymoney.enti.CommodityBean;
import com.jallalor.jizhang.mymoney.ui.ac.RedeemSucActivity;

/**
 * The redeemed-prop screen: the commodity shown, its views and texts, and the finisher that closes
 * the screen when the commodity cannot be shown.
 */
public class PropOwner {
    public RedeemSucActivity activity;
    public Context context;
    public CommodityBean commodity;
    /**
     * Closes the screen later when the commodity cannot be shown. It is supplied by the caller,
     * not created here.
     */
    public DelayedFinisher finisher;
    public TextView backText;
    public ImageView imageView;
    public TextView titleText;
    public TextView detailText;
    public Button confirmButton;
    public String errorText;
    /**
     * Format text for the title line. Its placeholders come from the resource, not from this
     * class.
     */
    public String titleFormat;
    public String defaultDetail;

    public PropOwner(RedeemSucActivity activity, CommodityBean commodity, DelayedFinisher finisher) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.commodity = commodity;
        this.finisher = finisher;
        Resources resources = context.getResources();
        errorText = resources.getString(R.string.g3);
        titleFormat = resources.getString(R.string.redeem_title_format);
        defaultDetail = resources.getString(R.string.redeem_default_detail);
    }
}
