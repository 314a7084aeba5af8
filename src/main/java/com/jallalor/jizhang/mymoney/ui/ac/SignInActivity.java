/*
 * Builds the monthly sign-in calendar: an optional SignInResBean from the launch intent seeds a
 * SignInPresenter, views are bound into its fields, and today's month becomes the shown year and
 * month. From there it starts a reward ad request unless ads are turned off, plus a sign-in rule
 * request. It then either shows the passed sign state at once or queries today's state, and draws
 * the month with changeMonth. Listeners such as NextMonthClickListener share the presenter's year,
 * month and calendar fields, and onDestroy clears the ad helper's handler and dismisses both
 * dialogs.
 */
package com.jallalor.jizhang.mymoney.ui.ac;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.qq.e.comm.managers.setting.GlobalSetting;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.SignInPresenter;
import com.jallalor.jizhang.mymoney.SignInAvatarClickListener;
import com.jallalor.jizhang.mymoney.SignInNameClickListener;
import com.jallalor.jizhang.mymoney.CollectionUtil;
import com.jallalor.jizhang.mymoney.enti.SignInResBean;
import com.jallalor.jizhang.mymoney.AppUtils;
import com.jallalor.jizhang.mymoney.ServerDataLoader;
import com.jallalor.jizhang.mymoney.NextMonthClickListener;
import com.jallalor.jizhang.mymoney.RewardAdCallback;
import com.jallalor.jizhang.mymoney.SystemUtils;
import com.jallalor.jizhang.mymoney.SignInCallbackAdapter;
import com.jallalor.jizhang.mymoney.PreferenceStore;
import com.jallalor.jizhang.mymoney.SignInRuleCallback;
import com.jallalor.jizhang.mymoney.AppUtils2;
import com.jallalor.jizhang.mymoney.CalendarDay;
import com.jallalor.jizhang.mymoney.Constants;
import com.jallalor.jizhang.mymoney.ListAdapter;
import com.jallalor.jizhang.mymoney.SignInRuleListener;
import com.jallalor.jizhang.mymoney.LoaderContract;
import com.jallalor.jizhang.mymoney.SignInRewardClickListener;
import com.jallalor.jizhang.mymoney.DateUtils;
import com.jallalor.jizhang.mymoney.FileUtils;
import com.jallalor.jizhang.mymoney.ApiUrlProvider;
import com.jallalor.jizhang.mymoney.JsonArrayUtil;
import com.jallalor.jizhang.mymoney.UiHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;

public class SignInActivity extends BaseActivity {

    public SignInPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.b7, null);
        setContentView(view);
        setTitleBackground(R.color.ku);
        setTitleResource(R.string.x9);

        Intent intent = getIntent();
        if (intent != null) {
            // An extra that is absent or of another type leaves signInInfo null; the presenter is
            // still built and the state is fetched further down instead.
            Serializable object = intent.getSerializableExtra(Constants.EXTRA_BEAN);
            SignInResBean signInInfo = null;

            if (object instanceof SignInResBean) {
                signInInfo = (SignInResBean) object;
            }
            presenter = new SignInPresenter(this, signInInfo);
        }

        // The presenter exists only when a launch intent was present; without it the screen stays
        // as inflated, with no listeners.
        if (presenter != null) {
            (presenter.titleActionView = (TextView) view.findViewById(R.id.g_)).setText(presenter.titleActionText);
            SystemUtils.makeVisible(presenter.titleActionView);
            CircleImageView avatarView = (CircleImageView) view.findViewById(R.id.a9l);
            presenter.userNameView = (TextView) view.findViewById(R.id.a9h);
            presenter.nameLayout = (ConstraintLayout) view.findViewById(R.id.a9s);
            presenter.monthView = (TextView) view.findViewById(R.id.a9n);
            presenter.yearView = (TextView) view.findViewById(R.id.a_0);
            presenter.actionLayout = (ConstraintLayout) view.findViewById(R.id.a9q);
            presenter.nextMonthLayout = (ConstraintLayout) view.findViewById(R.id.a9r);
            presenter.calendarScrollView = (NestedScrollView) view.findViewById(R.id.a9o);
            presenter.calendarRecycler = (RecyclerView) view.findViewById(R.id.a9g);
            presenter.summaryView = (TextView) view.findViewById(R.id.a9k);
            presenter.tipView = (TextView) view.findViewById(R.id.a9e);
            presenter.adLayout = (ConstraintLayout) view.findViewById(R.id.a9j);
            ImageView adCloseView = (ImageView) view.findViewById(R.id.a9f);
            presenter.actionText = (TextView) view.findViewById(R.id.a9y);
            presenter.otherDescText = (TextView) view.findViewById(R.id.a9x);
            presenter.couponCountView = (TextView) view.findViewById(R.id.a9w);
            presenter.signRuleText = (TextView) view.findViewById(R.id.a9i);
            presenter.couponRuleText = (TextView) view.findViewById(R.id.a9p);
            presenter.loadingLayout = (ConstraintLayout) view.findViewById(R.id.vr);
            presenter.loadingText = (TextView) view.findViewById(R.id.vs);
            // The loading layout is shown with blank text from the start; within this method it is
            // hidden only when sign-in info was passed in.
            SystemUtils.makeVisible(presenter.loadingLayout);
            presenter.loadingText.setText("");
            presenter.titleActionView.setOnClickListener(new SignInAvatarClickListener(presenter));
            presenter.nameLayout.setOnClickListener(new SignInNameClickListener(presenter));
            presenter.actionLayout.setOnClickListener(new SignInRewardClickListener(presenter));
            presenter.nextMonthLayout.setOnClickListener(new NextMonthClickListener(presenter));
            // If today is null the whole load below is skipped and the loading layout stays up.
            CalendarDay today = DateUtils.today();
            presenter.calendarInfo = today;
            if (today != null) {
                presenter.initialYear = today.year;
                presenter.initialMonth = today.month;
                // Year and month are joined with no separator or padding, so month 3 appends "3"
                // and month 11 appends "11", giving strings of different lengths.
                presenter.dateString = AppUtils.newBuilder("").append(presenter.initialYear).append(presenter.initialMonth).toString();
                // The shown year and month start at today's values, while initialYear and
                // initialMonth hold today's values separately from them.
                int year = presenter.year = presenter.initialYear;
                presenter.month = presenter.initialMonth;
                // Each label is set only when its value is valid; an invalid one leaves the
                // layout's text.
                if (DateUtils.isValidYear(year)) {
                    presenter.yearView.setText(String.valueOf(presenter.year));
                }
                if (DateUtils.isValidMonth(presenter.month)) {
                    presenter.monthView.setText(String.valueOf(presenter.month));
                }
                presenter.dayList = AppUtils2.buildMonthDays(presenter.calendarInfo, presenter.year, presenter.month);
                // prefs is created lazily from the application context when not yet set.
                if (presenter.prefs == null) {
                    presenter.prefs = PreferenceStore.getInstance(presenter.appContext);
                }
                if (!presenter.prefs.getBoolean(Constants.KEY_AD_OFF)) {
                    // When Constants.CHANNEL equals the literal checked here, GlobalSetting is
                    // told not to collect app install status before any ad request is made.
                    if (CollectionUtil.textEquals("honor", Constants.CHANNEL)) {
                        GlobalSetting.setEnableCollectAppInstallStatus(false);
                    }
                    // Results of the reward ad request go to RewardAdCallback, which holds the
                    // presenter.
                    FileUtils.requestAds(presenter.appContext, "zpoRvQ3KY", new RewardAdCallback(presenter));
                }
                LoaderContract loaderContract = presenter.signInModel;
                SignInRuleCallback ruleCallback = new SignInRuleCallback(presenter);
                // signInModel must be a ListAdapter or this cast throws, outside the try; the rule
                // request goes to ApiUrlProvider.randomApiUrl plus the rule path with the default
                // JSON body, and any exception while sending is printed and swallowed so the rest
                // of onCreate still runs.
                ListAdapter adapter = (ListAdapter) loaderContract;
                try {
                    ServerDataLoader dataLoader = adapter.dataLoader;
                    SignInRuleListener callback = new SignInRuleListener(adapter, ruleCallback);
                    dataLoader.requestData(ApiUrlProvider.randomApiUrl() + Constants.PATH_SIGN_IN_RULE, UiHelper.requestDefaultJson(dataLoader.appContext).toString(), callback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // With a valid year and month, passed info is shown at once and the loader hidden;
                // otherwise today's state is queried through SignInCallbackAdapter, and
                // changeMonth runs in both cases. An invalid year or month only shows errorMessage
                // as a toast.
                if (DateUtils.isValidYear(presenter.year) && DateUtils.isValidMonth(presenter.month)) {
                    if (presenter.signInInfo != null) {
                        SystemUtils.makeGone(presenter.loadingLayout);
                        presenter.showSignState(presenter.signInInfo);
                    } else {
                        CalendarDay day = presenter.calendarInfo;
                        LoaderContract dayLoader = presenter.signInModel;
                        SignInCallbackAdapter dayCallback = new SignInCallbackAdapter(presenter);
                        ((ListAdapter) dayLoader).querySignState(day, dayCallback);
                    }
                    presenter.changeMonth(presenter.year, presenter.month);
                } else {
                    CollectionUtil.showToast(presenter.appContext, presenter.errorMessage);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // adHelper is used without a null check, so it must exist whenever the presenter does;
        // both dialogs are then dismissed through UiHelper.
        if (presenter != null) {
            JsonArrayUtil.clearHandler(presenter.adHelper.handler);
            UiHelper.dismissDialog(presenter.dialog);
            UiHelper.dismissDialog(presenter.tipDialog);
        }
        super.onDestroy();
    }
}
