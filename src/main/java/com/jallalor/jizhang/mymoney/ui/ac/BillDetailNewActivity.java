/*
 * Runs the screen that shows and edits one bill through a BillEditActivity presenter. onCreate
 * reads a book id, an account id and a BillBeanHolder from the launching Intent, and checks the
 * holder, its bill and the bill type. Only if all three checks pass does it build the presenter,
 * which shares this activity's DelayedFinisher. On any failed check it shows an error toast, calls
 * finishDelayed and leaves presenter null, so every later callback skips its work. With a
 * presenter, the views are bound into its fields, listeners that call back into it are attached,
 * and the form is filled from the bill.
 */
package com.jallalor.jizhang.mymoney.ui.ac;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jallalor.jizhang.mymoney.AmountTextWatcher;
import com.jallalor.jizhang.mymoney.BillBeanHolder;
import com.jallalor.jizhang.mymoney.BillEditActivity;
import com.jallalor.jizhang.mymoney.BillTypeUtils;
import com.jallalor.jizhang.mymoney.CategoryEditClickListener;
import com.jallalor.jizhang.mymoney.CollectionUtil;
import com.jallalor.jizhang.mymoney.Constants;
import com.jallalor.jizhang.mymoney.ContentPostRunnable;
import com.jallalor.jizhang.mymoney.DatePickClickListener;
import com.jallalor.jizhang.mymoney.DelayedFinisher;
import com.jallalor.jizhang.mymoney.HandlerUtils;
import com.jallalor.jizhang.mymoney.MemoTextWatcher;
import com.jallalor.jizhang.mymoney.PermissionHelper;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.FormClickListener;
import com.jallalor.jizhang.mymoney.DetailSaveClickListener;
import com.jallalor.jizhang.mymoney.DetailFocusListener;
import com.jallalor.jizhang.mymoney.ClearTextsClickListener2;
import com.jallalor.jizhang.mymoney.ClearClickListener2;
import com.jallalor.jizhang.mymoney.AmountInputWatcher;
import com.jallalor.jizhang.mymoney.ShowDialogClickListener;
import com.jallalor.jizhang.mymoney.SourceClickListener;
import com.jallalor.jizhang.mymoney.enti.BillBean;

import java.io.Serializable;

/**
 * Holds no form logic itself, only the presenter and the finisher. Each lifecycle override checks
 * presenter for null, because onCreate leaves it null when the Intent is unusable.
 */
public class BillDetailNewActivity extends BaseActivity {
    public BillEditActivity presenter;
    /**
     * The same instance is passed to the presenter when one is built. showToast creates it lazily,
     * so a rejected onCreate still has a finisher to call.
     */
    public DelayedFinisher loadingDialog;

    /**
     * Shows msg on the application context and then calls finishDelayed on the finisher. onCreate
     * uses this method as its exit path whenever it rejects its input.
     */
    public final void showToast(String msg) {
        CollectionUtil.showToast(getApplicationContext(), msg);
        if (loadingDialog == null) {
            loadingDialog = new DelayedFinisher(this, 100L);
        }
        loadingDialog.finishDelayed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (presenter != null) {
            // Runs first for every request code, not just 2. After that, a result with request
            // code 2 and non-null data is read back into the form through readIntent.
            presenter.adView.onPermissionRetry(requestCode);
            if (data != null && requestCode == 2) {
                if (BillTypeUtils.isExpenseType(presenter.billType)) {
                    presenter.readIntent(data, false);
                } else {
                    presenter.readIntent(data, false);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (presenter != null) {
            presenter.adView.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBackPressed() {
        // The presenter's finishWithResult runs before the default back handling in super.
        if (presenter != null) {
            presenter.finishWithResult();
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentLayout = inflater.inflate(R.layout.bm, null);
        setContentView(contentLayout);
        setTitleBackground(R.color.ku);
        setTitleResource(R.string.cr);

        // Each failed check below ends in showToast and leaves presenter null: a missing holder, a
        // holder without a bill, or a type rejected by isValidType. Both ids default to 0 when the
        // extra is absent.
        Intent intent = getIntent();
        if (intent != null) {
            Resources res = getResources();
            String errorMsg = res.getString(R.string.cs);
            int bookId = intent.getIntExtra(Constants.EXTRA_ID, 0);
            int accountId = intent.getIntExtra(Constants.EXTRA_ACCOUNT_ID, 0);
            Serializable serializable = intent.getSerializableExtra(Constants.EXTRA_BILL);
            BillBeanHolder billHolder = null;
            // instanceof is false for null, so a missing extra also takes the error branch.
            if (serializable instanceof BillBeanHolder) {
                billHolder = (BillBeanHolder) serializable;
            }
            if (billHolder == null) {
                showToast(errorMsg);
            } else {
                BillBean billItem = billHolder.bill;
                if (billItem == null) {
                    showToast(errorMsg);
                } else {
                    int type = billItem.getType();
                    if (!BillTypeUtils.isValidType(type)) {
                        String typeErrorMsg = res.getString(R.string.fw);
                        showToast(typeErrorMsg);
                    } else {
                        // A fresh finisher replaces any earlier one. It is handed to the
                        // presenter, so both refer to the same instance.
                        loadingDialog = new DelayedFinisher(this, 100L);
                        presenter = new BillEditActivity(this, bookId, accountId, billHolder, type, loadingDialog);
                    }
                }
            }
        }

        if (presenter != null) {
            presenter.rootLayout = (ConstraintLayout) contentLayout.findViewById(R.id.g7);
            presenter.contentLayout = (LinearLayout) contentLayout.findViewById(R.id.h4);
            presenter.categoryIcon = (ImageView) contentLayout.findViewById(R.id.gz);
            presenter.categoryName = (TextView) contentLayout.findViewById(R.id.h2);
            presenter.dateText = (TextView) contentLayout.findViewById(R.id.h_);
            presenter.amountInput = (EditText) contentLayout.findViewById(R.id.h1);
            presenter.sourceText = (TextView) contentLayout.findViewById(R.id.gy);
            presenter.memoInput = (EditText) contentLayout.findViewById(R.id.h3);
            presenter.typeLabel = (TextView) contentLayout.findViewById(R.id.h5);
            presenter.saveButton = (Button) contentLayout.findViewById(R.id.gv);
            presenter.cancelButton = (Button) contentLayout.findViewById(R.id.gu);
            presenter.amountLayout = (ConstraintLayout) contentLayout.findViewById(R.id.gw);
            presenter.memoLayout = (ConstraintLayout) contentLayout.findViewById(R.id.gt);
            presenter.sourceLayout = (ConstraintLayout) contentLayout.findViewById(R.id.gx);
            EditText amountEdit = presenter.amountInput;
            // A one-element array lets the watcher flip the flag across calls while sharing the
            // same reference. It starts true, before the first edit.
            boolean[] firstInput = {true};
            amountEdit.addTextChangedListener(new AmountInputWatcher(9, amountEdit, firstInput, 2));
            // The runnable is queued on the UI thread and runs after onCreate returns, when every
            // view field assigned above is in place.
            presenter.contentLayout.post(new ContentPostRunnable(presenter));
            presenter.rootLayout.setOnClickListener(new ClearTextsClickListener2(presenter));
            presenter.amountLayout.setOnClickListener(new ClearClickListener2(presenter));
            presenter.dateText.setOnClickListener(new DatePickClickListener(presenter));
            presenter.memoLayout.setOnClickListener(new FormClickListener(presenter));
            presenter.amountInput.setOnClickListener(new ClearClickListener2(presenter));
            // The same listener class serves both inputs: true is passed for the amount field and
            // false for the memo field below.
            presenter.amountInput.setOnFocusChangeListener(new DetailFocusListener(presenter, true));
            presenter.amountInput.addTextChangedListener(new AmountTextWatcher(presenter));
            presenter.memoInput.setOnClickListener(new FormClickListener(presenter));
            presenter.memoInput.setOnFocusChangeListener(new DetailFocusListener(presenter, false));
            presenter.memoInput.addTextChangedListener(new MemoTextWatcher(presenter));
            presenter.sourceText.setOnClickListener(new SourceClickListener(presenter));
            presenter.typeLabel.setOnClickListener(new ShowDialogClickListener(presenter));
            presenter.saveButton.setOnClickListener(new DetailSaveClickListener(presenter));
            presenter.cancelButton.setOnClickListener(new ShowDialogClickListener(presenter));
            presenter.sourceLayout.setOnClickListener(new SourceClickListener(presenter));
            presenter.categoryIcon.setOnClickListener(new CategoryEditClickListener(presenter));
            presenter.categoryName.setOnClickListener(new CategoryEditClickListener(presenter));
            // The permission helper is created only when the presenter holds a bill. fillForm
            // copies that bill into the bound views, so every view field must be assigned before
            // this call.
            if (presenter.billItem != null) {
                presenter.adView = new PermissionHelper(presenter.activity);
                presenter.fillForm(presenter.billItem);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The finisher's handler is released first, then the presenter, both before the base
        // teardown.
        if (loadingDialog != null) {
            HandlerUtils.release(loadingDialog.handler);
        }
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
    }
}
