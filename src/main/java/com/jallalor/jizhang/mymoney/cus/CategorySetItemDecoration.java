/*
 * Draws a thin coloured line under each visible RecyclerView child. getItemOffsets reserves
 * dividerHeight pixels below every item. onDrawOver then paints the line into that gap after the
 * children are drawn, starting insetPx in from the child's left edge.
 */
package com.jallalor.jizhang.mymoney.cus;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jallalor.jizhang.mymoney.R;

/**
 * 分类管理设置Item装饰类
 */
public class CategorySetItemDecoration extends RecyclerView.ItemDecoration {
    public Paint dividerPaint;

    public int dividerHeight = 0;

    public int insetPx = 0;

    public CategorySetItemDecoration(Context context) {
        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setColor(context.getResources().getColor(R.color.ct));

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Both sizes are rounded to the nearest pixel. At density 2.0, 1 dp gives (int)(2 + 0.5) =
        // 2 px, and 13 scaled units give (int)(26 + 0.5) = 26 px.
        dividerHeight = (int) (dm.density * 1 + 0.5F);
        insetPx = (int) (dm.scaledDensity * 13 + 0.5F);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = dividerHeight;
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent,
                           @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            int dividerTop = view.getBottom() + layoutParams.bottomMargin;
            int dividerBottom = dividerTop + dividerHeight;
            int left = view.getLeft() + insetPx;
            // left already includes insetPx, so subtracting it again makes right equal
            // view.getLeft() + view.getWidth(). For example, a 500 px wide child at left 0 with a
            // 26 px inset gets a line from 26 to 500.
            int right = left + view.getWidth() - insetPx;
            c.drawRect(left, dividerTop, right, dividerBottom, dividerPaint);
        }
    }
}
