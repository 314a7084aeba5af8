/*
 * Opens RemarkBottomSheetFragment for an AmountInputPanel. It passes the trimmed expression,
 * category and remark texts as a RecordKey, together with a height value and the panel itself.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;
import android.view.ViewGroup;

import com.jallalor.jizhang.mymoney.ui.RemarkBottomSheetFragment;

public class RemarkOpenListener implements View.OnClickListener {

    public final AmountInputPanel owner;

    public RemarkOpenListener(AmountInputPanel page) {
        this.owner = page;
    }

    @Override
    public void onClick(View v) {
        ViewGroup rootLayout = owner.rootLayout;
        if (rootLayout != null) {
            // The root layout's measured height is stored in inputMode and handed to the sheet.
            // Without a root layout, the previously stored value is reused.
            owner.inputMode = rootLayout.getMeasuredHeight();
        }

        String amount = AppUtils.trimmedText(owner.expressionText);
        String memo = AppUtils.trimmedText(owner.remarkEdit);
        String imgName = AppUtils.trimmedText(owner.categoryText);
        RecordKey config = new RecordKey(amount, imgName, memo);
        // The sheet is shown with REMARK_DIALOG_TAG through the panel's fragment manager.
        new RemarkBottomSheetFragment(config, owner.inputMode, owner)
        .show(owner.fragmentManager, AppConstants.REMARK_DIALOG_TAG);
    }
}
