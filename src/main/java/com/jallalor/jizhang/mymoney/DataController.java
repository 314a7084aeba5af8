/*
 * Holds loaders and stores built from the context given to SettingsHelper, and totals one month of
 * locally stored bills into a DateTotalBill.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;

import com.jallalor.jizhang.mymoney.enti.BillBean;
import com.jallalor.jizhang.mymoney.enti.DateTotalBill;

import java.math.BigDecimal;
import java.util.List;

public class DataController extends SettingsHelper {
    public DataController(Context context) {
        super(context);
    }

    /**
     * Field initializers run after the super constructor returns, so they use the context it
     * received.
     */
    public MineApi dataLoader = new MineApi(this.context);
    public BudgetDao imageLoader = new BudgetDao(this.context);
    public BillDbHelper dataStore = new BillDbHelper(this.context);
    /**
     * apiClient refers to the same MineApi object as dataLoader, not a second instance.
     */
    public MineApi apiClient = dataLoader;

    /**
     * The pay, income and balance of the user's locally stored bills of one month; null when none
     * is stored.
     */
    public DateTotalBill getBill(String uid, int year, int month) {
        List<BillBean> bills = dataStore.queryBills(uid, year, month);
        if (CollectionUtil.isEmptyCollection(bills)) {
            return null;
        }
        BigDecimal pay = BigDecimal.ZERO;
        BigDecimal income = BigDecimal.ZERO;
        for (BillBean bill : bills) {
            // Null bills and amounts that fail isAmountText are skipped, so a bad row never
            // reaches new BigDecimal and never throws.
            if (bill == null || !CollectionUtil.isAmountText(bill.getAmount())) {
                continue;
            }
            // Bills that are neither an expense type nor an income type are counted in neither
            // sum.
            if (BillTypeUtils.isExpenseType(bill.getType())) {
                pay = pay.add(new BigDecimal(bill.getAmount()));
            } else if (BillTypeUtils.isIncomeType(bill.getType())) {
                income = income.add(new BigDecimal(bill.getAmount()));
            }
        }
        // Each value is rounded half up to two decimals. The balance is income minus pay, taken
        // from the unrounded sums. Example: income 100.005 and pay 40 give 100.01, 40.00 and
        // 60.01.
        return new DateTotalBill(income.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString(),
                pay.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString(),
                income.subtract(pay).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
    }
}
