/*
 * Page-scroll callback for the SDK's ViewPager2 that runs the assigned ViewPager2.f transformer
 * over every attached child on each scroll step. Its two other callbacks do nothing.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.baidu.mobads.sdk.internal.widget.ViewPager2;

import java.util.Locale;

public final class StackPageTransformer extends ViewPager2.e {

    public final LinearLayoutManager layoutManager;
    public ViewPager2.f transformer;

    public StackPageTransformer(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void a(int position) {
    }

    @Override
    public void b(int state) {
    }

    /**
     * Each child's offset is its adapter position minus the current position, minus
     * positionOffset. For example, position 2 at offset 0.25 gives -0.25 for page 2 and 0.75 for
     * page 3. With no transformer assigned, the method returns at once.
     */
    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
        if (transformer == null) {
            return;
        }
        float transformOffset = -positionOffset;
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View view = layoutManager.getChildAt(i);
            if (view == null) {
                // A null child inside the counted range is reported as an IllegalStateException
                // that includes the index and the child count.
                throw new IllegalStateException(String.format(Locale.US,
                        "LayoutManager returned a null child at pos %d/%d while transforming pages",
                        i, layoutManager.getChildCount()));
            }
            int currPos = layoutManager.getPosition(view);
            float viewOffset = transformOffset + (currPos - position);
            transformer.transformPage(view, viewOffset);
        }
    }
}
