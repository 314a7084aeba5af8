package com.jallalor.jizhang.mymoney;

/**
 * Told by SoftBoradLinearLayout when its height shrinks (keyboard shown) or grows back (hidden).
 */
public interface SoftKeyboardListener {
    void show();

    void hide();
}
