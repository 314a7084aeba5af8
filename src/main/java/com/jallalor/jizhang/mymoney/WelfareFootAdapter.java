/*
 * Footer view holder factory that inflates the layout given at construction and wraps it in a
 * WelfareFootViewHolder.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.view.ViewGroup;

import com.talnevo.recycler.n.BaseFootViewHolder;
import com.jallalor.jizhang.mymoney.gu.WelfareFootViewHolder;

public class WelfareFootAdapter extends FootViewHolderFactory {
    public WelfareFootAdapter(Context context, int resId) {
        super(context, resId);
    }

    @Override
    public BaseFootViewHolder createViewHolder(ViewGroup viewGroup) {
        // Passing the parent gives the inflated root its layout params, while false leaves
        // attaching the view to the caller.
        return new WelfareFootViewHolder(this.inflater.inflate(this.layoutResId, viewGroup, false));
    }
}
