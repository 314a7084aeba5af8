/*
 * Builds the "mine" page around a MineFragmentPresenter created in onCreate. onCreateView hands
 * every view it finds to that presenter and wires click, scroll and refresh listeners that each
 * call back into it. It then writes the current month into two labels, requests the page data
 * through the presenter's DataController, and loads all data when the user is logged in. The other
 * lifecycle hooks reuse the presenter's state: onRefresh reloads only when a stored flag asks for
 * it, and onDestroy releases the sign-in controller. onActivityResult applies the user, budget and
 * profile results that other screens return.
 */
package com.jallalor.jizhang.mymoney.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jallalor.jizhang.mymoney.AdClickListener;
import com.jallalor.jizhang.mymoney.ActionClickListener9;
import com.jallalor.jizhang.mymoney.AppUtils2;
import com.jallalor.jizhang.mymoney.JsonArrayUtil;
import com.jallalor.jizhang.mymoney.AvatarClickListener2;
import com.jallalor.jizhang.mymoney.BillTypeUtils;
import com.jallalor.jizhang.mymoney.BudgetClickListener;
import com.jallalor.jizhang.mymoney.CalendarDay;
import com.jallalor.jizhang.mymoney.CardClickListener;
import com.jallalor.jizhang.mymoney.Constants;
import com.jallalor.jizhang.mymoney.CustomerCallback;
import com.jallalor.jizhang.mymoney.DataController;
import com.jallalor.jizhang.mymoney.DateUtils;
import com.jallalor.jizhang.mymoney.ExpandClickListener;
import com.jallalor.jizhang.mymoney.MainActivityClickListener;
import com.jallalor.jizhang.mymoney.MineApi;
import com.jallalor.jizhang.mymoney.MineDataHttpCallback;
import com.jallalor.jizhang.mymoney.MineFragmentPresenter;
import com.jallalor.jizhang.mymoney.MineMessageClickListener;
import com.jallalor.jizhang.mymoney.MonthClickListener;
import com.jallalor.jizhang.mymoney.MoreClickListener;
import com.jallalor.jizhang.mymoney.NameClickListener;
import com.jallalor.jizhang.mymoney.OpenSettingsClickListener;
import com.jallalor.jizhang.mymoney.OrderListClickListener2;
import com.jallalor.jizhang.mymoney.PreferenceStore;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.RefreshListener;
import com.jallalor.jizhang.mymoney.ScrollVisibilityListener;
import com.jallalor.jizhang.mymoney.SignInPresenter2;
import com.jallalor.jizhang.mymoney.SystemUtils;
import com.jallalor.jizhang.mymoney.TipClickListener;
import com.jallalor.jizhang.mymoney.ApiUrlProvider;
import com.jallalor.jizhang.mymoney.UiHelper;
import com.jallalor.jizhang.mymoney.MainNewButtonListener;
import com.jallalor.jizhang.mymoney.enti.BudgetBean;
import com.jallalor.jizhang.mymoney.enti.UserBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;

/**
 * Holds no view state of its own: views, flags and services all live in presenter, which every
 * callback here reads through.
 */
public class MiNewFragment extends BaseFragment {
    /**
     * Created in onCreate; onCreateView dereferences it at once, so onCreate must have run first.
     */
    public MineFragmentPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing the fragment lets the presenter reach its context and host activity.
        presenter = new MineFragmentPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cv, container, false);
        presenter.headerLayout = view.findViewById(R.id.yf);
        presenter.loggedOutLayout = view.findViewById(R.id.xu);
        presenter.avatarView = view.findViewById(R.id.xw);
        presenter.loggedInLayout = view.findViewById(R.id.xt);
        presenter.nickNameView = view.findViewById(R.id.ym);
        presenter.userIdView = view.findViewById(R.id.yo);
        presenter.loginButton = view.findViewById(R.id.xs);
        presenter.vipLayout = view.findViewById(R.id.yc);
        presenter.couponLayout = view.findViewById(R.id.yb);
        presenter.orderLayout = view.findViewById(R.id.y_);
        presenter.pointsView = view.findViewById(R.id.yk);
        presenter.ordersView = view.findViewById(R.id.y9);
        presenter.settingsLayout = view.findViewById(R.id.y0);
        presenter.messageDot = view.findViewById(R.id.xy);
        presenter.helpLayout = view.findViewById(R.id.y8);
        presenter.feedbackLayout = view.findViewById(R.id.xx);
        presenter.shareLayout = view.findViewById(R.id.yd);
        presenter.balanceLabel = view.findViewById(R.id.x0);
        presenter.moreLayout = view.findViewById(R.id.ws);
        presenter.payView = view.findViewById(R.id.x2);
        presenter.incomeView = view.findViewById(R.id.wz);
        presenter.balanceHint = view.findViewById(R.id.wr);
        presenter.balanceView = view.findViewById(R.id.wq);
        presenter.budgetLabel = view.findViewById(R.id.xo);
        presenter.remainView = view.findViewById(R.id.xg);
        presenter.budgetView = view.findViewById(R.id.xp);
        presenter.usedView = view.findViewById(R.id.xk);
        presenter.savingView = view.findViewById(R.id.xn);
        presenter.debtView = view.findViewById(R.id.xl);
        presenter.progressRing = view.findViewById(R.id.xh);
        presenter.serviceLayout = view.findViewById(R.id.xj);
        presenter.arrowIcon = view.findViewById(R.id.ye);
        presenter.serviceCardLayout = view.findViewById(R.id.xv);
        presenter.serviceContent = view.findViewById(R.id.ya);
        presenter.serviceChannelView = view.findViewById(R.id.y7);
        presenter.serviceAccountView = view.findViewById(R.id.y6);
        presenter.copyLayout = view.findViewById(R.id.vr);
        presenter.copyView = view.findViewById(R.id.vs);
        // The copy text is cleared first, and the sign-in controller then shares copyView and
        // copyLayout as its message text and content view. Whatever the controller writes shows in
        // the same layout that onHide hides.
        presenter.copyView.setText("");
        presenter.controller.messageText = presenter.copyView;
        presenter.controller.contentView = presenter.copyLayout;
        presenter.refreshLayout = view.findViewById(R.id.ow);
        // Sets the colour of the pull-to-refresh spinner.
        presenter.refreshLayout.setColorSchemeResources(R.color.aq);
        presenter.scrollView = view.findViewById(R.id.ov);

        // Each listener gets the presenter, so the handling of every tap lives in these listener
        // classes and works on the presenter's fields.
        presenter.loggedOutLayout.setOnClickListener(new AvatarClickListener2(presenter));
        presenter.headerLayout.setOnClickListener(new NameClickListener(presenter));
        presenter.loginButton.setOnClickListener(new ActionClickListener9(presenter));
        presenter.vipLayout.setOnClickListener(new BudgetClickListener(presenter));
        presenter.couponLayout.setOnClickListener(new OrderListClickListener2(presenter));
        presenter.orderLayout.setOnClickListener(new MainNewButtonListener(presenter));
        presenter.settingsLayout.setOnClickListener(new MonthClickListener(presenter));
        presenter.helpLayout.setOnClickListener(new MineMessageClickListener(presenter));
        presenter.feedbackLayout.setOnClickListener(new ExpandClickListener(presenter));
        presenter.shareLayout.setOnClickListener(new OpenSettingsClickListener(presenter));
        presenter.moreLayout.setOnClickListener(new MoreClickListener(presenter));
        presenter.serviceLayout.setOnClickListener(new AdClickListener(presenter));
        presenter.serviceCardLayout.setOnClickListener(new CardClickListener(presenter));
        presenter.arrowIcon.setOnClickListener(new MainActivityClickListener(presenter));
        presenter.serviceAccountView.setOnClickListener(new TipClickListener(presenter));
        // Scroll changes are observed through the view tree observer of the scroll view rather
        // than a listener set on the view itself.
        presenter.scrollView.getViewTreeObserver().addOnScrollChangedListener(new ScrollVisibilityListener(presenter));
        presenter.refreshLayout.setOnRefreshListener(new RefreshListener(presenter));

        // The main controller is resolved before refresh(true), the first refresh of the page.
        presenter.mainController = presenter.findMainController();
        presenter.refresh(true);
        // If no date comes back, the labels, the server request and loadAllData are all skipped,
        // and the inflated view is returned as it is.
        CalendarDay today = DateUtils.currentWeek();
        presenter.currentDate = today;
        if (today != null) {
            presenter.currentYear = today.year;
            presenter.currentMonth = today.month;
            // The month number, formatted by AppUtils2.padTwo, goes into both labels;
            // defaultUserId and defaultNickName act as the format templates here.
            String monthTag = AppUtils2.padTwo(presenter.currentMonth);
            presenter.balanceLabel.setText(String.format(presenter.defaultUserId, monthTag));
            presenter.budgetLabel.setText(String.format(presenter.defaultNickName, monthTag));
            // Request the page data from the server
            DataController repository = presenter.repository;
            // The callback is created outside the try so the catch can report a failure to the
            // same object that receives a normal reply.
            CustomerCallback callback = new CustomerCallback(presenter);
            try {
                MineApi client = repository.apiClient;
                MineDataHttpCallback httpCallback = new MineDataHttpCallback(repository, callback);
                // The URL joins ApiUrlProvider.randomApiUrl() with PATH_MINE_DATA, and the body is
                // the default request JSON turned into a string.
                client.requestData(ApiUrlProvider.randomApiUrl() + Constants.PATH_MINE_DATA, UiHelper.requestDefaultJson(client.appContext).toString(), httpCallback);
            } catch (Exception e) {
                e.printStackTrace();
                // An exception thrown while building or sending the request reaches
                // callback.onError, so the callback hears of both successful and failed attempts.
                callback.onError(e);
            }
            // Logged-in users get their full data loaded after the page request has been sent;
            // logged-out users get only the page request.
            if (presenter.loggedIn) {
                presenter.loadAllData();
            }
        }
        return view;
    }

    @Override
    public void onRefresh() {
        MineFragmentPresenter target = presenter;
        // Does nothing unless KEY_NEED_REFRESH is true, so repeated refreshes without a newly set
        // flag cost nothing.
        if (target.prefs.getBoolean(Constants.KEY_NEED_REFRESH)) {
            target.repository.loadSettings();
            // The reward, success and failure messages of the sign-in controller are cleared
            // before refresh() runs.
            target.controller.showRewardMessage(null, null);
            target.controller.successMessage = null;
            target.controller.failureMessage = null;
            target.refresh();
            // The flag is cleared last: if any earlier step throws, it stays true and the next
            // onRefresh tries again.
            target.prefs.putBoolean2(Constants.KEY_NEED_REFRESH, false);
        }
    }

    @Override
    public void onHide() {
        MineFragmentPresenter target = presenter;
        // Hides the copy layout when the page is hidden, and only if it is currently visible.
        if (SystemUtils.isViewVisible(target.copyLayout)) {
            SystemUtils.makeGone(target.copyLayout);
        }
    }

    @Override
    public void onDestroy() {
        SignInPresenter2 controller = presenter.controller;
        // Before super.onDestroy, the controller's handler is cleared, its dialog dismissed and
        // its sign state set to -1.
        JsonArrayUtil.clearHandler(controller.handler);
        UiHelper.dismissDialog(controller.dialog);
        controller.signState = -1;
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MineFragmentPresenter target = presenter;
        // A null Intent is ignored for every request code, and resultCode is never checked.
        if (data != null) {
            // Request 20 carries a result type (default 0) and possibly a UserBean. A type matched
            // by isOne clears the stored user; a type matched by isTwo saves the bean if one came.
            // refresh() runs in every case, even when neither type matches.
            if (requestCode == 20) {
                int result = data.getIntExtra(Constants.RESULT_TYPE_KEY, 0);
                Serializable extra = data.getSerializableExtra(Constants.RESULT_USER_KEY);
                UserBean bean;
                if (extra instanceof UserBean) {
                    bean = (UserBean) extra;
                } else {
                    bean = null;
                }
                if (BillTypeUtils.isOne(result)) {
                    target.saveUser(null);
                } else if (BillTypeUtils.isTwo(result) && bean != null) {
                    target.saveUser(bean);
                }
                target.refresh();
            } else if (requestCode == 21) {
                Serializable extra = data.getSerializableExtra(Constants.EXTRA_RESULT);
                if (extra instanceof BudgetBean) {
                    target.budgetInfo = (BudgetBean) extra;
                    AppUtils2.showBudget(target.budgetInfo, target.budgetView, target.remainView, target.usedView, target.progressRing, target.savingView, target.debtView, target.zeroText, target.overBudgetText, target.colorPositive, target.colorNegative);
                }
            } else if (requestCode == 23) {
                // Request 23 saves and refreshes only for a UserBean extra; anything else leaves
                // the page untouched.
                Serializable extra = data.getSerializableExtra(Constants.EXTRA_DATA);
                if (extra instanceof UserBean) {
                    UserBean bean = (UserBean) extra;
                    if (bean != null) {
                        target.saveUser(bean);
                        target.refresh();
                    }
                }
            } else if (requestCode == 26) {
                // Request 26 reports avatar and nickname changes separately, so either can be
                // applied without the other.
                boolean avatarChanged = data.getBooleanExtra(Constants.EXTRA_AVATAR_CHANGED, false);
                String avatarPath = data.getStringExtra(Constants.EXTRA_DATA);
                boolean nickNameChanged = data.getBooleanExtra(Constants.EXTRA_NICKNAME_CHANGED, false);
                String nickName = data.getStringExtra(Constants.EXTRA_NICKNAME);
                if (avatarChanged) {
                    // A path containing the app's package name loads directly. Any other path,
                    // including an empty one, reloads through showAvatar, which uses the shared
                    // PreferenceStore when prefs is null.
                    if (!TextUtils.isEmpty(avatarPath) && avatarPath.contains(target.context.getPackageName())) {
                        JsonArrayUtil.loadImageUrl(target.context, target.avatarView, avatarPath);
                    } else {
                        Context context = target.context;
                        PreferenceStore prefs = target.prefs;
                        CircleImageView avatarView = target.avatarView;
                        AppUtils2.showAvatar(context, prefs == null ? PreferenceStore.getInstance(context) : prefs, "", avatarView, false);
                    }
                }
                // An empty nickname is ignored even when the change flag is set, so the current
                // name stays on screen.
                if (nickNameChanged && !TextUtils.isEmpty(nickName)) {
                    target.nickNameView.setText(nickName);
                }
            }
        }
    }

}
