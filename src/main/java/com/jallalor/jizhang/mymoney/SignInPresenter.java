/*
 * Drives a sign-in calendar screen. The constructor caches strings, drawables and colors and
 * creates the ListAdapter model. changeMonth rebuilds dayList and calls loadMonth, whose callback
 * marks signed days and binds them to a seven-column grid through markDays and bindCalendar.
 * monthRequestSeq drops late responses, requesting records whether the current month loaded, and
 * signInEnabled gates submitSignIn. The action button, tip dialog and sign dialog lead to
 * submitSignIn or to the reward request, which onAdDone sends with signId.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallalor.jizhang.mymoney.enti.SignInCaleResBean;
import com.jallalor.jizhang.mymoney.enti.SignInResBean;
import com.jallalor.jizhang.mymoney.gu.SignInCalendarAdapter;
import com.jallalor.jizhang.mymoney.ui.ac.SignInActivity;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class SignInPresenter implements CalendarDayCallback, Releasable2, RewardAdListener {
    public Activity activity;
    public Context appContext;
    public String errorMessage;
    public String emptyTip;
    public String defaultTip;
    public String networkErrorText;
    public Drawable enabledBackground;
    public Drawable disabledBackground;
    public int enabledColor;
    public int disabledColor;
    public String signedTitle;
    public String rewardLabel;
    public String pointsLabel;
    public String signedNoneText;
    public String signedLabel;
    public String prefixLabel;
    public String signedPrefix;
    public String continuousSignText;
    public String totalSignText;
    public String dateLabel;
    public String couponLabel;
    public String pointsText;
    public String noChanceText;
    public String ratioText;
    public String rewardText;
    public String tipMessageA;
    public String tipMessageFormat;
    public String tipMessageB;
    public String rulesText;
    public String retryText;
    public String continuousHint;
    public String totalHint;
    public String continuousDaysFormat;
    public String totalDaysFormat;
    public String continuousDefault;
    public String okText;
    public String cancelText;
    public String closeText;
    public String signedTipText;
    public String summaryFormat;
    public String closeLabel;
    public String loadingMessage;
    public String pointsFormat;
    public String titleActionText;
    public String retryLabel;
    public String outOfChanceText;
    public String totalSignHint;
    /**
     * Declared as LoaderContract, but every use casts it to ListAdapter; the constructor assigns a
     * ListAdapter, so the casts hold as long as no other type is assigned.
     */
    public LoaderContract signInModel;
    public DelayedFinisher adHelper;
    public EventTracker tracker;
    public PreferenceStore prefs;

    /**
     * Used as the base for buildMonthDays and sent with the signIn request.
     */
    public CalendarDay calendarInfo;
    public String dateString;
    /**
     * Compared with year and month to decide whether the displayed month can be acted on; any
     * other month makes taps and the action button inactive.
     */
    public int initialYear;
    public int initialMonth;
    public SignInResBean signInInfo;
    /**
     * Set to false when the current month fails to load or returns null, and to true only after
     * the current month loads successfully.
     */
    public AtomicBoolean requesting;
    /**
     * Starts false, so submitSignIn only shows a toast until something sets this to true.
     */
    public AtomicBoolean signInEnabled; // 控制签到

    public AdManager adLoader;
    /**
     * Set by requestSignIn (0 for a null bean) and read in onAdDone; it stays 0 if requestSignIn
     * never ran.
     */
    public int signId;
    public int year;
    public int month;
    /**
     * Records which format string and which count the summary last showed: continuous days or
     * total days.
     */
    public String displayedSummary;
    public int displayedDays;
    /**
     * Updated only by a successful month load; onItemClick uses it to choose the dialog text.
     */
    public int couponNum;
    public List<CalendarDay> dayList;
    public SignInCalendarAdapter calendarAdapter;
    public CustomDialog tipDialog;
    public Dialog dialog;
    /**
     * Each loadMonth increments this, and its callbacks act only if the value is unchanged.
     * Example: loading month 3 and then month 4 gives sequence numbers 1 and 2, so a late reply
     * for month 3 sees 1 != 2 and does nothing.
     */
    public int monthRequestSeq;

    /**
     * The constructor does not set these views, and the methods below use them without null
     * checks, so they must be assigned before loadMonth, submitSignIn or the dialogs run.
     */
    public ConstraintLayout topLayout;
    public TextView yearView;
    public TextView monthView;
    public TextView summaryView;
    public TextView tipView;
    public TextView couponCountView;
    public ConstraintLayout emptyLayout;
    public TextView titleView;
    public TextView subtitleView;
    public TextView hintView;
    public TextView totalView;
    public ConstraintLayout actionLayout;
    public TextView actionText;
    public ConstraintLayout loadingLayout;
    public TextView loadingText;
    public ConstraintLayout bottomLayout;
    public NestedScrollView calendarScrollView;
    public RecyclerView calendarRecycler;
    public TextView titleActionView;
    public TextView userNameView;
    public ConstraintLayout nameLayout;
    public ConstraintLayout nextMonthLayout;
    public ConstraintLayout adLayout;
    public TextView signRuleText;
    public TextView couponRuleText;
    public TextView otherDescText;

    public SignInPresenter(SignInActivity target, SignInResBean signInResBean) {
        this.activity = target;
        this.appContext = target.getApplicationContext();
        this.signInInfo = signInResBean;

        // Strings are read once here from the activity's resources; later changes to the resources
        // do not reach these fields.
        Resources resources = activity.getResources();
        signedTitle = resources.getString(R.string.hg);
        signedPrefix = resources.getString(R.string.hh);
        continuousDaysFormat = resources.getString(R.string.ic);
        totalDaysFormat = resources.getString(R.string.i8);
        prefixLabel = resources.getString(R.string.x7);
        signedLabel = resources.getString(R.string.f0);
        signedNoneText = resources.getString(R.string.xh);
        pointsLabel = resources.getString(R.string.jp);
        rewardLabel = resources.getString(R.string.jo);
        resources.getString(R.string.jb);
        errorMessage = resources.getString(R.string.ga);
        emptyTip = resources.getString(R.string.x8);
        defaultTip = resources.getString(R.string.ff);
        networkErrorText = resources.getString(R.string.p1);

        enabledBackground = resources.getDrawable(R.drawable.e2);
        disabledBackground = resources.getDrawable(R.drawable.hy);
        enabledColor = resources.getColor(R.color.ku);
        disabledColor = resources.getColor(R.color.cr);

        titleActionText = resources.getString(R.string.xc);
        String continuousSignLabel = resources.getString(R.string.y1);
        String totalSignLabel = resources.getString(R.string.ht);

        // The prefix and label are joined into one piece of text; continuousDefault is built the
        // same way, so both fields hold the same text.
        continuousSignText = AppUtils.appendTwo(new StringBuilder(), prefixLabel, continuousSignLabel);
        totalSignText = AppUtils.appendTwo(new StringBuilder(), prefixLabel, totalSignLabel);
        dateLabel = resources.getString(R.string.wt);
        couponLabel = resources.getString(R.string.xf);
        pointsText = resources.getString(R.string.gd);
        noChanceText = resources.getString(R.string.a35);
        ratioText = resources.getString(R.string.a34);
        rewardText = resources.getString(R.string.rp);
        tipMessageA = resources.getString(R.string.ex);
        tipMessageFormat = resources.getString(R.string.ey);

        tipMessageB = resources.getString(R.string.gs);
        rulesText = resources.getString(R.string.xe);
        retryText = resources.getString(R.string.ez);
        // signedLabel and the total label are joined here, in contrast to totalSignText, which
        // uses prefixLabel.
        totalSignHint = AppUtils.appendTwo(new StringBuilder(), signedLabel, totalSignLabel);
        loadingMessage = resources.getString(R.string.c5);
        pointsFormat = resources.getString(R.string.xl);
        continuousDefault = AppUtils.appendTwo(new StringBuilder(), prefixLabel, continuousSignLabel);
        okText = resources.getString(R.string.gv);
        cancelText = resources.getString(R.string.gw);
        String sActionHintFormat = resources.getString(R.string.gy);
        // A single hint format string is combined with each of the two labels.
        continuousHint = AppUtils.concat(sActionHintFormat, continuousSignLabel);
        totalHint = AppUtils.concat(sActionHintFormat, totalSignLabel);
        closeText = resources.getString(R.string.gz);
        signedTipText = resources.getString(R.string.h0);
        summaryFormat = resources.getString(R.string.xk);
        closeLabel = resources.getString(R.string.pg);
        retryLabel = resources.getString(R.string.xi);
        outOfChanceText = resources.getString(R.string.a2a);

        // signInModel is a ListAdapter from this point, which the casts in loadMonth, onAdDone,
        // submitSignIn and requestSignIn rely on.
        signInModel = new ListAdapter(appContext);
        signInEnabled = new AtomicBoolean(false);
        requesting = new AtomicBoolean(false);
        adHelper = new DelayedFinisher(target);
        tracker = new EventTracker(appContext);
        prefs = PreferenceStore.getInstance(appContext);
    }

    /**
     * This callback and the next three do nothing; the presenter acts only on ad failure, load,
     * ready and done.
     */
    @Override
    public void onRewardVerify(Map<String, Object> map) {
    }

    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdClick() {
    }

    @Override
    public void onAdClose() {
    }

    /**
     * A tap opens the tip dialog only when the adapter exists, the current month is shown, and the
     * first flag is Boolean false; if the flag is true, a toast is shown instead.
     */
    @Override
    public void onItemClick(int position, Object... flag) {
        if (calendarAdapter == null) return;

        // Example: with initialMonth 6, a tap while month 5 of the same year is shown is ignored.
        boolean modifiable = initialYear == year && initialMonth == month;
        if (!modifiable) return;

        // An empty or non-Boolean first flag ends the method without any feedback.
        if (CollectionUtil.isEmptyVarargs(flag))
            return;
        Object firstFlag = flag[0];
        if (!(firstFlag instanceof Boolean))
            return;
        if ((Boolean) firstFlag) {
            CollectionUtil.showToast(appContext, signedNoneText);
            return;
        }

        // getItem returns Object, so the item is cast; a null item stops here before any dialog
        // work.
        CalendarDay calendarDay = (CalendarDay) calendarAdapter.getItem(position);
        if (calendarDay == null) {
            return;
        }
        // Any previous tip dialog is dismissed first, so only one is showing.
        UiHelper.dismissDialog(tipDialog);

        // The dialog width is 80% of the screen width, truncated to an int; a 1080 px screen gives
        // 864 px.
        CustomDialog.DialogBuilder dialogBuilder = UiHelper.buildDialog(activity, R.layout.ce,
                R.style.to, (int) (AppUtils2.getScreenWidth(activity) * 0.8f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A positive couponNum puts that number into tipMessageFormat and uses signedLabel on the
        // button; zero or less gives tipMessageA and tipMessageB.
        boolean validNum = AppUtils2.isPositiveInt(couponNum);
        String message = validNum ? String.format(tipMessageFormat, couponNum) : tipMessageA;
        String actionText = validNum ? signedLabel : tipMessageB;
        dialogBuilder.setTextViewText(R.id.me, message); // tip
        dialogBuilder.setButtonText(R.id.mf, actionText);
        // The action listener receives the tapped day and whether the coupon count was positive.
        dialogBuilder.setOnClickListener2(R.id.mf,
                new ActionClickListener11(this, calendarDay, validNum));
        dialogBuilder.setOnClickListener2(R.id.mc,
                new OwnerClickListener2(this));
        tipDialog = dialogBuilder.create();
        tipDialog.show();
    }

    /**
     * Runs after the ad finishes and asks for the reward using the signId saved by requestSignIn.
     */
    @Override
    public void onAdDone() {
        ((ListAdapter) signInModel).requestSignReward(signId, new SignRewardCallback(this));
    }

    /**
     * Each early exit hides the loading layout, so a spinner shown by the caller does not stay on
     * screen.
     */
    public final void submitSignIn() {
        if (!signInEnabled.get()) { // 还不能签到
            SystemUtils.makeGone(loadingLayout);
            CollectionUtil.showToast(appContext, couponLabel);
            return;
        }
        // The date is taken from the text of the views, not from the year and month fields, so it
        // matches only once a successful load has written them.
        String year = AppUtils.trimmedText(yearView);
        String month = AppUtils.trimmedText(monthView);
        if (TextUtils.isEmpty(year) || TextUtils.isEmpty(month)) {
            SystemUtils.makeGone(loadingLayout);
            CollectionUtil.showToast(appContext, errorMessage);
            return;
        }
        // The joined date must equal dateString exactly; if not, the loading layout is hidden and
        // nothing is sent, with no toast.
        String date = AppUtils.concat(year, month);
        if (!TextUtils.equals(date, dateString)) {
            SystemUtils.makeGone(loadingLayout);
            return;
        }
        loadingText.setText(loadingMessage);
        SystemUtils.makeVisible(loadingLayout);
        // Cleared before the request, so showRetryDialog uses defaultTip until signInInfo is set
        // again.
        signInInfo = null;
        ((ListAdapter) signInModel).signIn(calendarInfo, new SignInCallback(this));
    }

    /**
     * Placeholder state: a total-days message with the empty value, the first-time tip, and an
     * empty coupon count; the calendar itself is left as it is.
     */
    public final void showSummary() {
        String daysMessage = String.format(totalDaysFormat, ErrorMessages.EMPTY_VALUE);
        summaryView.setText(daysMessage);
        tipView.setText(emptyTip);
        couponCountView.setText(ErrorMessages.EMPTY_VALUE);
    }

    /**
     * Every ad outcome first hides the loading layout; failure and load show different toasts.
     */
    @Override
    public void onAdFailed(int sign) {
        SystemUtils.makeGone(loadingLayout);
        CollectionUtil.showToast(appContext, outOfChanceText);
    }

    @Override
    public void onAdLoaded() {
        SystemUtils.makeGone(loadingLayout);
        CollectionUtil.showToast(appContext, networkErrorText);
    }

    /**
     * adLoader is used here without a null check, so it must be set before an ad can report that
     * it is ready.
     */
    @Override
    public void onAdReady() {
        SystemUtils.makeGone(loadingLayout);
        adLoader.showAfterDelay();
    }

    /**
     * Stops pending handler work and dismisses both dialogs, so neither outlives the activity.
     */
    @Override
    public void release() {
        JsonArrayUtil.clearHandler(adHelper.handler);
        UiHelper.dismissDialog(dialog);
        UiHelper.dismissDialog(tipDialog);
    }

    /**
     * Returns true only when a load was started; the two false paths show different toasts.
     */
    public final boolean changeMonth(int year, int month) {
        // -1 is treated as a year with its own toast (noChanceText), separate from the
        // out-of-range case.
        if (year == -1) {
            CollectionUtil.showToast(appContext, noChanceText);
            return false;
        }

        // Both values must pass validation; otherwise year, month and dayList keep their previous
        // values.
        if (DateUtils.isValidYear(year) && DateUtils.isValidMonth(month)) {
            this.year = year;
            this.month = month;
            // dayList is rebuilt before the request. Only the latest request's callbacks act (see
            // monthRequestSeq), so responses for a month the user has left are dropped.
            dayList = AppUtils2.buildMonthDays(calendarInfo, year, month);
            loadMonth(this.year, this.month);
            return true;
        }
        // 超出范围
        CollectionUtil.showToast(appContext, errorMessage);
        return false;
    }

    /**
     * 加载月份数据
     */
    public final void loadMonth(int year, int month) {
        // Compared with the parameters, not the fields; changeMonth passes the fields, so the two
        // agree when called from there.
        final boolean currentMonth = initialYear == year && initialMonth == month;
        // Captured as a final local, so each callback compares against the sequence number of its
        // own request.
        final int requestSeq = ++monthRequestSeq;

        // Before the reply arrives, a month other than the initial one makes the action button
        // inactive, labeled with prefixLabel.
        if (!currentMonth) { // 切换到不是当前月份
            showDisabledAction(prefixLabel);
        }

        ResultCallback4 callback = new ResultCallback4() {
            @Override
            public void onSuccess(Object result, Object[] flag) {
                // A stale reply returns before touching any view or field.
                if (requestSeq != monthRequestSeq) return;
                SignInCaleResBean caleResBean = (SignInCaleResBean) result;
                List<CalendarDay> originData = dayList;
                // A null result shows the placeholder summary but does not rebind the calendar.
                if (caleResBean == null) {
                    showSummary();
                    if (currentMonth) {
                        requesting.set(false);
                    }
                } else {
                    int continuous = caleResBean.getContinuous();
                    int total = caleResBean.getTotal();
                    boolean disableContinuous = AppUtils2.isNotPositiveInt(continuous);
                    boolean disableTotal = AppUtils2.isNotPositiveInt(total);

                    String message;
                    // Continuous days are shown when both counts are zero or less, or when total
                    // is not greater than continuous. Example: continuous 3 and total 10 show
                    // total; 5 and 5 show continuous; -1 and 0 show continuous.
                    boolean counterLess = total <= continuous;
                    if (disableContinuous && disableTotal || counterLess) {
                        message = String.format(continuousDaysFormat, continuous);
                        displayedDays = continuous;
                        displayedSummary = continuousDaysFormat;
                    } else {
                        message = String.format(totalDaysFormat, total);
                        displayedDays = total;
                        displayedSummary = totalDaysFormat;
                    }
                    summaryView.setText(message);

                    // The empty tip is used when both counts are zero or less; any positive count
                    // gives the default tip.
                    if (AppUtils2.isNotPositiveInt(continuous)
                            && AppUtils2.isNotPositiveInt(total)) {
                        // 第一次签到
                        tipView.setText(emptyTip);
                    } else {
                        tipView.setText(defaultTip);
                    }

                    // Stored so that a later tap in onItemClick can choose its dialog text.
                    couponNum = caleResBean.getCouponNum();
                    couponCountView.setText(String.valueOf(couponNum));

                    // Normal and coupon days are marked into the same list; each markDays call
                    // rebinds, so after the second call the grid shows both sets.
                    int[] normalSign = caleResBean.getNormalSign();
                    markDays(originData, normalSign);

                    int[] couponSign = caleResBean.getCouponSign();
                    markDays(originData, couponSign);

                    // The views take the fields set by changeMonth, which submitSignIn later
                    // compares with dateString.
                    yearView.setText(String.valueOf(SignInPresenter.this.year));
                    monthView.setText(String.valueOf(SignInPresenter.this.month));

                    // Only a successful load of the current month sets this to true; other months
                    // leave it unchanged.
                    if (currentMonth) { // 当前月份才能点击
                        requesting.set(true);
                    }
                }
            }

            // Also called directly by loadMonth when there is no network or the token is empty,
            // with model.titleText as the argument.
            @Override
            public void onFailure(String... result) {
                if (requestSeq != monthRequestSeq) return;
                CollectionUtil.showToast(activity,
                        UiHelper.joinArgs(rewardLabel, signedTitle, result));

                // Binds dayList as rebuilt by changeMonth, without any signed days marked.
                List<CalendarDay> originData = dayList;

                showSummary();
                bindCalendar(originData);

                if (currentMonth) {
                    requesting.set(false);
                }
            }

            // This path shows the network toast and then resets the calendar in the same way as
            // onError.
            @Override
            public void onComplete() {
                if (requestSeq != monthRequestSeq) return;
                CollectionUtil.showToast(appContext, networkErrorText);
                List<CalendarDay> originData = dayList;
                refreshCalendar(SignInPresenter.this, originData, currentMonth);
            }

            // refreshCalendar runs the reset shared with onComplete.
            @Override
            public void onError(Exception exception) { // 加载日历信息异常
                if (requestSeq != monthRequestSeq) return;
                CollectionUtil.showToast(activity, signedPrefix + rewardLabel);
                List<CalendarDay> originData = dayList;
                refreshCalendar(SignInPresenter.this, originData, currentMonth);
            }
        };
        ListAdapter model = (ListAdapter) signInModel;
        // Requests only with a connection and a non-empty token; otherwise the failure path runs
        // with model.titleText. A throw from the API call is sent to the exception callback.
        if (CollectionUtil.isNetworkAvailable(model.context) && !TextUtils.isEmpty(model.secondaryValue)) {
            try {
                // The reply reaches the callback above through SignCalendarCallback, which also
                // holds the model.
                model.api.getSignCalendar(model.primaryValue, model.secondaryValue, year, month,
                        new SignCalendarCallback(model, callback));
            } catch (Exception e) {
                e.printStackTrace();
                callback.onError(e);
            }
        } else {
            // The failure path runs synchronously on the calling thread, before loadMonth returns.
            callback.onFailure(model.titleText);
        }
    }

    /**
     * Static helper shared by onComplete and onError: placeholder summary, unmarked calendar, and
     * requesting set to false for the current month.
     */
    public static void refreshCalendar(SignInPresenter presenter, List originData, boolean currentMonth) {
        presenter.showSummary();
        presenter.bindCalendar(originData);
        if (currentMonth) {
            presenter.requesting.set(false);
        }
    }

    /**
     * Marks a single day in dayList. This method does not call bindCalendar, so the grid changes
     * only when it is next bound.
     */
    public final void markSignedDay(String day) {
        if (TextUtils.isEmpty(day)) {
            return;
        }
        int dateDay = DateUtils.parseDay(day);
        // Only days 1 to 31 are marked; a parsed 0 or 32 is ignored.
        if (CollectionUtil.isInRangeOneToThirtyOne(dateDay)) {
            AppUtils2.markDay(dayList, dateDay);
        }
    }

    /**
     * A null bean counts as 0 unsigned entries, which leaves the button inactive with
     * signedNoneText.
     */
    public final void showSignState(SignInResBean signInResBean) {
        int item = 0;
        if (signInResBean != null) {
            item = signInResBean.getNoneSign();
        }
        String disableText = signedNoneText;
        boolean granted = AppUtils2.isPositiveInt(item);
        // Action code 2 is stored in the button listener and checked there through ResultChecker.
        if (granted) {
            setActionButton(2, signedLabel);
        } else {
            showDisabledAction(disableText);
        }
    }

    /**
     * The empty listener replaces any earlier action listener, so a tap does nothing.
     */
    public final void showDisabledAction(String text) {
        actionText.setTextColor(disabledColor);
        actionText.setText(text);
        actionLayout.setClickable(false);
        actionLayout.setBackground(disabledBackground);
        // The listener is a deliberate no-op.
        actionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * 设置操作按钮
     *
     * @param action 动作标记
     * @param text   文本
     */
    public final void setActionButton(final int action, String text) {
        actionText.setTextColor(enabledColor);
        actionText.setText(text);
        actionLayout.setClickable(true);
        actionLayout.setBackground(enabledBackground);
        // A new listener is installed on every call, replacing the one from the previous call.
        actionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Codes that neither check accepts make the tap do nothing.
                if (ResultChecker.isSignAction(action)) { // 签到
                    submitSignIn();
                } else if (ResultChecker.isDialogAction(action)) {
                    showRetryDialog(continuousSignText);
                }
            }
        });
    }

    /**
     * With signInInfo set, the message is summaryFormat filled with the continuous and unsigned
     * counts; otherwise it is defaultTip.
     */
    public final void showRetryDialog(String title) {
        String message = defaultTip;
        if (signInInfo != null) {
            int continuous = signInInfo.getContinuous();
            int noneSign = signInInfo.getNoneSign();
            message = String.format(summaryFormat, continuous, noneSign);
        }
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiHelper.dismissDialog(dialog);
            }
        };
        // The empty second argument hides the points line, the message goes into the sign text
        // slot, and closeLabel becomes the button that dismisses the dialog.
        showDialog(title, "", message, closeLabel, listener);
    }

    /**
     * An empty or null list shows the placeholder summary and leaves the adapter as it is.
     */
    public final void bindCalendar(List<CalendarDay> calendarDays) {
        if (CollectionUtil.isEmptyCollection(calendarDays)) {
            showSummary();
            return;
        }
        // The adapter and its seven-column grid are created only on the first non-empty bind.
        if (calendarAdapter == null) {
            calendarAdapter = new SignInCalendarAdapter(appContext, calendarDays, this);

            // Seven columns, so each row of the grid holds seven day cells.
            GridLayoutManager manager = new GridLayoutManager(activity, 7);
            calendarRecycler.setLayoutManager(manager);

            calendarRecycler.setAdapter(calendarAdapter);
        } else {
            // Later binds reuse the same adapter and only replace its data.
            calendarAdapter.setData(calendarDays);
        }
        // Every successful bind scrolls the calendar back to the top.
        UiHelper.scrollToTop(calendarScrollView);
    }

    /**
     * Days outside 1 to 31 are skipped. Example: days {0, 5, 32} mark only day 5.
     */
    public final void markDays(List<CalendarDay> calendarDays, int[] days) {
        if (!CollectionUtil.isEmptyIntArray(days) && !CollectionUtil.isEmptyCollection(calendarDays)) {
            for (int day : days) {
                // Each valid day is marked in the given list in place.
                if (CollectionUtil.isInRangeOneToThirtyOne(day))
                    AppUtils2.markDay(calendarDays, day);
            }
        }
        // Binds even when nothing was marked, so a null or empty day array still refreshes the
        // grid.
        bindCalendar(calendarDays);
    }

    /**
     * Builds the sign dialog from the bean and an optional title taken from result.
     */
    public final void requestSignIn(SignInResBean signInResBean, String... result) {
        // Nothing happens while the model reports a request in progress, not even the dialog.
        if (((ListAdapter) signInModel).isRequesting()) {
            // 正在请求数据时返回
            return;
        }
        boolean emptyBean = signInResBean == null;

        String points = AppUtils2.formatOrDefault(
                emptyBean ? "" : AppUtils2.positiveText(signInResBean.getSignPoints()), "", pointsFormat);

        // A null bean gives signId 0, which onAdDone later sends.
        signId = emptyBean ? 0 : signInResBean.getSignId();
        SignInDialogClickListener listener = new SignInDialogClickListener(this);
        String continuousLabel = continuousDefault;
        // The first result entry is the title; an empty array or an empty first entry falls back
        // to continuousDefault.
        String continuous = CollectionUtil.isEmptyStringArray(result) ? continuousLabel : result[0];

        if (TextUtils.isEmpty(continuous)) {
            continuous = continuousLabel;
        }
        // The points text goes into the optional points line, okText into the sign slot, and
        // cancelText onto the button that runs the sign-in listener.
        showDialog(continuous, points, okText, cancelText, listener);
    }

    /**
     * The arguments fill the title, the optional points line, the sign text and the action button,
     * in that order.
     */
    public final void showDialog(String title, String message, String sign,
                                 String action, View.OnClickListener listener) {
        // The previous dialog is dismissed before building the new one, even if the build below
        // returns early.
        UiHelper.dismissDialog(dialog);

        CustomDialog.DialogBuilder builder = UiHelper.buildDialog(activity, R.layout.ck);
        builder.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

        View dialogView = builder.contentView;
        // Without a content view the method returns; dialog still refers to the one just
        // dismissed.
        if (dialogView == null) {
            return;
        }
        builder.setTextViewText(R.id.mt, title);
        TextView pointsView = (TextView) dialogView.findViewById(R.id.ms);
        // A layout without the points view skips that line; an empty message hides the view
        // instead of showing blank space.
        if (pointsView != null) {
            builder.setTextViewText(R.id.ms, message);
            if (TextUtils.isEmpty(message)) {
                SystemUtils.makeGone(pointsView);
            } else {
                SystemUtils.makeVisible(pointsView);
            }
        }
        builder.setTextViewText(R.id.mr, sign);
        builder.setButtonText(R.id.mp, action);
        builder.setOnClickListener2(R.id.mp, listener);
        // The second button only dismisses the dialog.
        builder.setOnClickListener2(R.id.mq, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UiHelper.dismissDialog(dialog);
            }
        });
        // Kept in the field so that release, showDialog and the listeners can dismiss it later.
        dialog = builder.create();
        dialog.show();
    }

}
