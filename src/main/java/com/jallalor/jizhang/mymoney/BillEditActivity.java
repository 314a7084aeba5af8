/*
 * Runs a bill edit screen on top of a host activity. readIntent takes flags and a bill from an
 * Intent and either finishes at once or hands the bill to fillForm. fillForm shows the bill and
 * caches its amount, memo, source and date as a baseline. updateSaveButton compares the live
 * inputs with that baseline and sets the button label. finishWithResult sends the bill and flags
 * back as the activity result, and release dismisses the dialogs and helpers this screen holds.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jallalor.jizhang.mymoney.enti.AppCategory;
import com.jallalor.jizhang.mymoney.enti.BillBean;

import java.io.Serializable;

public class BillEditActivity extends ActivityHolder2 implements Releasable2
{
    public int bookId;
    public int accountId;
    public BillBeanHolder billItem;
    public int billType;
    /**
     * Sent back as EXTRA_SELECTED_TYPE. readIntent sets it to 1 before finishing, and
     * finishWithResult skips the result when it passes BillTypeUtils.isPrimaryFlag and no args are
     * given.
     */
    public int selectedType;
    public DelayedFinisher billSource;
    public ConstraintLayout rootLayout;
    public LinearLayout contentLayout;
    public Button saveButton;
    public Button cancelButton;
    public TextView typeLabel;
    public ImageView categoryIcon;
    public TextView categoryName;
    public ConstraintLayout amountLayout;
    public EditText amountInput;
    public ConstraintLayout sourceLayout;
    public TextView sourceText;
    public ConstraintLayout memoLayout;
    public EditText memoInput;
    public TextView dateText;
    public String addTitle;
    public String editTitle;
    /**
     * amount, memo, source and billDate form the baseline set by fillForm, which updateSaveButton
     * compares against.
     */
    public String amount;
    public String memo;
    public String source;
    public String billDate;
    public String selection;
    public String incomeLabel;
    public String expenseLabel;
    public String yearUnit;
    public String monthUnit;
    public String dayUnit;
    public String noBillMsg;
    public String saveLabel;
    public String defaultSourceText;
    public String confirmLabel;
    public String amountHint;
    public String sourceHint;
    public String memoHint;
    public String dateHint;
    public String dateErrorMsg;
    public String clearHint;
    public StringArrayParser dateParser;
    /**
     * True while the inputs differ from the baseline, and the button then shows confirmLabel.
     */
    public boolean changed;
    public BillApiImpl bannerHelper;
    public com.jallalor.jizhang.mymoney.PermissionHelper adView;
    public OptionLoader iconLoader;
    /**
     * These three flags are sticky. readIntent only ever turns them from false to true, and
     * finishWithResult copies them into the result.
     */
    public boolean fromReturn;
    public boolean keepOpen;
    public boolean finishAfter;
    public String memoPlaceholder;
    public String sourcePlaceholder;
    public CustomAlertDialog helper;

    public BillEditActivity(AppCompatActivity activity, int bookId,
        int accountId, BillBeanHolder billItem, int billType,
        DelayedFinisher billSource)
    {
        super(activity);
        this.bookId = bookId;
        this.accountId = accountId;
        this.billItem = billItem;
        this.billType = billType;
        this.billSource = billSource;
        Resources res = this.activity.getResources();
        this.addTitle = res.getString(R.string.hg);
        this.editTitle = res.getString(R.string.hh);
        this.incomeLabel = res.getString(R.string.kq);
        this.expenseLabel = res.getString(R.string.q6);
        this.yearUnit = res.getString(R.string.a30);
        this.monthUnit = res.getString(R.string.na);
        this.dayUnit = res.getString(R.string.ge);
        this.noBillMsg = res.getString(R.string.cs);
        this.saveLabel = res.getString(R.string.h9);
        this.defaultSourceText = res.getString(R.string.p3);
        this.confirmLabel = res.getString(R.string.wh);
        this.amountHint = res.getString(R.string.cv);
        this.sourceHint = res.getString(R.string.cu);
        this.memoHint = res.getString(R.string.cq);
        this.dateHint = res.getString(R.string.co);
        // The string is looked up but not kept.
        res.getString(R.string.kf);
        this.dateErrorMsg = res.getString(R.string.fw);
        this.clearHint = res.getString(R.string.n9);
        this.dateParser = new StringArrayParser();
        this.iconLoader = new OptionLoader(this.activity);
        this.bannerHelper = new BillApiImpl(this.appContext);
    }

    @Override
    public void release()
    {
        if (this.adView != null)
        {
            UiHelper.dismissDialog(this.adView.dialog);
        }
        this.bannerHelper.release();
        // loader may be null, so it is checked before dismiss.
        PickerDialogHelper pickerDialog = this.iconLoader.loader;
        if (pickerDialog != null)
        {
            pickerDialog.dismiss();
        }
        UiHelper.dismissDialog(this.helper);
    }

    public final void readIntent(Intent intent, boolean newIntent)
    {
        boolean fromReturn = intent.getBooleanExtra(Constants.EXTRA_FROM_RETURN, false);
        boolean keepOpen = intent.getBooleanExtra(Constants.EXTRA_KEEP_OPEN, false);
        boolean finishAfter = intent.getBooleanExtra(Constants.EXTRA_FINISH_AFTER, false);
        // A false extra never clears a flag that an earlier intent set.
        if (fromReturn && !this.fromReturn)
        {
            this.fromReturn = fromReturn;
        }
        if (keepOpen && !this.keepOpen)
        {
            this.keepOpen = keepOpen;
        }
        if (finishAfter && !this.finishAfter)
        {
            this.finishAfter = finishAfter;
        }
        // The local extra decides here, not the field. An intent carrying finishAfter returns the
        // current state and closes before any bill is read.
        if (finishAfter)
        {
            finishWithResult();
            CollectionUtil.finishActivity(this.activity);
            return;
        }
        Serializable item = intent.getSerializableExtra(Constants.EXTRA_BILL_ITEM);
        if (item == null)
        {
            return;
        }
        // A missing extra or one of another type is ignored, and billItem keeps its old value.
        if (!(item instanceof BillBeanHolder))
        {
            return;
        }
        BillBeanHolder billItem = (BillBeanHolder) item;
        this.billItem = billItem;
        if (billItem == null)
        {
            return;
        }
        // Only a new intent refills the form; otherwise the received item is returned as the
        // result, as an edit (1), and the activity finishes.
        if (newIntent)
        {
            fillForm(billItem);
        }
        else
        {
            this.selectedType = 1;
            finishWithResult();
            CollectionUtil.finishActivity(this.activity);
        }
    }

    public final void fillForm(BillBeanHolder billItem)
    {
        // A holder without a bill shows a toast and asks billSource to finish later.
        BillBean bill = billItem.bill;
        if (bill == null)
        {
            CollectionUtil.showToast(this.appContext, this.noBillMsg);
            this.billSource.finishDelayed();
            return;
        }
        bill.isCustom();
        AppCategory category = JsonArrayUtil.getDefaultCategory(bill.getIconId());
        if (category != null)
        {
            // For a bill that passes isPrimaryFlag(bill.isCustom()), the label comes from getR1.
            // If that is empty the method returns at once, so the icon, amount, memo, source and
            // date are not filled in.
            if (BillTypeUtils.isPrimaryFlag(bill.isCustom()))
            {
                String categoryName = bill.getR1();
                if (TextUtils.isEmpty(categoryName))
                    return;
                this.categoryName.setText(categoryName);
            }
            else
            {
                this.categoryName.setText(category.getNameRes());
            }
            this.categoryIcon.setImageResource(category.getIconCliRes());
        }
        // The amount is normalised in two steps, stripZeros and then formatAmountOrZero, before a
        // sign prefix is added. The baseline therefore includes the prefix.
        this.billType = bill.getType();
        this.amount = bill.getAmount();
        this.amount = AppUtils2.stripZeros(this.amount);
        this.amount = AppUtils2.formatAmountOrZero(this.amount);
        // A secondary type gets the expense label and EXPENSE_PREFIX, and a primary type gets the
        // income label and INCOME_PREFIX. Any other type shows the income label with no prefix.
        if (BillTypeUtils.isSecondaryFlag(this.billType))
        {
            this.typeLabel.setText(this.expenseLabel);
            this.amount = AppConstants.EXPENSE_PREFIX + this.amount;
        }
        else if (BillTypeUtils.isPrimaryFlag(this.billType))
        {
            this.typeLabel.setText(this.incomeLabel);
            this.amount = AppConstants.INCOME_PREFIX + this.amount;
        }
        else
        {
            this.typeLabel.setText(this.incomeLabel);
        }
        this.memo = bill.getMemo();
        this.source = bill.getSource();
        this.amountInput.setText(this.amount);
        if (!TextUtils.isEmpty(this.amount))
        {
            // Puts the cursor after the last character.
            this.amountInput.setSelection(this.amount.length());
        }
        this.memoInput.setText(this.memo);
        if (!TextUtils.isEmpty(this.memo))
        {
            this.memoInput.setSelection(this.memo.length());
        }
        // An empty source shows defaultSourceText, but this.source stays empty, so the baseline
        // keeps the raw value.
        if (TextUtils.isEmpty(this.source))
        {
            this.sourceText.setText(this.defaultSourceText);
        }
        else
        {
            this.sourceText.setText(this.source);
        }
        this.billDate = bill.getBillDate();
        // selection starts equal to the stored date.
        this.selection = this.billDate;
        if (!TextUtils.isEmpty(this.billDate))
        {
            String[] dateParts = this.dateParser.parse(this.billDate);
            // Only a three-part parse is shown, through the year, month and day units. Any other
            // result shows a toast and leaves dateText as it was.
            if (dateParts != null && dateParts.length == 3)
            {
                String dateStr = BillTypeUtils.formatDate(dateParts,
                    this.yearUnit, this.monthUnit, this.dayUnit);
                this.dateText.setText(dateStr);
            }
            else
            {
                CollectionUtil.showToast(this.appContext, this.dateErrorMsg);
            }
        }
    }

    public final void finishWithResult(boolean... args)
    {
        // The result is set unless selectedType passes isPrimaryFlag and args count as empty to
        // isEmptyBooleanArray. -1 is Activity.RESULT_OK.
        if (!BillTypeUtils.isPrimaryFlag(this.selectedType) || !CollectionUtil.isEmptyBooleanArray(args))
        {
            Intent intent = new Intent();
            intent.putExtra(Constants.EXTRA_ACCOUNT_ID, this.accountId);
            intent.putExtra(Constants.EXTRA_SELECTED_TYPE, this.selectedType);
            intent.putExtra(Constants.EXTRA_BILL_ITEM, this.billItem);
            intent.putExtra(Constants.EXTRA_FROM_RETURN, this.fromReturn);
            intent.putExtra(Constants.EXTRA_KEEP_OPEN, this.keepOpen);
            intent.putExtra(Constants.EXTRA_FINISH_AFTER, this.finishAfter);
            this.activity.setResult(-1, intent);
        }
    }

    public final void updateSaveButton(String amount, String dateVal, String memo, String source)
    {
        // An empty date always resets the button to saveLabel and clears changed.
        if (TextUtils.isEmpty(dateVal))
        {
            this.changed = false;
            this.saveButton.setText(this.saveLabel);
        }
        else
        {
            if (TextUtils.isEmpty(amount))
            {
                // An empty amount returns without touching the label or changed.
                return;
            }
            boolean isEmpty = CollectionUtil.isZero(amount);
            // When hasKnownScheme accepts the amount, its first character is dropped before the
            // zero test, so a one-character prefix does not hide a zero value.
            if (CollectionUtil.hasKnownScheme(amount))
            {
                isEmpty = CollectionUtil.isZero(amount.substring(1));
            }
            if (isEmpty)
            {
                this.changed = false;
                this.saveButton.setText(this.saveLabel);
            }
            else if (BillTypeUtils.isPrimaryFlag(this.billType)
                && amount.startsWith(AppConstants.EXPENSE_PREFIX))
            {
                this.changed = false;
                this.saveButton.setText(this.saveLabel);
            }
            else
            {
                String trimmed = amount;
                // One trailing TRAILING_CHAR is removed before comparing. For example, "12"
                // followed by that char becomes "12" and matches a baseline of "12" if the other
                // three fields also match.
                if (amount.endsWith(AppConstants.TRAILING_CHAR))
                {
                    trimmed = amount.substring(0, amount.length() - 1);
                }
                if (TextUtils.equals(this.amount, trimmed)
                    && TextUtils.equals(this.billDate, dateVal)
                    && TextUtils.equals(this.memo, memo)
                    && TextUtils.equals(this.source, source))
                {
                    this.changed = false;
                    this.saveButton.setText(this.saveLabel);
                }
                else
                {
                    if (!this.changed)
                    {
                        this.changed = true;
                    }
                    this.saveButton.setText(this.confirmLabel);
                }
            }
        }
    }

    /**
     * Removes at most one trailing TRAILING_CHAR, and returns null or empty input as it is.
     */
    public final String trimTrailingChar(String text)
    {
        if (TextUtils.isEmpty(text))
        {
            return text;
        }
        String trimmed = text;
        if (text.endsWith(AppConstants.TRAILING_CHAR))
        {
            trimmed = text.substring(0, text.length() - 1);
        }
        return trimmed;
    }

    /**
     * Trims whitespace first, so a trailing char followed by spaces is still removed.
     */
    public final String getAmountText()
    {
        String raw = this.amountInput.getText().toString().trim();
        String parsed = trimTrailingChar(raw);
        return parsed;
    }
}
