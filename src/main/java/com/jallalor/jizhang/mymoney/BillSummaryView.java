/*
 * Shows one period's bill totals: the balance, the previous balance, pay and income amounts, and
 * two progress bars that split pay against income. The constructor loads the label strings and the
 * stored nickname. The view fields are only declared here and must be assigned before bindBill,
 * bindBalance or openMonthBill run. bindBill fills everything from a DateTotalBill. bindTotal
 * later updates only the previous balance. openMonthBill turns a tap on the pay or income row into
 * a SpecMonthBillActivity launch. Balance labels change wording with the sign of the amount and
 * with whether type is a pay or an income type.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jallalor.jizhang.mymoney.enti.DateTotalBill;
import com.jallalor.jizhang.mymoney.ui.ac.SpecMonthBillActivity;

import de.hdodenhof.circleimageview.CircleImageView;

public class BillSummaryView extends ActivityHolder2 implements Releasable2 {
    public PreferenceStore billRepository;

    /**
     * Bill kind, tested through ResultChecker. It picks the pay or income label set, and
     * openMonthBill does nothing when it is an income type.
     */
    public int type;
    /**
     * Sent as the year extra. It must pass DateUtils.isValidYear for openMonthBill to launch
     * anything.
     */
    public int bookId;
    /**
     * Bill used by openMonthBill for its amounts and date. bindTotal adopts the first non-null
     * bill it receives only while this is null.
     */
    public DateTotalBill totalBill;
    public String stringIg;
    public String stringIh;
    public String stringIUnderscore;
    public String stringIe;
    public String stringIa;
    /**
     * The balance and previous-balance label texts come in pay and income sets, each with a normal
     * and a negative form. The negative form is chosen when the formatted amount begins with
     * ErrorMessages.MINUS_SIGN.
     */
    public String payBalanceLabel;
    public String payLastBalanceLabel;
    public String incomeBalanceLabel;
    public String incomeLastBalanceLabel;
    public String stringHg;
    public String stringHh;
    public String stringVy;
    public String incomeNegativeBalanceLabel;
    public String incomeNegativeLastBalanceLabel;
    public String payNegativeBalanceLabel;
    public String payNegativeLastBalanceLabel;
    public String stringBt;
    public String stringA8;
    public String nickname;


    public CircleImageView avatarImage;
    public TextView nameText;
    public TextView titleText;
    public TextView subtitleText;
    public TextView balanceText;
    public TextView lastBalanceText;
    public TextView balanceLabel;
    public TextView lastBalanceLabel;

    public LinearLayout payRow;
    public LinearLayout incomeRow;
    public ProgressBar payProgress;
    public ProgressBar incomeProgress;

    public TextView payText;
    public TextView incomeText;

    public ConstraintLayout summaryLayout;
    public TextView extraText;
    public TextView infoOne;
    public TextView infoTwo;
    public TextView infoThree;
    public ConstraintLayout cardLayout;
    public ConstraintLayout bottomLayout;

    public BillDataRepository adsLoader;

    /**
     * Fixes type, bookId and the initial bill, and reads all strings once. Later changes to
     * resources or to the stored nickname are not seen by this instance.
     */
    public BillSummaryView(AppCompatActivity activity, int type, int bookId, DateTotalBill totalBill) {
        super(activity);
        this.type = type;
        this.bookId = bookId;
        this.totalBill = totalBill;
        this.billRepository = PreferenceStore.getInstance(this.appContext);
        Resources resources = this.activity.getResources();
        stringIg = resources.getString(R.string.ig);
        stringIh = resources.getString(R.string.ih);
        stringIUnderscore = resources.getString(R.string.i_);
        stringIe = resources.getString(R.string.ie);
        stringIa = resources.getString(R.string.ia);
        payBalanceLabel = resources.getString(R.string.df);
        payLastBalanceLabel = resources.getString(R.string.lw);
        incomeBalanceLabel = resources.getString(R.string.ca);
        incomeLastBalanceLabel = resources.getString(R.string.c_);
        stringHg = resources.getString(R.string.hg);
        stringHh = resources.getString(R.string.hh);
        stringVy = resources.getString(R.string.vy);
        payNegativeBalanceLabel = resources.getString(R.string.ne);
        payNegativeLastBalanceLabel = resources.getString(R.string.lx);
        incomeNegativeBalanceLabel = resources.getString(R.string.ye);
        incomeNegativeLastBalanceLabel = resources.getString(R.string.ly);
        stringBt = resources.getString(R.string.bt);
        stringA8 = resources.getString(R.string.a8);
        // The nickname is read only here, at construction.
        nickname = this.billRepository.getString(Constants.KEY_NICKNAME);
        adsLoader = new BillDataRepository(this.activity);
    }

    public final void bindBill(final DateTotalBill bill) {
        // Every amount starts at ErrorMessages.ZERO_AMOUNT, so a null bill shows the zero amount
        // in each text field instead of failing.
        String balance = ErrorMessages.ZERO_AMOUNT;
        String previousBalance = balance;
        String expense = balance;
        String income = balance;
        if (bill != null) {
            balance = bill.getBalance();
            expense = bill.getPay();
            income = bill.getIncome();
            previousBalance = bill.getLastBalance();
        }
        balance = AppUtils2.formatAmountOrZero(balance);
        // The sign is tested after formatting, so the label always agrees with the text that is
        // shown.
        boolean negtive = balance.startsWith(ErrorMessages.MINUS_SIGN);
        // When type is neither a pay nor an income type, balanceLabel keeps whatever text it had
        // before.
        if (ResultChecker.isPayType(type)) {
            if (negtive) {
                balanceLabel.setText(payNegativeBalanceLabel);
            } else {
                balanceLabel.setText(payBalanceLabel);
            }
        } else if (ResultChecker.isIncomeType(type)) {
            if (negtive) {
                balanceLabel.setText(incomeNegativeBalanceLabel);
            } else {
                balanceLabel.setText(incomeBalanceLabel);
            }
        }
        balanceText.setText(balance);
        // The previous balance goes through bindBalance, so its label follows the same sign and
        // type rules as the balance.
        bindBalance(previousBalance);
        payText.setText(AppUtils2.formatAmountOrZero(expense));
        incomeText.setText(AppUtils2.formatAmountOrZero(income));
        // If both amounts are zero, both bars show 0. If only one side is non-zero, that side
        // shows 100 and the other 0. Otherwise the bars show shares of pay plus income.
        boolean nopay = ResultChecker.isZeroAmount(expense);
        boolean noincome = ResultChecker.isZeroAmount(income);
        if (nopay && noincome) {
            payProgress.setProgress(0);
            incomeProgress.setProgress(0);
        } else {
            if (!nopay && noincome) {
                payProgress.setProgress(100);
                incomeProgress.setProgress(0);
            } else {
                if (nopay && !noincome) {
                    incomeProgress.setProgress(100);
                    payProgress.setProgress(0);
                } else {
                    // Example: pay 30 and income 70 sum to 100; if percent returns 30, the pay bar
                    // shows 30 and the income bar 70. The income percent is tried only when the
                    // pay percent is empty or fails isValidPercent. If both fail, both bars keep
                    // their previous values.
                    String amount = AmountCalcUtil.sum(expense, income);
                    String preciseValue = AmountCalcUtil.percent(expense, amount);
                    if (!TextUtils.isEmpty(preciseValue)) {
                        int percent = AppUtils2.toInt(preciseValue);
                        if (AppUtils2.isValidPercent(percent)) {
                            payProgress.setProgress(percent);
                            incomeProgress.setProgress(100 - percent);
                            return;
                        }
                    }
                    preciseValue = AmountCalcUtil.percent(income, amount);
                    if (!TextUtils.isEmpty(preciseValue)) {
                        int percent = AppUtils2.toInt(preciseValue);
                        if (AppUtils2.isValidPercent(percent)) {
                            incomeProgress.setProgress(percent);
                            payProgress.setProgress(100 - percent);
                        }
                    }
                }
            }
        }
    }

    /**
     * Launches SpecMonthBillActivity for a tapped pay or income row. Nothing happens when the
     * view's type is an income type, when billType is invalid, when the chosen amount is zero,
     * when the matching bar shows 0, when bookId fails isValidYear, or when the bill date is empty
     * or not a week string.
     */
    public static void openMonthBill(BillSummaryView viewHelper, int billType) {
        int type = viewHelper.type;
        if (!ResultChecker.isIncomeType(type) && ResultChecker.isValidType(billType)) {
            DateTotalBill bill = viewHelper.totalBill;
            boolean emptyBill = bill == null;
            String amount = "";
            boolean validBar = false;
            // Any valid billType that is not a pay type uses the income row and its bar.
            if (ResultChecker.isPayType(billType)) {
                // With a null totalBill, resolveAmount falls back to the row's displayed text.
                amount = viewHelper.resolveAmount(billType, bill, viewHelper.payText);
                validBar = viewHelper.shouldUpdateBar(amount, viewHelper.payProgress);
            } else {
                amount = viewHelper.resolveAmount(billType, bill, viewHelper.incomeText);
                validBar = viewHelper.shouldUpdateBar(amount, viewHelper.incomeProgress);
            }
            if (validBar) {
                // With no bill the date is empty, so a null totalBill never launches anything,
                // even when the bar check passes.
                String date = emptyBill ? "" : bill.getDate();
                if (DateUtils.isValidYear(viewHelper.bookId)
                        && !TextUtils.isEmpty(date)
                        && DateUtils.isWeekString(date)) {
                    Intent intent = new Intent(viewHelper.activity, SpecMonthBillActivity.class);
                    // The extras are the view's own type, billType under the month key, bookId as
                    // the year, the bill date as the week, and the resolved amount as the month
                    // text.
                    intent.putExtra(Constants.EXTRA_TYPE, type);
                    intent.putExtra(Constants.EXTRA_MONTH, billType);
                    intent.putExtra(Constants.EXTRA_YEAR, viewHelper.bookId);
                    intent.putExtra(Constants.EXTRA_WEEK, date);
                    intent.putExtra(Constants.EXTRA_MONTH_TEXT, amount);
                    viewHelper.activity.startActivity(intent);
                }
            }
        }
    }

    /**
     * True only when the amount is non-zero and the bar's current progress is non-zero. A row
     * whose bar bindBill set to 0 therefore never opens details.
     */
    public final boolean shouldUpdateBar(String value, ProgressBar bar) {
        int progress = bar.getProgress();
        return !ResultChecker.isZeroAmount(value) && !BillTypeUtils.isZero(progress);
    }


    /**
     * With a bill, returns its pay or income for the given type, or an empty string for any other
     * type. Without a bill, returns the label's trimmed text.
     */
    public final String resolveAmount(int type, DateTotalBill bill, TextView label) {
        String text = "";
        if (bill != null) {
            if (ResultChecker.isPayType(type)) {
                return bill.getPay();
            }
            if (ResultChecker.isIncomeType(type)) {
                return bill.getIncome();
            }
        } else {
            return AppUtils.trimmedText(label);
        }
        return text;
    }

    /**
     * The first non-null bill is adopted as totalBill and bound in full. Every call with a
     * non-null bill then copies that bill's previous balance into totalBill and shows it. Later
     * bills therefore change only the previous balance, not the balance, pay, income or bars. A
     * null bill does nothing.
     */
    public final void bindTotal(DateTotalBill bill) {
        if (bill != null && totalBill == null) {
            totalBill = bill;
            bindBill(totalBill);
        }
        if (bill == null || totalBill == null) {
            return;
        }
        String previousBalance = bill.getLastBalance();
        totalBill.setLastBalance(previousBalance);
        bindBalance(previousBalance);
    }

    /**
     * Formats the value with formatAmountOrZero and shows it. The previous-balance label is chosen
     * by type and by a leading minus sign; it is left unchanged when type is neither pay nor
     * income.
     */
    public final void bindBalance(String value) {
        value = AppUtils2.formatAmountOrZero(value);
        boolean negtive = value.startsWith(ErrorMessages.MINUS_SIGN);
        if (ResultChecker.isPayType(type)) {
            if (negtive) {
                lastBalanceLabel.setText(payNegativeLastBalanceLabel);
            } else {
                lastBalanceLabel.setText(payLastBalanceLabel);
            }
        } else if (ResultChecker.isIncomeType(type)) {
            if (negtive) {
                lastBalanceLabel.setText(incomeNegativeLastBalanceLabel);
            } else {
                lastBalanceLabel.setText(incomeLastBalanceLabel);
            }
        }
        lastBalanceText.setText(value);
    }


    /**
     * Cleanup is delegated to CacheUtils.process with this view.
     */
    @Override
    public void release() {
        CacheUtils.process(this);
    }
}
