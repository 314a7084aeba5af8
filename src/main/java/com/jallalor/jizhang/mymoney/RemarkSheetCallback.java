/*
 * Saves and closes the remark bottom sheet when the keyboard hides; keyboard-shown events are
 * ignored.
 */
package com.jallalor.jizhang.mymoney;

import com.jallalor.jizhang.mymoney.ui.RemarkBottomSheetFragment;

public class RemarkSheetCallback implements KeyboardVisibilityListener.Callback2 {

    public final RemarkBottomSheetFragment sheet;

    public RemarkSheetCallback(RemarkBottomSheetFragment frag) {
        sheet = frag;
    }

    @Override
    public void onKeyboardShown(int num) {
    }

    @Override
    public void onKeyboardHidden() {
        sheet.saveAndDismiss();
    }
}
