package com.jallalor.jizhang.mymoney;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The listener class used for soft-keyboard "Enter" button actions.
 * 软键盘回车键的监听器，仅对完成（Done）动作返回 false
 */
public class ImeDoneListener2
        implements TextView.OnEditorActionListener {

    /**
     * The constructor, with a presenter
     *
     * @param presenter The presenter
     */
    public ImeDoneListener2(PinLockPresenter presenter) {
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false for Done lets the TextView run its default Done handling. Every other
        // action returns true and is treated as handled. The presenter argument is not kept.
        boolean result = true;

        switch (actionId) {
            // 关于完成（Done）
            case EditorInfo.IME_ACTION_DONE: {
                result = false;

                break;
            }

            default: {
                break;
            }
        }

        return result;
    }

}
