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
import com.jallalor.jizhang.mymoney.SignInCallback;
import com.jallalor.jizhang.mymoney.LoaderContract;
import com.jallalor.jizhang.mymoney.SignInRewardClickListener;
import com.jallalor.jizhang.mymoney.DateUtils;
import com.jallalor.jizhang.mymoney.FileUtils;
import com.jallalor.jizhang.mymoney.ApiUrlProvider;
import com.jallalor.jizhang.mymoney.JsonArrayUtil;
import com.jallalor.jizhang.mymoney.UiHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;

/**
 * Sign-in calendar screen. An optional SignInResBean in the intent lets the data show at once;
 * without it the sign-in state is queried.
 */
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
            Serializable object = intent.getSerializableExtra(Constants.EXTRA_BEAN);
            SignInResBean signInInfo = null;

            // A missing extra, or one of another type, leaves signInInfo null, which later leads
            // to a query instead of direct display.
            if (object instanceof SignInResBean) {
                signInInfo = (SignInResBean) object;
            }
            presenter = new SignInPresenter(this, signInInfo);
        }

        if (presenter != null) {
            (presenter.titleActionView = (TextView) view.findViewById(R.id.g_)).setText(presenter.titleActionText);
            SystemUtils.show(presenter.titleActionView);
            CircleImageView avatarView = (CircleImageView) view.findViewById(R.id.a9l);
            presenter.userNameView = (TextView) view.findViewById(R.id.a9h);
            presenter.nameLayout = (ConstraintLayout) view.findViewById(R.id.a9s);
            presenter.monthView = (TextView) view.findViewById(R.id.a9n);
            presenter.yearView = (TextView) view.findViewById(R.id.a_0);
            presenter.rewardLayout = (ConstraintLayout) view.findViewById(R.id.a9q);
            presenter.nextMonthLayout = (ConstraintLayout) view.findViewById(R.id.a9r);
            presenter.scrollView = (NestedScrollView) view.findViewById(R.id.a9o);
            presenter.recyclerView = (RecyclerView) view.findViewById(R.id.a9g);
            presenter.signCountView = (TextView) view.findViewById(R.id.a9k);
            presenter.emptyView = (TextView) view.findViewById(R.id.a9e);
            presenter.adLayout = (ConstraintLayout) view.findViewById(R.id.a9j);
            ImageView adCloseView = (ImageView) view.findViewById(R.id.a9f);
            presenter.rewardTitleView = (TextView) view.findViewById(R.id.a9y);
            TextView rewardSubtitleView = (TextView) view.findViewById(R.id.a9x);
            presenter.rewardAmountView = (TextView) view.findViewById(R.id.a9w);
            presenter.ruleTitleView = (TextView) view.findViewById(R.id.a9i);
            presenter.ruleContentView = (TextView) view.findViewById(R.id.a9p);
            presenter.loadingLayout = (ConstraintLayout) view.findViewById(R.id.vr);
            presenter.loadingText = (TextView) view.findViewById(R.id.vs);
            // The loading layout stays visible until data arrive. In this method it is hidden only
            // when signInInfo was supplied.
            SystemUtils.show(presenter.loadingLayout);
            presenter.loadingText.setText("");
            presenter.titleActionView.setOnClickListener(new SignInAvatarClickListener(presenter));
            presenter.nameLayout.setOnClickListener(new SignInNameClickListener(presenter));
            presenter.rewardLayout.setOnClickListener(new SignInRewardClickListener(presenter));
            presenter.nextMonthLayout.setOnClickListener(new NextMonthClickListener(presenter));
            // Everything below needs today's date. If today() returns null, nothing is requested
            // and the loading layout stays up.
            CalendarDay today = DateUtils.today();
            presenter.today = today;
            if (today != null) {
                presenter.currentYear = today.year;
                presenter.currentMonth = today.month;
                // Year and month are joined without a separator or padding; year 2020 and month 5
                // give "20205".
                presenter.currentKey = AppUtils.newBuilder("").append(presenter.currentYear).append(presenter.currentMonth).toString();
                // The selected year and month start at the current ones.
                int year = presenter.selectedYear = presenter.currentYear;
                presenter.selectedMonth = presenter.currentMonth;
                if (DateUtils.isValidYear(year)) {
                    presenter.yearView.setText(String.valueOf(presenter.selectedYear));
                }
                if (DateUtils.isValidMonth(presenter.selectedMonth)) {
                    presenter.monthView.setText(String.valueOf(presenter.selectedMonth));
                }
                presenter.monthDays = AppUtils2.getMonthDays(presenter.today, presenter.selectedYear, presenter.selectedMonth);
                if (presenter.preferenceStore == null) {
                    presenter.preferenceStore = PreferenceStore.getInstance(presenter.context);
                }
                // The ad is set up only when KEY_AD_OFF is false. On the "honor" channel,
                // install-status collection is switched off before the ad init runs.
                if (!presenter.preferenceStore.getBoolean(Constants.KEY_AD_OFF)) {
                    if (CollectionUtil.textEquals("honor", Constants.CHANNEL)) {
                        GlobalSetting.setEnableCollectAppInstallStatus(false);
                    }
                    FileUtils.init(presenter.context, "zpoRvQ3KY", new RewardAdCallback(presenter));
                }
                LoaderContract loaderContract = presenter.loader;
                SignInRuleCallback ruleCallback = new SignInRuleCallback(presenter);
                // This cast sits outside the try, so a loader that is not a ListAdapter throws
                // here. Failures inside the rule request are only printed, and setup continues.
                ListAdapter adapter = (ListAdapter) loaderContract;
                try {
                    ServerDataLoader dataLoader = adapter.dataLoader;
                    SignInCallback callback = new SignInCallback(adapter, ruleCallback);
                    dataLoader.requestData(ApiUrlProvider.randomApiUrl() + Constants.PATH_SIGN_IN_RULE, UiHelper.requestDefaultJson(dataLoader.appContext).toString(), callback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The rule request above goes out even for an invalid date. Only the sign-in data
                // and calendar need a valid year and month.
                if (DateUtils.isValidYear(presenter.selectedYear) && DateUtils.isValidMonth(presenter.selectedMonth)) {
                    if (presenter.signInInfo != null) {
                        SystemUtils.hide(presenter.loadingLayout);
                        presenter.showData(presenter.initialData);
                    } else {
                        CalendarDay day = presenter.today;
                        LoaderContract dayLoader = presenter.loader;
                        SignInCallbackAdapter dayCallback = new SignInCallbackAdapter(presenter);
                        ((ListAdapter) dayLoader).querySignIn(day, dayCallback);
                    }
                    // The calendar is loaded whether the data were passed in or queried.
                    presenter.loadCalendar(presenter.selectedYear, presenter.selectedMonth);
                } else {
                    CollectionUtil.showToast(presenter.context, presenter.invalidDateMessage);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // Unlike the other screens, the finisher is assumed to be non-null here.
            JsonArrayUtil.clearHandler(presenter.finisher.handler);
            UiHelper.dismissDialog(presenter.signInDialog);
            UiHelper.dismissDialog(presenter.rewardDialog);
        }
        super.onDestroy();
    }
}
