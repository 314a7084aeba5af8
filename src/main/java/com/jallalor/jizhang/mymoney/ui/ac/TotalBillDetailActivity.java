/*
 * Shows a summary of one DateTotalBill for a period, in one of two modes chosen by the integer
 * type passed in the intent. onCreate builds a BillSummaryView from the intent's state, year and
 * bill, gives it the layout's widgets and click listeners, and fills the name, avatar and labels.
 * When a bill is present, it sets the title, binds the bill, and then has BillDataRepository query
 * either per-day records (type plus year plus date) or per-month records (date only). Results and
 * failures go back through DailyBillCallback or MonthBillCallback. All display state lives on
 * BillSummaryView; the activity keeps only the reference.
 */
package com.jallalor.jizhang.mymoney.ui.ac;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jallalor.jizhang.mymoney.AppUtils2;
import com.jallalor.jizhang.mymoney.BillDataRepository;
import com.jallalor.jizhang.mymoney.BillSummaryView;
import com.jallalor.jizhang.mymoney.BillTypeUtils;
import com.jallalor.jizhang.mymoney.Constants;
import com.jallalor.jizhang.mymoney.DailyBillCallback;
import com.jallalor.jizhang.mymoney.DateUtils;
import com.jallalor.jizhang.mymoney.MonthBillCallback;
import com.jallalor.jizhang.mymoney.StringUtils2;
import com.jallalor.jizhang.mymoney.PreferenceStore;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.ResponseCallback;
import com.jallalor.jizhang.mymoney.NoOpClickListener2;
import com.jallalor.jizhang.mymoney.NoOpClickListener;
import com.jallalor.jizhang.mymoney.OpenClickListener;
import com.jallalor.jizhang.mymoney.TabClickListener;
import com.jallalor.jizhang.mymoney.SystemUtils;
import com.jallalor.jizhang.mymoney.enti.DateTotalBill;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;

public class TotalBillDetailActivity extends BaseActivity {
    public BillSummaryView presenter;
    /**
     * Applied in scaled-pixel units, because unit 2 in setTextSize is TypedValue.COMPLEX_UNIT_SP.
     */
    public float textSize = 18.0f;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = ((LayoutInflater) getSystemService("layout_inflater")).inflate(R.layout.ba, null);
        setContentView(inflate);
        setTitleBackground(17170445);
        setTitleColor(R.color.ku);
        float f = this.textSize;
        TextView textView = this.titleText;
        // The base class's title view may be null; in that case the size is simply not applied.
        if (textView != null) {
            textView.setTextSize(2, f);
        }
        setTitleResource(R.string.cj);
        BillSummaryView billSummaryView = null;
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras default to 0 for both state and year, and data that is not a
            // DateTotalBill becomes null, so nothing further is bound for the bill.
            int intExtra = intent.getIntExtra(Constants.EXTRA_STATE, 0);
            int intExtra2 = intent.getIntExtra(Constants.EXTRA_YEAR, 0);
            Serializable serializableExtra = intent.getSerializableExtra(Constants.EXTRA_DATA);
            billSummaryView = new BillSummaryView(this, intExtra, intExtra2, serializableExtra instanceof DateTotalBill ? (DateTotalBill) serializableExtra : null);
        }
        // Without an intent the presenter stays null and only the title bar is set up.
        this.presenter = billSummaryView;
        if (this.presenter != null) {
            BillSummaryView billSummaryView2 = this.presenter;
            if (billSummaryView2 == null) {
                throw null;
            }
            // Every id must exist in layout ba, because several of these views are used right
            // away; a missing one ends onCreate with a NullPointerException.
            billSummaryView2.titleText = (TextView) inflate.findViewById(R.id.ck);
            billSummaryView2.avatarImage = (CircleImageView) inflate.findViewById(R.id.c4);
            billSummaryView2.nameText = (TextView) inflate.findViewById(R.id.c9);
            billSummaryView2.subtitleText = (TextView) inflate.findViewById(R.id.c2);
            billSummaryView2.balanceLabel = (TextView) inflate.findViewById(R.id.c1);
            billSummaryView2.lastBalanceLabel = (TextView) inflate.findViewById(R.id.c7);
            billSummaryView2.balanceText = (TextView) inflate.findViewById(R.id.c0);
            billSummaryView2.lastBalanceText = (TextView) inflate.findViewById(R.id.c6);
            billSummaryView2.payRow = (LinearLayout) inflate.findViewById(R.id.ce);
            billSummaryView2.incomeRow = (LinearLayout) inflate.findViewById(R.id.cd);
            billSummaryView2.payProgress = (ProgressBar) inflate.findViewById(R.id.cb);
            billSummaryView2.incomeProgress = (ProgressBar) inflate.findViewById(R.id.ca);
            billSummaryView2.payText = (TextView) inflate.findViewById(R.id.c_);
            billSummaryView2.incomeText = (TextView) inflate.findViewById(R.id.c5);
            billSummaryView2.summaryLayout = (ConstraintLayout) inflate.findViewById(R.id.cc);
            billSummaryView2.extraText = (TextView) inflate.findViewById(R.id.c3);
            billSummaryView2.infoOne = (TextView) inflate.findViewById(R.id.bz);
            billSummaryView2.infoTwo = (TextView) inflate.findViewById(R.id.bw);
            billSummaryView2.infoThree = (TextView) inflate.findViewById(R.id.bx);
            billSummaryView2.cardLayout = (ConstraintLayout) inflate.findViewById(R.id.cf);
            billSummaryView2.bottomLayout = (ConstraintLayout) inflate.findViewById(R.id.cj);
            billSummaryView2.payRow.setOnClickListener(new TabClickListener(billSummaryView2));
            billSummaryView2.incomeRow.setOnClickListener(new OpenClickListener(billSummaryView2));
            billSummaryView2.cardLayout.setOnClickListener(new NoOpClickListener(billSummaryView2));
            billSummaryView2.bottomLayout.setOnClickListener(new NoOpClickListener2(billSummaryView2));
            billSummaryView2.nameText.setText(billSummaryView2.nickname);
            Context context = billSummaryView2.appContext;
            PreferenceStore sharedPreferences = billSummaryView2.billRepository;
            CircleImageView avatarImage = billSummaryView2.avatarImage;
            // Falls back to the shared PreferenceStore instance when the summary view has none of
            // its own.
            AppUtils2.showAvatar(context, sharedPreferences == null ? PreferenceStore.getInstance(context) : sharedPreferences, "", avatarImage, false);
            // Types that pass neither code check keep the layout's default visibility and label
            // text.
            if (BillTypeUtils.isValidCode(billSummaryView2.type)) {
                SystemUtils.makeVisible(billSummaryView2.summaryLayout);
                SystemUtils.makeVisible(billSummaryView2.subtitleText);
                billSummaryView2.balanceLabel.setText(billSummaryView2.stringIUnderscore);
                billSummaryView2.lastBalanceLabel.setText(billSummaryView2.stringIe);
            } else if (BillTypeUtils.isAltCode(billSummaryView2.type)) {
                SystemUtils.makeGone(billSummaryView2.summaryLayout);
                SystemUtils.makeGone(billSummaryView2.subtitleText);
                billSummaryView2.balanceLabel.setText(billSummaryView2.stringIa);
                billSummaryView2.lastBalanceLabel.setText(billSummaryView2.stringBt);
            }
            DateTotalBill dateTotalBill = billSummaryView2.totalBill;
            if (dateTotalBill != null) {
                String date = dateTotalBill.getDate();
                if (BillTypeUtils.isValidCode(billSummaryView2.type)) {
                    // The title is set only when bookId is a valid year and the date passes
                    // isWeekString; it is formatted from stringIg with the year and then the date.
                    if (DateUtils.isValidYear(billSummaryView2.bookId) && DateUtils.isWeekString(date)) {
                        String format = String.format(billSummaryView2.stringIg, new Object[]{Integer.valueOf(billSummaryView2.bookId), date});
                        billSummaryView2.titleText.setText(format);
                    }
                } else if (BillTypeUtils.isAltCode(billSummaryView2.type)) {
                    if (DateUtils.isYearAfter1900(date)) {
                        String format2 = String.format(billSummaryView2.stringIh, new Object[]{date});
                        billSummaryView2.titleText.setText(format2);
                    }
                }
                // The bill is bound even when its date fails the check and no title was set.
                billSummaryView2.bindBill(billSummaryView2.totalBill);
            }
            // A second pass over the same bill issues the network query; unlike the title block,
            // its else branch covers every type that is not a valid code, not only the alternate
            // code.
            int type = billSummaryView2.type;
            DateTotalBill bill = billSummaryView2.totalBill;
            if (bill != null) {
                if (BillTypeUtils.isValidCode(type)) {
                    String date2 = bill.getDate();
                    if (DateUtils.isValidYear(billSummaryView2.bookId) && DateUtils.isWeekString(date2)) {
                        int year = billSummaryView2.bookId;
                        BillDataRepository billDataRepository = billSummaryView2.adsLoader;
                        DailyBillCallback dailyCallback = new DailyBillCallback(billSummaryView2);
                        // No request is made unless primaryValue passes isPhoneFormat and
                        // secondaryValue is non-empty; otherwise the callback gets onFailure with
                        // the repository's titleText.
                        if (StringUtils2.isPhoneFormat(billDataRepository.primaryValue) && !TextUtils.isEmpty(billDataRepository.secondaryValue)) {
                            try {
                                // The year is sent in string form. Only exceptions thrown while
                                // starting the call reach onError here; the outcome of the call
                                // itself comes back through ResponseCallback.
                                billDataRepository.serverLoader.queryDailyBills(billDataRepository.primaryValue, billDataRepository.secondaryValue, String.valueOf(year), date2, new ResponseCallback(billDataRepository, dailyCallback));
                            } catch (Exception e) {
                                e.printStackTrace();
                                dailyCallback.onError(e);
                            }
                        } else {
                            dailyCallback.onFailure(billDataRepository.titleText);
                        }
                    }
                } else {
                    String date3 = bill.getDate();
                    // The monthly query needs a non-empty date that passes isYearAfter1900 and
                    // sends no year.
                    if (!TextUtils.isEmpty(date3) && DateUtils.isYearAfter1900(date3)) {
                        BillDataRepository billDataRepository2 = billSummaryView2.adsLoader;
                        MonthBillCallback monthCallback = new MonthBillCallback(billSummaryView2);
                        if (StringUtils2.isPhoneFormat(billDataRepository2.primaryValue) && !TextUtils.isEmpty(billDataRepository2.secondaryValue)) {
                            try {
                                billDataRepository2.serverLoader.queryMonthBills(billDataRepository2.primaryValue, billDataRepository2.secondaryValue, date3, new ResponseCallback(billDataRepository2, monthCallback));
                            } catch (Exception e2) {
                                e2.printStackTrace();
                                monthCallback.onError(e2);
                            }
                        } else {
                            // Same failure path as the daily query when the two stored values are
                            // unusable.
                            monthCallback.onFailure(billDataRepository2.titleText);
                        }
                    }
                }
            }
        }
    }
}
