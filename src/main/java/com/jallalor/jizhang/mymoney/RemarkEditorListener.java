/*
 * Saves the remark and dismisses the bottom sheet when the keyboard's Done action is received.
 */
package com.jallalor.jizhang.mymoney;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jallalor.jizhang.mymoney.ui.RemarkBottomSheetFragment;

public class RemarkEditorListener implements TextView.OnEditorActionListener {
    public final RemarkBottomSheetFragment fragment;

    public RemarkEditorListener(RemarkBottomSheetFragment remarkBottomSheetFragment) {
        this.fragment = remarkBottomSheetFragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i == EditorInfo.IME_ACTION_DONE) {
            this.fragment.saveAndDismiss();
            // Returns false even after handling Done, so the action counts as not consumed and the
            // default handling still runs.
            return false;
        }
        return false;
    }
}
