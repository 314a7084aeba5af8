/*
 * Drives a budget screen. It holds the target year, month and bill type, loads its display strings
 * and colors once in the constructor, and takes the amount entered in AmountKeypadDialog through
 * onItemClick. onItemClick validates the amount and then either builds a new BudgetBean in create
 * mode or updates the held one in edit mode. It saves the bean through the ManagedPresenter's
 * mediaCache when the presenter's stored account values pass the checks. showBudget switches
 * between the summary layout and the no-budget layout, and release dismisses the dialogs this
 * presenter reaches and releases the ManagedPresenter.
 */
package com.jallalor.jizhang.mymoney;

import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jallalor.jizhang.mymoney.cus.MyCircleProgress;
import com.jallalor.jizhang.mymoney.enti.BudgetBean;
import com.jallalor.jizhang.mymoney.ui.ac.BaseActivity;

public class BudgetPresenter extends ActivityHolder2 implements Releasable2, ActionCallback {
    public CalendarDay calendarDay;
    /**
     * Volatile, so a bean replaced in edit mode is visible to other threads. Edit mode either
     * creates this bean or changes it in place before saving.
     */
    public volatile BudgetBean budget;
    /**
     * year and month must pass DateUtils.isValidYear and isValidMonth, or onItemClick saves
     * nothing. Both start at 0.
     */
    public int year;
    public int month;
    /**
     * Starts at 1. BillTypeUtils.isCreateMode and isEditMode decide which branch of onItemClick
     * runs.
     */
    public int billType = 1;
    public ConstraintLayout rootPanel;
    public Button actionButton;
    public ConstraintLayout rootLayout, summaryLayout, budgetLayout;
    public MyCircleProgress progress;
    public TextView headerText;
    public TextView usedText, budgetText, remainText;
    public TextView percentText, dayText;
    public String hintText, secondHint;
    public String dateFormat, noDataText;
    public String usedFormat, remainFormat;
    public String invalidAmountToast, sameAmountToast;
    public String titleAdd, titleEdit, titleDelete;
    public String tipText;
    public int colorNormal, colorOver;
    public int colorMuted;
    public AmountKeypadDialog amountKeypad;
    public CustomDialog promptDialog, pickerDialog;
    public ManagedPresenter presenter;
    public PermissionHelper permissionHelper;
    public DelayedFinisher finisher;

    public BudgetPresenter(BaseActivity activity, CalendarDay calendarDay, BudgetBean budget) {
        super(activity);
        this.calendarDay = calendarDay;
        this.budget = budget;
        Resources resources = this.activity.getResources();
        hintText = resources.getString(R.string.hg);
        secondHint = resources.getString(R.string.hh);
        String stringBudget = resources.getString(R.string.ht);
        resources.getString(R.string.y6);
        resources.getString(R.string.dj);
        dateFormat = resources.getString(R.string.is);
        usedFormat = resources.getString(R.string.vp);
        remainFormat = resources.getString(R.string.bu);
        invalidAmountToast = resources.getString(R.string.kv);
        sameAmountToast = resources.getString(R.string.a1b);
        noDataText = resources.getString(R.string.gh);
        // Each title is its own string resource followed by the text of R.string.ht.
        titleAdd = resources.getString(R.string.ai) + stringBudget;
        titleEdit = resources.getString(R.string.a1a) + stringBudget;
        titleDelete = resources.getString(R.string.gi) + stringBudget;
        resources.getString(R.string.yn);
        tipText = resources.getString(R.string.gj);
        colorNormal = resources.getColor(R.color.ai);
        colorOver = resources.getColor(R.color.ks);
        colorMuted = resources.getColor(R.color.fi);
        // The keypad gets this presenter as its ActionCallback, so amounts entered there can come
        // back to onItemClick.
        amountKeypad = new AmountKeypadDialog(activity, this);
        presenter = new ManagedPresenter(this.activity);
        finisher = new DelayedFinisher(activity);
    }

    @Override
    public void onItemClick(Object params) {
        // params must be a String, or this cast throws ClassCastException.
        String amount = (String) params;
        // The checks run in this order: format, then non-zero, then a valid year and month. An
        // invalid or zero amount shows the same toast, and an invalid date returns silently.
        if (!BillTypeUtils.isValidAmount(amount)) {
            CollectionUtil.showToast(activity, invalidAmountToast);
        } else if (!CollectionUtil.isZero(amount)) {
            if (!DateUtils.isValidYear(year) || !DateUtils.isValidMonth(month)) {
                return;
            }
            if (BillTypeUtils.isCreateMode(billType)) {
                BudgetBean newBudget = new BudgetBean(3, year, month, amount);
                ManagedPresenter mp = presenter;
                BudgetCallback2 callback = new BudgetCallback2(this);
                // Saving needs a primaryValue that passes isPhoneFormat and a non-empty
                // secondaryValue. Otherwise the callback's onFailure receives mp.titleText.
                if (StringUtils2.isPhoneFormat(mp.primaryValue) && !TextUtils.isEmpty(mp.secondaryValue)) {
                    // The new bean is tagged with primaryValue before it is sent.
                    newBudget.setUid(mp.primaryValue);

                    // An exception thrown by saveBudget itself goes to callback.onError. The
                    // response handler gets the same bean and callback for the later result.
                    try {
                        mp.mediaCache.saveBudget(mp.primaryValue, mp.secondaryValue, newBudget,
                                new BudgetResponseHandler(mp, newBudget, callback));
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onError(e);
                    }

                } else {
                    callback.onFailure(mp.titleText);
                }
            } else {
                // A bill type that is neither create nor edit leaves everything unchanged.
                if (!BillTypeUtils.isEditMode(billType)) {
                    return;
                }

                // With no held budget, a new bean is built from the amount. An exact string match
                // stops the update with sameAmountToast, so "100" against a stored "100" stops,
                // while "100.0" against "100" is saved.
                if (budget == null) {
                    budget = new BudgetBean(3, year, month, amount);
                } else {
                    if (TextUtils.equals(amount, budget.getBudget())) {
                        CollectionUtil.showToast(activity, sameAmountToast);
                        return;
                    }

                    budget.setBudget(amount);
                    budget.setType(3);
                }

                BudgetBean oldBudget = budget;
                ManagedPresenter mp = presenter;
                BudgetSaveCallback callback = new BudgetSaveCallback(this);
                if (StringUtils2.isPhoneFormat(mp.primaryValue) && !TextUtils.isEmpty(mp.secondaryValue)) {

                    // A uid that already passes isPhoneFormat is kept. Any other uid, including
                    // none, is replaced with primaryValue.
                    if (!StringUtils2.isPhoneFormat(oldBudget.getUid())) {
                        oldBudget.setUid(mp.primaryValue);
                    }

                    try {
                        mp.mediaCache.saveBudget(mp.primaryValue, mp.secondaryValue, oldBudget,
                                new BudgetResponseHandler2(mp, oldBudget, callback));
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onError(e);
                    }

                } else {
                    callback.onFailure(mp.titleText);
                }
            }

        } else {
            CollectionUtil.showToast(activity, invalidAmountToast);
        }
    }

    @Override
    public void release() {
        // finisher, amountKeypad and permissionHelper are public fields that may be null, so each
        // is checked before use. presenter is released last and is expected to be set by the
        // constructor.
        DelayedFinisher df = finisher;
        if (df != null) {
            JsonArrayUtil.clearHandler(df.handler);
        }

        AmountKeypadDialog kd = amountKeypad;
        if (kd != null) {
            UiHelper.dismissDialog(kd.dialog);
        }

        UiHelper.dismissDialog(promptDialog);
        UiHelper.dismissDialog(pickerDialog);

        PermissionHelper pp = permissionHelper;
        if (pp != null) {
            UiHelper.dismissDialog(pp.dialog);
        }

        presenter.release();
    }

    public final void showBudget(BudgetBean paramBudgetBean) {
        // A null bean hides the summary and shows budgetLayout. Otherwise the visibility is
        // reversed, and AppUtils2.showBudget fills the texts, the progress view and the colors
        // from the bean.
        if (paramBudgetBean == null) {
            SystemUtils.makeGone(summaryLayout);
            SystemUtils.makeVisible(budgetLayout);
            return;
        }

        SystemUtils.makeVisible(summaryLayout);
        SystemUtils.makeGone(budgetLayout);
        AppUtils2.showBudget(paramBudgetBean, usedText, budgetText,
                remainText, progress, percentText, dayText,
                usedFormat, remainFormat, colorNormal, colorOver);
    }
}
