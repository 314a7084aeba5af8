/*
 * Base for footer view holder factories: it keeps a layout resource id and an inflater from the
 * given context for subclasses that build holders in createViewHolder.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.talnevo.recycler.n.BaseFootViewHolder;

public abstract class FootViewHolderFactory {
    public int layoutResId;
    public LayoutInflater inflater;

    public FootViewHolderFactory(Context context, int layoutResId) {
        this.layoutResId = layoutResId;
        this.inflater = LayoutInflater.from(context);
    }

    public abstract BaseFootViewHolder createViewHolder(ViewGroup parent);
}
