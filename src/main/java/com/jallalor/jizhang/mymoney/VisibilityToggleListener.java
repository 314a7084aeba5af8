/*
 * On click, sets panel.noteInput to masked or visible text according to secondCheckBox, then moves
 * the cursor to the end; the mapping of checked to masked matches PasswordToggleListener.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;
import android.widget.EditText;

/**
 * 可见性切换监听器
 * 用于切换输入框的明文/密码显示状态
 */
public class VisibilityToggleListener implements View.OnClickListener {

    /** 所属面板 */
    public final RecordEditPanel owner;

    public VisibilityToggleListener(RecordEditPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        RecordEditPanel panel = owner;
        EditText inputField = panel.noteInput;

        // 根据复选框状态切换输入框可见性
        if (panel.secondCheckBox.isChecked()) {
            inputField.setInputType(129); // 密码
        } else {
            inputField.setInputType(145); // 明文
        }

        // Run after setInputType so the caret stays after the last character.
        CollectionUtil.moveCursorToEnd(inputField);
    }
}
