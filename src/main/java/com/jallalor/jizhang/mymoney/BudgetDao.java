/*
 * Stores and looks up budgets in the SQLCipher database from AppDatabaseHelper. A budget's type
 * must pass AppUtils2.isOneToFour; queryBudget then picks a lookup by type matching day,
 * week-of-year, month or year columns. A found row gets pay from a pay query formatted with the
 * amount column, and balance from pay and its budget. Insert and delete report invalid input as -1
 * or false.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;

import com.jallalor.jizhang.mymoney.enti.BudgetBean;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Reads and writes budgets in the encrypted database.
 */
public class BudgetDao {

  /**
   * Null when AppDatabaseHelper yields no database; every method checks it before touching the
   * tables.
   */
  public SQLiteDatabase db;

  public BudgetDao(Context context) {
    db = AppDatabaseHelper.getInstance(context).getDatabase(context);
  }

  /**
   * Removes the budget rows matching AppUtils2.budgetSelection when any exist and returns
   * deleteRows' result; no match, a null selection, invalid input or an exception gives false.
   */
  public boolean updateBudget(BudgetBean budgetBean) {
    if (db == null || budgetBean == null || !StringUtils2.isPhoneFormat(budgetBean.getUid())) {
      return false;
    }
    int type = budgetBean.getType();
    if (!AppUtils2.isOneToFour(type)) {
      return false;
    }

    SQLiteDatabase db = this.db;
    boolean result = false;
    if (AppUtils2.isOneToFour(budgetBean.getType())) {
      Object[] pair = AppUtils2.budgetSelection(budgetBean, new boolean[0]);
      if (pair == null) {
        return false;
      }
      // The pair holds two String arrays, passed in this order to both existsRow and deleteRows.
      String[] whereArgs = (String[]) pair[0];
      String[] whereValues = (String[]) pair[1];
      try {
        if (SqlCipherHelper.existsRow(db, BillColumns.TABLE_BUDGET, whereArgs, whereValues)) {
          result = SqlCipherHelper.deleteRows(db, BillColumns.TABLE_BUDGET, whereArgs, whereValues);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return result;
  }

  /**
   * Returns -1 for a missing database or bean, a non-phone uid or a type failing isOneToFour;
   * otherwise AppUtils2.saveBudget's result.
   */
  public long insertBudget(BudgetBean budgetBean) {
    if (db == null || budgetBean == null || !StringUtils2.isPhoneFormat(budgetBean.getUid())) {
      return -1;
    }
    int type = budgetBean.getType();
    if (!AppUtils2.isOneToFour(type)) {
      return -1;
    }

    return AppUtils2.saveBudget(db, budgetBean);
  }

  /**
   * Returns null for a null bean, a rejected type, failed field checks or no stored row.
   */
  public BudgetBean queryBudget(BudgetBean budgetBean) {
    if (budgetBean == null) {
      return null;
    }
    int type = budgetBean.getType();
    if (!AppUtils2.isOneToFour(type)) {
      return null;
    }
    String phone = budgetBean.getUid();
    int currentYear = budgetBean.getYear();
    BudgetBean result = null;
    if (BillTypeUtils.isFirstType(type)) {
      int currentMonth = budgetBean.getMonth();
      int day = budgetBean.getDay();
      // The day lookup needs a valid year and month and a day in 1..31; its pay query takes uid,
      // year, month, day, the fixed 1 and STATE_VALUE in that order.
      if (db != null && StringUtils2.isPhoneFormat(phone) && DateUtils.isValidYear(currentYear)
          && DateUtils.isValidMonth(currentMonth)
          && CollectionUtil.isInRangeOneToThirtyOne(day)) {
        result = AppUtils2.queryBudget(db, new String[]{Constants.UID, Constants.TYPE,
            BillColumns.COLUMN_YEAR, BillColumns.COLUMN_MONTH, BillColumns.COLUMN_DAY, BillColumns.COLUMN_DEL},
            new String[]{phone, AppConstants.TYPE_DAY, String.valueOf(currentYear),
            String.valueOf(currentMonth), String.valueOf(day), AppConstants.STATE_VALUE});
        if (result != null) {
          String format = String.format(BillColumns.DAY_PAY_QUERY, BillColumns.COLUMN_AMOUNT);
          String pay = AppUtils2.querySingleString(db, format, new String[]{phone, String
              .valueOf(currentYear), String.valueOf(currentMonth), String.valueOf(day), String
              .valueOf(1),
              AppConstants.STATE_VALUE});
          result.setPay(pay);
          applyBalance(result, pay);
        }
      }
    } else if (BillTypeUtils.isSecondType(type)) {
      int week = budgetBean.getWeekOfYear();
      // Only the year and a positive week of year are checked as dates here.
      if (db != null && StringUtils2.isPhoneFormat(phone) && DateUtils.isValidYear(currentYear)
          && !AppUtils2.isNotPositiveInt(week)) {
        result = AppUtils2.queryBudget(db, new String[]{Constants.UID, Constants.TYPE,
            BillColumns.COLUMN_YEAR, BillColumns.COLUMN_WEEK_OF_YEAR, BillColumns.COLUMN_DEL},
            new String[]{phone, AppConstants.TYPE_WEEK, String.valueOf(currentYear),
            String.valueOf(week), AppConstants.STATE_VALUE});
        if (result != null) {
          String format = String.format(BillColumns.WEEK_PAY_QUERY, BillColumns.COLUMN_AMOUNT);
          String pay = AppUtils2.querySingleString(db, format, new String[]{phone, String.valueOf
              (currentYear), String.valueOf(week), String.valueOf(1), AppConstants.STATE_VALUE});
          result.setPay(pay);
          applyBalance(result, pay);
        }
      }
    } else if (type == 3) {
      // getBudget does its own database and field checks.
      result = getBudget(phone, currentYear, budgetBean.getMonth());
    } else {
      // The year budget: matched by uid, type, year and state, with no month column.
      if (db != null && StringUtils2.isPhoneFormat(phone) && DateUtils.isValidYear(currentYear)) {
        // The type's own number is matched as the stored type here, where the other branches use
        // AppConstants values.
        result = AppUtils2.queryBudget(db, new String[]{Constants.UID, Constants.TYPE,
            BillColumns.COLUMN_YEAR, BillColumns.COLUMN_DEL},
            new String[]{phone, String.valueOf(type), String.valueOf(currentYear),
            AppConstants.STATE_VALUE});
        if (result != null) {
          String format = String.format(BillColumns.YEAR_PAY_QUERY, BillColumns.COLUMN_AMOUNT);
          String pay = AppUtils2.querySingleString(db, format, new String[]{phone, String.valueOf
              (currentYear), String.valueOf(1), AppConstants.STATE_VALUE});
          result.setPay(pay);
          applyBalance(result, pay);
        }
      }
    }
    return result;
  }

  /**
   * Month budget for a phone-format uid and valid year and month, or null; pay is the string
   * MONTH_PAY_QUERY returns for uid, year, month, 1 and STATE_VALUE.
   */
  public BudgetBean getBudget(String phone, int year, int month) {
    if (db == null || !StringUtils2.isPhoneFormat(phone) || !DateUtils.isValidYear(year) || !DateUtils
        .isValidMonth(month)) {
      return null;
    }

    BudgetBean result = AppUtils2.queryBudget(db, new String[]{Constants.UID, Constants.TYPE,
        BillColumns.COLUMN_YEAR, BillColumns.COLUMN_MONTH, BillColumns.COLUMN_DEL},
        new String[]{phone, AppConstants.TYPE_MONTH, String.valueOf(year), String
        .valueOf(month), AppConstants.STATE_VALUE});
    if (result != null) {
      String format = String.format(BillColumns.MONTH_PAY_QUERY, BillColumns.COLUMN_AMOUNT);
      String pay = AppUtils2.querySingleString(db, format, new String[]{phone, String.valueOf(year),
          String.valueOf(month), String.valueOf(1), AppConstants.STATE_VALUE});
      result.setPay(pay);
      applyBalance(result, pay);
    }
    return result;
  }

  /**
   * Mutates and returns the same bean. Balance is computed by AppUtils2.calcBalance from pay and
   * the stored budget amount.
   */
  public final BudgetBean applyBalance(BudgetBean result, String pay) {
    String balance = AppUtils2.calcBalance(pay, result.getBudget());
    result.setBalance(balance);
    return result;
  }

}
