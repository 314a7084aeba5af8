/*
 * Footer factory that inflates its layout and wraps the view in a HomeBillFootViewHolder.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnevo.recycler.n.BaseFootViewHolder;
import com.jallalor.jizhang.mymoney.gu.HomeBillFootViewHolder;

public class HomeBillFootAdapter extends FootViewHolderFactory {
    public HomeBillFootAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public BaseFootViewHolder createViewHolder(ViewGroup parent) {
        // The parent supplies layout parameters, while false leaves attaching the view to whoever
        // owns the parent.
        View v = inflater.inflate(layoutResId, parent, false);
        return new HomeBillFootViewHolder(v);
    }
}
