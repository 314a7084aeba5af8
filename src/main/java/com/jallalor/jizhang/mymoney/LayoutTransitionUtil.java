/*
 * Holds a shared zero-margin layout params object and a check that walks a view tree to report
 * whether any ViewGroup's LayoutTransition is currently changing layout.
 */
package com.jallalor.jizhang.mymoney;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

public final class LayoutTransitionUtil {
    public static final ViewGroup.MarginLayoutParams matchParentMargins;
    public LinearLayoutManager layoutManager;

    static {
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT for both width and height. The instance is
        // static and shared, so any change to it reaches every user.
        ViewGroup.MarginLayoutParams map = new ViewGroup.MarginLayoutParams(-1, -1);
        matchParentMargins = map;
        map.setMargins(0, 0, 0, 0);
    }

    public LayoutTransitionUtil(@NonNull LinearLayoutManager lm) {
        this.layoutManager = lm;
    }

    /**
     * Views that are not ViewGroups give false. Each group is checked before its children, and the
     * depth-first search stops at the first match.
     */
    public static boolean hasChangingLayout(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            LayoutTransition transition = group.getLayoutTransition();
            if (transition != null && transition.isChangingLayout()) {
                return true;
            } else {
                // 递归检查所有子View
                int childCount = group.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    if (hasChangingLayout(group.getChildAt(i))) {
                        return true;
                    }
                }
            }
        }
        return false;

    }
}
