package com.talnevo.recycler.a;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * The base of the pull-to-load lists (LoadRefreshRecyclerView, HomeBillRecyclerView); they add
 * the touch handling, this class only the wrapping of WrapRecyclerView.
 */
public class RefreshRecyclerView extends WrapRecyclerView {

    public RefreshRecyclerView(Context context) {
        super(context);
    }

    public RefreshRecyclerView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public RefreshRecyclerView(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
