/*
 * Detects the soft keyboard by comparing the root view's height with the visible window frame on
 * each global layout pass. The constructor registers the listener on the view's tree observer.
 * Callback2 listeners are notified only when keyboardShown flips.
 */
package com.jallalor.jizhang.mymoney;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

public class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;
    public boolean keyboardShown;
    public final List<Callback2> listeners = new LinkedList<>();
    public int threshold;    //用于计算键盘高度阈值的参考高度, 不大于0时阈值取150

    public KeyboardVisibilityListener(View view, int threshold) {
        this.view = view;
        this.keyboardShown = false;
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
        this.threshold = threshold;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        view.getWindowVisibleDisplayFrame(r);
        int availableHeight = r.bottom - r.top;
        // Example: threshold 900 gives th 300, while a threshold of 0 or less gives 150. A root
        // height of 2000 with a visible frame of 1200 gives diff 800, which is above 300, so
        // onKeyboardShown(800) fires.
        int th = threshold <= 0 ? 150 : threshold / 3;
        int heightDiff = view.getRootView().getHeight() - availableHeight;
        if (!keyboardShown && heightDiff > th) {
            keyboardShown = true;
            for (Callback2 l : listeners) {
                if (l != null) {
                    l.onKeyboardShown(heightDiff);
                }
            }
        } else if (keyboardShown && heightDiff < th) {
            keyboardShown = false;
            for (Callback2 l : listeners) {
                if (l != null) {
                    l.onKeyboardHidden();
                }
            }
        }
    }

    public interface Callback2 {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden();
    }

}
