/*
 * Decides what the purchase button on a commodity detail page does. The constructor reads every
 * display string and color from resources once and sets up the preference store, the service and a
 * DelayedFinisher. It does not assign the views, so actionButton and the others must be set before
 * refreshButton, setButtonAction or showUnavailable run. refreshButton walks a fixed chain of
 * checks on the commodity and the user's points, and a failing check usually disables the button
 * through setButtonAction and returns. showDialog keeps at most one CustomDialog open, and release
 * dismisses what is still shown and clears the finisher's handler.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jallalor.jizhang.mymoney.enti.CommodityBean;
import com.jallalor.jizhang.mymoney.ui.ac.CommodityDetailActivity;

public class CommodityDetailPresenter implements Releasable2 {

    /**
     * 上下文
     */
    public Context context;

    public PreferenceStore preferenceStore;

    /**
     * 商品
     */
    public CommodityBean commodity;

    /**
     * Points the user holds. refreshButton compares them with the commodity's required points, and
     * only when isNonNegativeLong accepts the value.
     */
    public long userPoints;

    /**
     * 页面
     */
    public CommodityDetailActivity activity;

    public String emptyText;

    public String notAvailableText;

    public String notFoundText;

    public String soldOutText;

    public String soldOutButtonText;

    public int enabledBackgroundColor;

    public int disabledBackgroundColor;

    public int enabledTextColor;

    public int disabledTextColor;

    public String pendingText;

    public String noticeText;

    public String noPurchaseText;

    public String limitText;

    public String loginText;

    public String requiredPointsText;

    public String exchangeSuccessText;

    public String exchangingText;

    /**
     * 开放日期提示格式
     */
    public String openSaleFormat;

    public String exchangedText;

    public String alreadyExchangedText;

    public String limitFormat;

    public String invalidSaleText;

    public String timeMismatchText;

    public String closedText;

    public String loadErrorText;

    public String pointsText;

    public String unknownErrorText;

    /**
     * Day from DateUtils.currentWeek(). refreshButton matches its day against the sale days and
     * its year and month against the commodity's response time, and rebuilds it when it is null.
     */
    public CalendarDay tokenStore;

    public CommodityService requestHelper;

    /**
     * 弹窗
     */
    public CustomDialog dialogHolder;

    public ImageView imageView;

    public TextView descView;

    public TextView titleView;

    public TextView priceView;

    public TextView statusView;

    public TextView timeView;

    public TextView pointsView;

    public TextView stockView;

    public int selectedIndex = -1;

    public Button actionButton;

    public ConstraintLayout rootLayout;

    public TextView loadingText;

    /**
     * Only its dialog is used here, dismissed by release; null is allowed.
     */
    public PermissionHelper subscription;

    /**
     * Created in the constructor, so release can clear its handler without a null check.
     */
    public DelayedFinisher loader;

    /**
     * All text and color lookups happen here, so later calls only read fields.
     */
    public CommodityDetailPresenter(final CommodityDetailActivity activity, final CommodityBean commodity, final long userPoints) {
        this.activity = activity;
        Context context = this.context = activity.getApplicationContext();
        this.commodity = commodity;
        this.userPoints = userPoints;
        Resources res = context.getResources();
        this.emptyText = res.getString(R.string.eq);
        this.notAvailableText = res.getString(R.string.im);
        this.notFoundText = res.getString(R.string.ii);
        this.soldOutText = res.getString(R.string.er);
        this.soldOutButtonText = res.getString(R.string.xt);
        this.enabledBackgroundColor = res.getColor(R.color.ks);
        this.disabledBackgroundColor = res.getColor(R.color.cs);
        this.enabledTextColor = res.getColor(R.color.ku);
        this.disabledTextColor = res.getColor(R.color.g_);
        this.pendingText = res.getString(R.string.p_);
        this.noticeText = res.getString(R.string.m8);
        res.getString(R.string.dj);
        this.noPurchaseText = res.getString(R.string.v2);
        this.limitText = res.getString(R.string.ja);
        this.loginText = res.getString(R.string.hg);
        this.requiredPointsText = res.getString(R.string.p1);
        this.exchangeSuccessText = res.getString(R.string.v4);
        this.exchangingText = res.getString(R.string.hh);
        this.openSaleFormat = res.getString(R.string.v6);
        this.exchangedText = res.getString(R.string.v5);
        this.alreadyExchangedText = res.getString(R.string.kh);
        this.limitFormat = res.getString(R.string.v_);
        this.invalidSaleText = res.getString(R.string.gb);
        this.timeMismatchText = res.getString(R.string.fx);
        this.closedText = res.getString(R.string.yn);
        this.loadErrorText = res.getString(R.string.p7);
        this.pointsText = res.getString(R.string.gs);
        this.unknownErrorText = res.getString(R.string.vb);
        this.tokenStore = DateUtils.currentWeek();
        preferenceStore = PreferenceStore.getInstance(context);
        this.requestHelper = new CommodityService(context);
        LocalBroadcastManager.getInstance(context);
        loader = new DelayedFinisher(this.activity);
    }

    /**
     * Shared disabled state: every call first applies the disabled background and text colors,
     * whatever listener is given. A null listener is replaced by one that does nothing, so a tap
     * is consumed with no effect.
     */
    public final void setButtonAction(View.OnClickListener listener) {
        this.actionButton.setBackgroundColor(this.disabledBackgroundColor);
        this.actionButton.setClickable(false);
        this.actionButton.setTextColor(this.disabledTextColor);
        if (listener == null) {
            this.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        } else {
            this.actionButton.setOnClickListener(listener);
        }
    }

    /**
     * The button keeps the disabled colors from setButtonAction, yet taps go to a
     * CommodityRefreshListener built around this presenter.
     */
    public static void onRefresh(final CommodityDetailPresenter presenter) {
        CommodityRefreshListener listener = new CommodityRefreshListener(presenter);
        presenter.setButtonAction(listener);
    }

    /**
     * Checks run in this order and stop at the first that applies: sale days and month, then
     * stock, then points for a logged-in user. The sale checks are skipped for types accepted by
     * isCodeFive, for type 99, or when openSale is empty. Only when no check applies does the
     * button get enabled colors and ActionClickListener5. A null commodity leaves the button
     * untouched.
     */
    public final void refreshButton() {
        final CommodityDetailPresenter presenter = this;
        CommodityBean commodity = this.commodity;
        if (commodity == null) {
            return;
        } else {
            final int type = commodity.getType();
            if (!ViewTextUtils.isCodeFive(type)) {
                if (!(type == 99)) {
                    String openSale = presenter.commodity.getOpenSale();
                    String[] urls = null;
                    if (!TextUtils.isEmpty(openSale)) {
                        // openSale is either a SEPARATOR-joined list or a single value accepted by
                        // isDigits. Anything else leaves urls null, and the button is disabled.
                        if (openSale.contains(AppConstants.SEPARATOR)) {
                            urls = openSale.split(AppConstants.SEPARATOR);
                        } else if (CollectionUtil.isDigits(openSale)) {
                            urls = new String[1];
                            urls[0] = openSale;
                        }
                        if (CollectionUtil.isEmptyStringArray(urls)) {
                            CollectionUtil.showToast(presenter.context, presenter.invalidSaleText);
                            presenter.setButtonAction(null);
                            return;
                        }

                        // The current day is computed again if it is missing. If it is still null
                        // the method returns, and the button keeps whatever state it had.
                        if (presenter.tokenStore == null) {
                            presenter.tokenStore = DateUtils.currentWeek();
                        }
                        if (presenter.tokenStore == null) {
                            return;
                        }

                        String responseTime = presenter.commodity.getResponseTime();
                        // Only a response time longer than seven characters is checked. Its first
                        // seven characters must equal DateUtils.formatYearWeek for the current
                        // year and month; otherwise a long toast shows timeMismatchText and the
                        // button is disabled.
                        if (!TextUtils.isEmpty(responseTime) && responseTime.length() > 7) {
                            String yearMonth = responseTime.substring(0, 7);
                            CalendarDay day = presenter.tokenStore;
                            String currentYearMonth = DateUtils.formatYearWeek(day.year, day.month);
                            if (!TextUtils.equals(yearMonth, currentYearMonth)) {
                                CollectionUtil.showLongToast(presenter.context, presenter.timeMismatchText);
                                presenter.setButtonAction(null);
                                return;
                            }
                        }

                        // Today's day number, as a string, must be one of the sale days. Example:
                        // with openSale split into 5 and 20, day 20 passes. Day 21 shows
                        // openSaleFormat filled with the whole openSale string, and then puts the
                        // limitFormat text on the button.
                        boolean isFound = CollectionUtil.isInArray(String.valueOf(presenter.tokenStore.day), urls);
                        if (!isFound) {
                            String errorText = String.format(presenter.openSaleFormat, openSale);
                            CollectionUtil.showLongToast(presenter.context, errorText);
                            presenter.showUnavailable(openSale);
                            return;
                        }
                    }
                }
            }

            // An inventory that is not positive means the item is sold out.
            int inventory = presenter.commodity.getInventory();
            boolean isNotEmpty = AppUtils2.isNotPositiveInt(inventory);
            if (isNotEmpty) {
                CollectionUtil.showLongToast(presenter.context, presenter.soldOutText);
                // The button text is changed only here, so a sold-out item keeps soldOutButtonText
                // until something else sets the text.
                presenter.actionButton.setText(presenter.soldOutButtonText);
                presenter.setButtonAction(null);
                return;
            }

            // A negative point count skips the points check and falls through to enabling the
            // button.
            boolean isCountValid = AppUtils2.isNonNegativeLong(presenter.userPoints);
            if (isCountValid) {
                // The store is fetched again if it was cleared, since isLoggedIn reads it.
                if (presenter.preferenceStore == null) {
                    presenter.preferenceStore = PreferenceStore.getInstance(presenter.context);
                }

                PreferenceStore store = presenter.preferenceStore;
                // Too few points keeps the button tappable but sends the tap to
                // DetailDialogClickListener.
                if (ErrorHandler.isLoggedIn(store) && presenter.userPoints < (long) presenter.commodity.getPoints()) {
                    DetailDialogClickListener lackPointsListener = new DetailDialogClickListener(presenter);
                    presenter.setButtonAction(lackPointsListener);
                    return;
                }
            }

            // Every check passed: the button gets the enabled colors, becomes clickable, and its
            // taps are handled by ActionClickListener5.
            presenter.actionButton.setBackgroundColor(presenter.enabledBackgroundColor);
            actionButton.setClickable(true);
            actionButton.setTextColor(presenter.enabledTextColor);
            actionButton.setOnClickListener(new ActionClickListener5(presenter));
        }
    }

    /**
     * Any dialog from an earlier call is dismissed before a new one is built from layout cd. The
     * title view is filled only for a non-empty title, while the message and button text are set
     * as given. The close view mx only dismisses the dialog; whether the button listener also
     * closes it depends on that listener.
     */
    public final void showDialog(final String title, final String message, final String buttonText, final View.OnClickListener listener) {
        final CustomDialog dialog = this.dialogHolder;
        UiHelper.dismissDialog(dialog);
        Context context = (Context) this.activity;
        CustomDialog.DialogBuilder builder = UiHelper.buildDialog(context, R.layout.cd);
        if (!TextUtils.isEmpty(title)) {
            builder.setTextViewText(R.id.mb, title);
        }

        builder.setTextViewText(R.id.ma, message);
        builder.setTextViewText(R.id.mz, buttonText);
        builder.setOnClickListener2(R.id.mz, listener);
        builder.setOnClickListener2(R.id.mx, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UiHelper.dismissDialog(CommodityDetailPresenter.this.dialogHolder);
            }
        });
        // Keeping the new dialog here lets the close button, the next showDialog and release
        // dismiss it.
        this.dialogHolder = builder.create();
        this.dialogHolder.show();
    }

    /**
     * Dismisses the permission helper's dialog when a helper is set, then this presenter's own
     * dialog, and removes pending work from the finisher's handler.
     */
    @Override
    public void release() {
        PermissionHelper permissionHelper = this.subscription;
        if (permissionHelper != null) {
            UiHelper.dismissDialog(permissionHelper.dialog);
        }

        UiHelper.dismissDialog(this.dialogHolder);
        JsonArrayUtil.clearHandler(this.loader.handler);
    }

    /**
     * Example: limitFormat is filled with the raw openSale string, so sale days joined by the
     * separator appear exactly as stored. The button is then disabled through setButtonAction.
     */
    public final void showUnavailable(String openSale) {
        String text = String.format(this.limitFormat, openSale);
        this.actionButton.setText((CharSequence) text);
        this.setButtonAction((View.OnClickListener) null);
    }
}
