/*
 * Builds the welfare page around a WelfareFragmentPresenter created in onCreate. onCreateView
 * hands that presenter the title, task, points, commodity and banner views, attaches click
 * listeners and a nested scroll listener, then loads categories and commodities and refreshes
 * everything. onRefresh reloads the lists only when tasks or categories have not loaded, then
 * re-reads login state and either refreshes the logged-in data or searches goods for a logged-out
 * user. onActivityResult sets loginPending after a login result and onShow clears it; while it is
 * set, onRefresh skips reloading settings.
 */
package com.jallalor.jizhang.mymoney.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talnevo.recycler.n.NestedRefreshScrollListener;
import com.jallalor.jizhang.mymoney.ActionClickListener;
import com.jallalor.jizhang.mymoney.ActionClickListener2;
import com.jallalor.jizhang.mymoney.ActionClickListener3;
import com.jallalor.jizhang.mymoney.AppUtils2;
import com.jallalor.jizhang.mymoney.ClickHandler3;
import com.jallalor.jizhang.mymoney.CommodityService;
import com.jallalor.jizhang.mymoney.Constants;
import com.jallalor.jizhang.mymoney.DateUtils;
import com.jallalor.jizhang.mymoney.ErrorHandler;
import com.jallalor.jizhang.mymoney.StringUtils2;
import com.jallalor.jizhang.mymoney.PointsEntryClickListener;
import com.jallalor.jizhang.mymoney.PreferenceStore;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.SettingsHelper;
import com.jallalor.jizhang.mymoney.UiHelper;
import com.jallalor.jizhang.mymoney.ViewClickListener;
import com.jallalor.jizhang.mymoney.VideoCenterList;
import com.jallalor.jizhang.mymoney.WelfareCallback;
import com.jallalor.jizhang.mymoney.WelfareFragmentPresenter;
import com.jallalor.jizhang.mymoney.WelfareRuleClickListener;
import com.jallalor.jizhang.mymoney.WelfareSource;
import com.jallalor.jizhang.mymoney.enti.UserBean;
import com.jallalor.jizhang.mymoney.n.e.t.h;
import com.jallalor.jizhang.mymoney.ui.ac.MainNewActivity;

import java.io.Serializable;

public class WelfareNewFragment extends BaseFragment {
    /**
     * Keys under which onCreate reads its two string arguments.
     */
    public static final String ARG_PARAM1 = new String(new byte[]{112, 97, 114, 97, 109, 49});
    public static final String ARG_PARAM2 = new String(new byte[]{112, 97, 114, 97, 109, 50});
    public WelfareFragmentPresenter presenter;
    public WelfareNewFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            arguments.getString(ARG_PARAM1);
            arguments.getString(ARG_PARAM2);
        }

        // The presenter is built after the arguments are read; onCreateView and every other hook
        // go through it.
        presenter = new WelfareFragmentPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cr, container, false);
        WelfareFragmentPresenter localPresenter = this.presenter;
        // A missing presenter throws a NullPointerException through throw null.
        if (localPresenter == null) {
            throw null;
        } else if (view == null) {
            return null;
        } else {
            localPresenter.titleView = view.findViewById(R.id.abq);
            localPresenter.subtitleView = view.findViewById(R.id.abr);
            localPresenter.titleView.setText(R.string.a2t);
            localPresenter.subtitleView.setText(R.string.wc);
            localPresenter.task1ProgressView = view.findViewById(R.id.aeu);
            localPresenter.task2ProgressView = view.findViewById(R.id.aeo);
            localPresenter.task3ProgressView = view.findViewById(R.id.afd);
            TextView task4ProgressView = view.findViewById(R.id.aew);
            localPresenter.task1Button = view.findViewById(R.id.aeq);
            localPresenter.task2Button = view.findViewById(R.id.aep);
            localPresenter.task3Button = view.findViewById(R.id.aet);
            localPresenter.extraButton1 = view.findViewById(R.id.aes);
            ConstraintLayout extraLayout = view.findViewById(R.id.aev);
            localPresenter.loginButton = view.findViewById(R.id.aer);
            localPresenter.task2PointsView = view.findViewById(R.id.afb);
            localPresenter.task3PointsView = view.findViewById(R.id.afc);
            localPresenter.task4PointsView = view.findViewById(R.id.af3);
            localPresenter.scrollView = view.findViewById(R.id.oy);
            localPresenter.commodityListView = view.findViewById(R.id.oz);
            localPresenter.emptyLayout = view.findViewById(R.id.q0);
            localPresenter.bannerImage = view.findViewById(R.id.q1);
            localPresenter.bannerText = view.findViewById(R.id.q2);
            // The banner text takes the presenter's buttonText as it stands when the view is
            // created.
            localPresenter.bannerText.setText(localPresenter.buttonText);
            localPresenter.categoryListView = view.findViewById(R.id.p0);
            // With nested scrolling off, the commodity list scrolls with the outer scroll view
            // instead of on its own.
            localPresenter.commodityListView.setNestedScrollingEnabled(false);
            localPresenter.subtitleView.setOnClickListener(new WelfareRuleClickListener(localPresenter));
            localPresenter.task1Button.setOnClickListener(new ActionClickListener(localPresenter));
            localPresenter.task2Button.setOnClickListener(new ActionClickListener2(localPresenter));
            localPresenter.task3Button.setOnClickListener(new ViewClickListener(localPresenter));
            localPresenter.extraButton1.setOnClickListener(new ClickHandler3(localPresenter));
            localPresenter.loginButton.setOnClickListener(new PointsEntryClickListener(localPresenter));
            localPresenter.bannerImage.setOnClickListener(new ActionClickListener3(localPresenter));
            // The helper is fetched lazily from the PreferenceStore singleton; onRefresh repeats
            // the same check.
            if (localPresenter.helper == null) {
                localPresenter.helper = PreferenceStore.getInstance(localPresenter.context);
            }

            localPresenter.loggedIn = ErrorHandler.isLoggedIn(localPresenter.helper);
            // The permission helper is taken only when the host activity is a MainNewActivity; any
            // other host leaves loader null.
            localPresenter.loader = localPresenter.fragment.getActivity() instanceof MainNewActivity ? ((MainNewActivity) localPresenter.fragment.getActivity()).getPermissionHelper() : null;
            DateUtils.currentWeek();
            // presenterHelper, read back as the WelfareSource, must be non-null for the view to be
            // returned.
            localPresenter.presenterHelper = new VideoCenterList();
            NestedRefreshScrollListener scrollListener = new NestedRefreshScrollListener(localPresenter);
            localPresenter.scrollListener = scrollListener;
            localPresenter.scrollView.setOnScrollChangeListener(localPresenter.scrollListener);
            // Categories load first, then commodities, then refreshAll updates the rest of the
            // page.
            localPresenter.loadCategories();
            localPresenter.loadCommodities();
            localPresenter.refreshAll();
            WelfareSource welfareSource = localPresenter.presenterHelper;
            Context context = localPresenter.context;
            if (welfareSource == null) {
                throw null;
            } else {
                if (context != null) {
                    // With a non-null context, a false result from h.msignature calls
                    // AppUtils2.exitApp and then throws; a null context skips this step.
                    boolean valid = h.msignature(context);
                    boolean result = !valid;
                    if (result) {
                        AppUtils2.exitApp();
                        throw null;
                    }
                }

                return view;
            }
        }
    }

    @Override
    public void onRefresh() {
        WelfareFragmentPresenter localPresenter = this.presenter;
        // lastCommodityId is reset to -1 on every refresh, before any reload.
        localPresenter.lastCommodityId = -1L;
        // The lists reload if either flag is false, for example tasks loaded but categories not;
        // commodities then load through loadCommodities(true).
        if (!localPresenter.taskLoaded || !localPresenter.categoryLoaded) {
            localPresenter.loadCategories();
            localPresenter.loadCommodities(true);
        }

        if (localPresenter.helper == null) {
            localPresenter.helper = PreferenceStore.getInstance(localPresenter.context);
        }

        localPresenter.loggedIn = ErrorHandler.isLoggedIn(localPresenter.helper);
        if (localPresenter.loggedIn) {
            // loginPending is true only after onActivityResult has already requested a settings
            // reload, so the request is not repeated here; refreshAll still runs either way.
            if (!localPresenter.loginPending) {
                ((SettingsHelper) (localPresenter.model)).loadSettings();
            }
            localPresenter.refreshAll();
        } else {
            // When logged out, the tasks are searched with null arguments and the button shows
            // the login hint.
            CommodityService model = localPresenter.model;
            WelfareCallback callback = new WelfareCallback(localPresenter);
            model.searchGoods(null, null, callback);
            // The login button then shows loginHint in place of any points text.
            localPresenter.loginButton.setText(localPresenter.loginHint);
        }

    }

    @Override
    public void onShow() {
        // Clearing the flag here makes the next logged-in onRefresh reload settings again.
        presenter.loginPending = false;

    }

    @Override
    public void onShown() {
        // Each time the page is shown, its scroll view returns to the top.
        UiHelper.scrollToTop(presenter.scrollView);
    }

    @Override
    public void onDestroy() {
        WelfareFragmentPresenter localPresenter = presenter;
        if (localPresenter != null) {
            // The loading dialog is dismissed before super.onDestroy, and only when a presenter
            // exists.
            UiHelper.dismissDialog(localPresenter.loadingDialog);
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        WelfareFragmentPresenter localPresenter = this.presenter;
        if (localPresenter != null) {
            UserBean bean = null;
            // Only request 11 with a non-null Intent is handled; resultCode is never checked.
            if (data != null && requestCode == 11) {
                boolean result = data.getBooleanExtra(Constants.EXTRA_RESULT, false);
                Serializable extra = data.getSerializableExtra(Constants.EXTRA_DATA);
                if (extra instanceof UserBean) {
                    bean = (UserBean) extra;
                }
                // A UserBean whose id matches the phone format and whose token is non-empty
                // reloads settings with that pair. Otherwise, for example when only the boolean
                // result is true, loadSettings runs. Both paths set loginPending.
                if (bean != null || result) {
                    if (bean != null) {
                        String id = bean.getId();
                        String token = bean.getToken();
                        if (StringUtils2.isPhoneFormat(id) && !TextUtils.isEmpty(token)) {
                            ((SettingsHelper) localPresenter.model).reload(id, token);
                            localPresenter.loginPending = true;
                            return;
                        }
                    }
                    ((SettingsHelper) localPresenter.model).loadSettings();
                    localPresenter.loginPending = true;
                }
            }
        }
    }
}
