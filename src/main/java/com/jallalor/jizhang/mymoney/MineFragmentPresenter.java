/*
 * Drives a fragment screen that shows the user's profile, points, monthly pay, income and balance,
 * budget and customer-service info. The constructor fills it with resource strings, colours and
 * helpers. refresh() is the entry point: it reads the login state, switches between the logged-in
 * and logged-out layouts, and wires the SignInPresenter2 sign button so its messages feed
 * updatePoints. loadAllData() then starts three independent loads (user, bill, budget), each gated
 * on a phone-format user id and a non-empty token. The loggedIn and userLoaded flags carry state
 * between refresh(), saveUser(), goToLogin() and onDataRefresh().
 */
package com.jallalor.jizhang.mymoney;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jallalor.jizhang.mymoney.cus.MyCircleProgress;
import com.jallalor.jizhang.mymoney.enti.BudgetBean;
import com.jallalor.jizhang.mymoney.enti.CustomerSerBean;
import com.jallalor.jizhang.mymoney.enti.DateTotalBill;
import com.jallalor.jizhang.mymoney.enti.UserBean;
import com.jallalor.jizhang.mymoney.ui.MiNewFragment;
import com.jallalor.jizhang.mymoney.ui.ac.LoginNewActivity;
import com.jallalor.jizhang.mymoney.ui.ac.MainNewActivity;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragmentPresenter implements Releasable2{

    public MiNewFragment fragment;
    public Context context;
    /**
     * Set from PreferenceStore.getInstance in the constructor. updateUserInfo falls back to the
     * same call if this field is null.
     */
    public PreferenceStore prefs;
    /**
     * Supplies the user id (primaryValue), the token (secondaryValue) and the fallback error text
     * (titleText) that every load in loadAllData checks.
     */
    public DataController repository;

    // ═══════════════════════════════════════════════════════════════
    // UI Components
    // ═══════════════════════════════════════════════════════════════
    public SwipeRefreshLayout refreshLayout;
    public NestedScrollView scrollView;
    public ConstraintLayout headerLayout;
    public ConstraintLayout loggedOutLayout;
    public ConstraintLayout loggedInLayout;
    public LinearLayout serviceLayout;
    public TextView serviceChannelView;
    public TextView serviceAccountView;
    public ClipboardManager clipboard;
    public ConstraintLayout copyLayout;
    public TextView copyView;
    public ConstraintLayout serviceCardLayout;
    public LinearLayout serviceContent;

    public Button loginButton;
    // ═══════════════════════════════════════════════════════════════
    // Header Personal Info
    // ═══════════════════════════════════════════════════════════════
    public CircleImageView avatarView;
    public TextView userIdView;
    public TextView nickNameView;

    // ═══════════════════════════════════════════════════════════════
    // Stats View
    // ═══════════════════════════════════════════════════════════════
    public TextView pointsView;
    public TextView ordersView;

    // ═══════════════════════════════════════════════════════════════
    // Function Entries
    // ═══════════════════════════════════════════════════════════════
    public ConstraintLayout vipLayout;
    public ConstraintLayout couponLayout;
    public ConstraintLayout orderLayout;
    public ConstraintLayout settingsLayout;
    public ConstraintLayout helpLayout;
    public ConstraintLayout feedbackLayout;
    public ConstraintLayout shareLayout;
    public ImageView messageDot;

    // ═══════════════════════════════════════════════════════════════
    // Budget View
    // ═══════════════════════════════════════════════════════════════
    public ConstraintLayout moreLayout;
    public TextView balanceLabel;
    public TextView payView;
    public TextView incomeView;
    public TextView balanceView;
    public TextView balanceHint;
    public ImageView arrowIcon;
    public TextView budgetLabel;
    public TextView budgetView;
    public TextView savingView;
    public TextView debtView;
    public TextView remainView;
    public TextView usedView;
    public MyCircleProgress progressRing;

    // ═══════════════════════════════════════════════════════════════
    // String Constants
    // ═══════════════════════════════════════════════════════════════
    public String logoutText;
    public String loginHint;
    public String budgetNotSetText;
    public String defaultNickName;
    public String defaultUserId;
    public String defaultChannel;
    public String defaultAccount;
    public String vipText;
    public String zeroText;
    public String pointsLabel;
    public String noDataText;
    public String overBudgetText;
    public String serviceTitle;
    public String serviceAppId;
    public String copySuccessText;
    public String copyFailText;
    public String copyLabel;

    // ═══════════════════════════════════════════════════════════════
    // Color Constants
    // ═══════════════════════════════════════════════════════════════
    public int colorPositive;
    public int colorNegative;

    // ═══════════════════════════════════════════════════════════════
    // Dynamic Delegates
    // ═══════════════════════════════════════════════════════════════
    public PermissionHelper mainController;
    /**
     * Created in the constructor with the fragment and prefs. refresh() binds loginButton to it
     * and points its successMessage and failureMessage at updatePoints.
     */
    public SignInPresenter2 controller;
    /**
     * Written by refresh() from ErrorHandler.isLoggedIn. onDataRefresh reads it to choose between
     * a login toast and the permission check.
     */
    public boolean loggedIn;
    /**
     * False until saveUser() runs, and false again after goToLogin(). While it is false, refresh()
     * reloads settings and loads data only when its argument allows it.
     */
    public boolean userLoaded;
    public boolean refreshing;
    /**
     * currentYear and currentMonth choose the bill and budget month. loadAllData checks both with
     * DateUtils before any bill or budget work.
     */
    public int currentYear;
    public int currentMonth;
    /**
     * Cleared by refresh() when logged out and by loadAllData before each bill lookup.
     */
    public DateTotalBill billSummary;
    public BudgetBean budgetInfo;
    public CalendarDay currentDate;
    public String copyHint;

    public MineFragmentPresenter(MiNewFragment fragment) {
        this.fragment = fragment;
        // The fragment must be attached here: getActivity() is dereferenced at once, so a detached
        // fragment throws NullPointerException.
        Context context = fragment.getActivity().getApplicationContext();
        this.prefs = PreferenceStore.getInstance(context);
        this.context = context;
        this.repository = new DataController(context);
        this.controller = new SignInPresenter2(fragment, prefs);

        Resources resources = context.getResources();
        defaultNickName = resources.getString(R.string.wr);
        defaultUserId = resources.getString(R.string.wq);
        loginHint = resources.getString(R.string.p_);
        defaultChannel = resources.getString(R.string.hg);
        defaultAccount = resources.getString(R.string.hh);
        vipText = resources.getString(R.string.ct);
        pointsLabel = resources.getString(R.string.j9);
        noDataText = resources.getString(R.string.c9);
        overBudgetText = resources.getString(R.string.q8);
        budgetNotSetText = resources.getString(R.string.gc);
        zeroText = resources.getString(R.string.vp);
        resources.getString(R.string.bu);
        serviceTitle = resources.getString(R.string.u2);
        // The account text that resetServiceInfo shows by default.
        serviceAppId = "1234567890";

        // colorPositive and colorNegative go to AppUtils2.showBudget when refresh() resets the
        // budget views.
        colorPositive = resources.getColor(R.color.ai);
        colorNegative = resources.getColor(R.color.ks);
        logoutText = resources.getString(R.string.x7);

        copySuccessText = resources.getString(R.string.p4);
        copyFailText = resources.getString(R.string.fh);
        copyLabel = resources.getString(R.string.p5);
        copyHint = resources.getString(R.string.pb);

        clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }



    /**
     * Runs three loads in order: the user, then the bill for currentYear/currentMonth, then the
     * budget for the same month. A failure in one does not stop the next. Each load reports to its
     * own callback: onFailure with repository.titleText when the id or token check fails, onError
     * when preparing or sending the request throws, and onSuccess directly for a cached bill or
     * budget.
     */
    public final void loadAllData() {
        if (refreshing) refreshing = false;

        DataController repo = this.repository;
        UserRefreshCallback callback = new UserRefreshCallback(this);
        String userId = repo.primaryValue;
        String token = repo.secondaryValue;
        String ermsg = repo.titleText;

        // The gate shared by all three loads. A userId that StringUtils2.isPhoneFormat rejects, or
        // an empty token, sends titleText to onFailure and no request is made.
        boolean tokenOk = StringUtils2.isPhoneFormat(userId) && !TextUtils.isEmpty(token);
        if (tokenOk) {
            try {
                ServerDataLoader dataLoader = repo.dataLoader;
                UserFetchCallback cb = new UserFetchCallback(repo, callback);
                // The endpoint is ApiUrlProvider.randomApiUrl() joined with
                // Constants.PATH_GET_USER. The body is the toString of what UiHelper.requestJson
                // builds from the id and token.
                String baseUrl = ApiUrlProvider.randomApiUrl() + Constants.PATH_GET_USER;
                Object send = UiHelper.requestJson(dataLoader.appContext, userId, token);
                dataLoader.requestData(baseUrl, send.toString(), userId, token, cb);
            } catch (Exception e) {
                // Exceptions from preparing or sending are turned into callback.onError and do not
                // escape loadAllData.
                e.printStackTrace();
                callback.onError(e);
            }
        } else {
            callback.onFailure(ermsg);
        }

        int year = this.currentYear;
        int month = this.currentMonth;
        boolean billArgsOk = DateUtils.isValidYear(year) && DateUtils.isValidMonth(month);

        // Bill load. With an invalid year or month it only shows the budgetNotSetText toast.
        // Otherwise it clears billSummary, uses the bill repo2.getBill finds for that month, or
        // fetches it through the data loader when none is found.
        if (billArgsOk) {
            this.billSummary = null;
            DataController repo2 = this.repository;
            BillCallback2 callback2 = new BillCallback2(this);
            String userId2 = repo2.primaryValue;
            String token2 = repo2.secondaryValue;
            String ermsg2 = repo2.titleText;

            boolean tokenOk2 = StringUtils2.isPhoneFormat(userId2) && !TextUtils.isEmpty(token2);
            if (tokenOk2) {
                DateTotalBill bill = repo2.getBill(userId2, year, month);
                if (bill != null) {
                    // The callback receives a new DateTotalBill built from the cached income, pay
                    // and balance, not the cached object itself.
                    DateTotalBill good = new DateTotalBill(bill.income, bill.pay, bill.balance);
                    callback2.onSuccess(good, new Object[0]);
                } else {
                    try {
                        BillFetchTask cb2 = new BillFetchTask(repo2, callback2);
                        repo2.dataLoader.fetchBill(userId2, token2, year, month, cb2);
                    } catch (Exception exx) {
                        exx.printStackTrace();
                        callback2.onError(exx);
                    }
                }
            } else {
                callback2.onFailure(ermsg2);
            }
        } else {
            CollectionUtil.showToast(context, budgetNotSetText);
        }

        int year3 = this.currentYear;
        int month3 = this.currentMonth;
        boolean budgetArgsOk = DateUtils.isValidYear(year3) && DateUtils.isValidMonth(month3);
        // Budget load, following the bill branch. The cache lookup goes through
        // repo3.imageLoader.getBudget, a cached BudgetBean is passed on as it is, and budgetInfo
        // is not cleared first.
        if (budgetArgsOk) {
            DataController repo3 = this.repository;
            BudgetCallback callback3 = new BudgetCallback(this);
            String userId3 = repo3.primaryValue;
            String token3 = repo3.secondaryValue;
            String ermsg3 = repo3.titleText;

            boolean tokenOk3 = StringUtils2.isPhoneFormat(userId3) && !TextUtils.isEmpty(token3);
            if (tokenOk3) {
                BudgetBean budget = repo3.imageLoader.getBudget(userId3, year3, month3);
                if (budget != null) {
                    callback3.onSuccess(budget, new Object[0]);
                } else {
                    try {
                        BudgetRequestCallback cb3 = new BudgetRequestCallback(repo3, callback3);
                        repo3.dataLoader.fetchBudget(userId3, token3, year3, month3, cb3);
                    } catch (Exception exx) {
                        exx.printStackTrace();
                        callback3.onError(exx);
                    }
                }
            } else {
                callback3.onFailure(ermsg3);
            }
        } else {
            CollectionUtil.showToast(context, budgetNotSetText);
        }
    }

    /**
     * Restores the default customer-service texts. updateCustomerService uses it whenever its data
     * is null, incomplete or yields no title.
     */
    public final void resetServiceInfo() {
        serviceChannelView.setText(serviceTitle);
        serviceAccountView.setText(serviceAppId);
    }
    /**
     * 更新积分UI显示
     *
     * @param characterinfo 要显示的积分字符串
     */
    public final void updatePoints(String characterinfo) {
        // Empty input and input rejected by CollectionUtil.isDigits leave the view unchanged.
        if (TextUtils.isEmpty(characterinfo)) return;
        if (!CollectionUtil.isDigits(characterinfo)) return;

        // The current points text is read with AppUtils.trimmedText. If it is empty, the new value
        // is shown as it is. Otherwise the two are combined, e.g. "120" on screen and "30"
        // received sets the view to AmountCalcUtil.add("120", "30").
        String old = AppUtils.trimmedText(pointsView);
        if (TextUtils.isEmpty(old)) {
            pointsView.setText(characterinfo);
        } else {
            final String formatText = AmountCalcUtil.add(old, characterinfo);
            // The combined text is applied later, through the view's message queue, while the
            // empty-view case sets it at once. formatText is final so the anonymous Runnable can
            // capture it.
            pointsView.post(new Runnable() {
                @Override
                public void run() {
                    pointsView.setText(formatText);
                }
            });
        }
    }



    /**
     * Reads controller without a null check; the constructor sets it.
     */
    @Override
    public void release() {
        // The sign state goes back to -1, as before its query answers.
        SignInPresenter2 controller = this.controller;
        JsonArrayUtil.clearHandler(controller.handler);
        UiHelper.dismissDialog(controller.dialog);
        controller.signState = -1;
    }

    /**
     * Opens the login screen with type 37 and request code 23. userLoaded is reset first, so the
     * next refresh() takes the settings-reload path.
     */
    public final void goToLogin() {
        Intent intent = new Intent(fragment.getActivity(), LoginNewActivity.class);
        intent.putExtra(Constants.EXTRA_TYPE, 37);
        userLoaded = false;
        fragment.startActivityForResult(intent, 23);
    }

    /**
     * Logged-out users get the loginHint toast. Logged-in users trigger
     * mainController.checkPermissions with a ChannelBinder for this presenter. When the host is
     * not a MainNewActivity, findMainController gives null and nothing happens.
     */
    public static void onDataRefresh(MineFragmentPresenter ins) {
        if (!ins.loggedIn) {
            CollectionUtil.showToast(ins.context, ins.loginHint);
        } else {
            if (ins.mainController == null) ins.mainController = ins.findMainController();
            if (ins.mainController != null) ins.mainController.checkPermissions(new ChannelBinder(ins));
        }
    }

    /**
     * A user with a phone-format id and a non-empty token makes the repository reload with them
     * and requests that user's reward message. Any other input, including null, reloads settings,
     * requests the reward message with nulls, and drops both message callbacks, so updatePoints is
     * no longer fed. userLoaded becomes true on both paths.
     */
    public final void saveUser(UserBean user) {

        if (user != null) {
            String userId = user.getId();
            String token = user.getToken();
            boolean tokenOk = StringUtils2.isPhoneFormat(userId);
            tokenOk &= !TextUtils.isEmpty(token);

            if (tokenOk) {
                repository.reload(userId, token);
                controller.showRewardMessage(userId, token);
                userLoaded = true;
                return;
            }
        }

        repository.loadSettings();
        controller.showRewardMessage((String) null, (String) null);
        controller.successMessage = null;
        controller.failureMessage = null;
        userLoaded = true;
    }
    public final void updateUserInfo(UserBean user) {
        // A null user still gets an avatar load, with an empty URL, before the early return below.
        String headImgUrl = user != null ? user.getHeadImg() : "";
        AppUtils2.showAvatar(this.context, this.prefs == null ? PreferenceStore.getInstance(this.context) : this.prefs, headImgUrl, avatarView, true);
        if (user == null) {
            pointsView.setText(AppConstants.EMPTY_COUNT);
            ordersView.setText(AppConstants.EMPTY_COUNT);
            SystemUtils.makeGone(messageDot);
            return;
        }
        String userId = user.getId();
        String nickName = user.getNickName();
        long points = user.getPoints();
        int ordersNum = user.getOrdersNum();
        int unreadMsg = user.getMessage();

        // Id and nickname are written only together. If either check fails, both views keep their
        // earlier text, such as the values refresh() copied from prefs.
        boolean tokenOk = StringUtils2.isPhoneFormat(userId);
        tokenOk &= !TextUtils.isEmpty(nickName);
        if (tokenOk) {
            userIdView.setText(userId);
            nickNameView.setText(nickName);
        }
        // Points and order count are each shown only when the AppUtils2 check accepts them,
        // otherwise the old text stays. The message dot shows only when isPositiveInt accepts the
        // unread count.
        if (AppUtils2.isNonNegativeLong(points)) {
            pointsView.setText(String.valueOf(points));
        }
        if (AppUtils2.isNonNegativeInt(ordersNum)) {
            ordersView.setText(String.valueOf(ordersNum));
        }
        if (AppUtils2.isPositiveInt(unreadMsg)) {
            SystemUtils.makeVisible(messageDot);
        } else {
            SystemUtils.makeGone(messageDot);
        }
    }

    public static void updateCustomerService(MineFragmentPresenter ins,
                                              CustomerSerBean info) {
        // The service content is made visible first, whatever the data. Null info, or an empty
        // channel or account, then falls back to resetServiceInfo.
        SystemUtils.makeVisible(ins.serviceContent);
        if (info == null) {
            ins.resetServiceInfo();
        } else {
            String channel = info.getChannel();
            String account = info.getAccount();
            boolean ok = !TextUtils.isEmpty(channel);
            ok &= !TextUtils.isEmpty(account);
            if (!ok) {
                ins.resetServiceInfo();
            } else {
                Context ctx = ins.context;
                int serviceType = info.getType();
                Resources resources = ctx.getResources();

                // The title is chosen by type, checked in this order: isSecondaryType gives
                // R.string.u2, isPrimaryType gives R.string.a2i, and 3 gives R.string.mr. Any
                // other type leaves the title empty, so the channel text is used. E.g. type 3, if
                // neither type check accepts it, with account "b" shows the R.string.mr text above
                // "b".
                String title = "";
                if (BillTypeUtils.isSecondaryType(serviceType)) {
                    title = resources.getString(R.string.u2);
                } else if (BillTypeUtils.isPrimaryType(serviceType)) {
                    title = resources.getString(R.string.a2i);
                } else if (serviceType == 3) {
                    title = resources.getString(R.string.mr);
                }

                if (TextUtils.isEmpty(title)) title = info.getChannel();
                if (TextUtils.isEmpty(title)) {
                    ins.resetServiceInfo();
                } else {
                    ins.serviceChannelView.setText(title);
                    ins.serviceAccountView.setText(account);
                }
            }
        }
    }

    /**
     * Each amount defaults to AppConstants.ZERO_AMOUNT when data is null and is shown through
     * AppUtils2.formatAmountOrZero.
     */
    public final void updateBillSummary(DateTotalBill data) {
        String pay = AppConstants.ZERO_AMOUNT;
        String income = pay;
        String balance = pay;

        if (data != null) {
            pay = data.getPay();
            income = data.getIncome();
            balance = data.getBalance();
        }

        payView.setText(AppUtils2.formatAmountOrZero(pay));
        incomeView.setText(AppUtils2.formatAmountOrZero(income));
        // The hint depends only on balance. Text that starts with AppConstants.MINUS_SIGN gets
        // overBudgetText; empty or any other text gets noDataText.
        if (TextUtils.isEmpty(balance)) {
            balanceHint.setText(noDataText);
        } else {
            boolean isOver = balance.startsWith(AppConstants.MINUS_SIGN);
            if (isOver) {
                balanceHint.setText(overBudgetText);
            } else {
                balanceHint.setText(noDataText);
            }
        }
        balanceView.setText(AppUtils2.formatAmountOrZero(balance));
    }

    /**
     * p matters only when no user is loaded: data then loads only if
     * CollectionUtil.isEmptyBooleanArray accepts p, as with a plain refresh().
     */
    public void refresh(boolean... p) {
        // Login state is read again from prefs on each call and kept in loggedIn for
        // onDataRefresh.
        this.loggedIn = ErrorHandler.isLoggedIn(this.prefs);

        // Logged out: the cached bill and budget are cleared along with their views, the avatar
        // goes back to the R.drawable.f7 image, the button gets logoutText and a
        // ToggleClickListener, and the sign helper loses its permission helper.
        if (!this.loggedIn) {
            SystemUtils.makeGone(loggedInLayout);
            SystemUtils.makeVisible(loggedOutLayout);

            JsonArrayUtil.loadImageResource(context, avatarView, R.drawable.f7);
            updateUserInfo(null);

            billSummary = null;
            updateBillSummary(null);

            budgetInfo = null;
            AppUtils2.showBudget(null, budgetView, remainView, usedView, progressRing, savingView, debtView, zeroText, overBudgetText, colorPositive, colorNegative);

            loginButton.setText(logoutText);
            loginButton.setOnClickListener(new ToggleClickListener(this));
            controller.permissionHelper = null;
        } else {
            // Found once and then cached. It stays null when the host is not a MainNewActivity,
            // and the sign helper then receives null too.
            if (mainController == null) mainController = findMainController();
            controller.permissionHelper = mainController;

            SystemUtils.makeGone(loggedOutLayout);
            SystemUtils.makeVisible(loggedInLayout);

            // The saved nickname and user id are shown at once. Empty saved values leave those
            // views as they are.
            String savedNickName = prefs.getString(Constants.KEY_NICKNAME);
            String savedUserId = prefs.getString(Constants.KEY_USER_ID);
            if (TextUtils.isEmpty(savedNickName)) {
                // do nothing.
            } else {
                nickNameView.setText(savedNickName);
            }
            if (TextUtils.isEmpty(savedUserId)) {
                // do nothing.
            } else {
                userIdView.setText(savedUserId);
            }

            // First refresh after construction or goToLogin(): settings are reloaded and the
            // reward message requested with a null id and token before the sign button is bound.
            if (!userLoaded) {
                repository.loadSettings();
                controller.showRewardMessage((String) null, (String) null);
                controller.bindSignButton(loginButton);
                MineFragmentPresenter ins = MineFragmentPresenter.this;
                // Both sign outcomes feed updatePoints, which ignores empty or non-digit text.
                controller.successMessage = (s) -> ins.updatePoints(s);
                controller.failureMessage = (s) -> ins.updatePoints(s);
                if (CollectionUtil.isEmptyBooleanArray(p)) loadAllData();
            } else {
                // Once a user is loaded, data loads first and the sign button is bound after, the
                // reverse of the first-time order.
                loadAllData();
                controller.bindSignButton(loginButton);
                MineFragmentPresenter ins = MineFragmentPresenter.this;
                controller.successMessage = (s) -> ins.updatePoints(s);
                controller.failureMessage = (s) -> ins.updatePoints(s);
            }
        }
    }

    /**
     * Returns null when the fragment is detached, since getActivity() is then null and fails
     * instanceof, and also when the host is another activity.
     */
    public final PermissionHelper findMainController() {
        if (fragment.getActivity() instanceof MainNewActivity)
            return ((MainNewActivity)fragment.getActivity()).getPermissionHelper();
        return null;
    }
}
