/*
 * Reports soft-keyboard changes by treating any drop in this layout's height as the keyboard
 * showing and any other size change as the keyboard hiding, and forwards each to the optional
 * SoftKeyboardListener.
 */
package com.jallalor.jizhang.mymoney.cus;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jallalor.jizhang.mymoney.SoftKeyboardListener;

/**
 * 键盘变化
 */
public class SoftBoradLinearLayout extends LinearLayout {

    public SoftKeyboardListener softKeyboardListener;

    public SoftBoradLinearLayout(Context context) {
        super(context);
    }

    public SoftBoradLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SoftBoradLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //高度变小视为键盘弹出，否则视为键盘收起
        if (oldh > h) {
            if (softKeyboardListener != null) {
                softKeyboardListener.show();
            }
        } else {
            if (softKeyboardListener != null) {
                softKeyboardListener.hide();
            }
        }
    }

    public void setSoftKeyboardListener(SoftKeyboardListener softKeyboardListener) {
        this.softKeyboardListener = softKeyboardListener;
    }
}
