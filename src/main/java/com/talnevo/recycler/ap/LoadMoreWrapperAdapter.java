package com.talnevo.recycler.ap;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talnevo.recycler.n.BaseFootViewHolder;
import com.talnevo.recycler.n.ViewHolder;
import com.jallalor.jizhang.mymoney.FootViewHolderFactory;

/**
 * Shows innerAdapter's rows and after them one footer row made by footFactory. Callers set
 * loadState and notify this adapter; the footer's setState gets it on every bind. Changes to
 * innerAdapter reach the list only through this adapter's notify calls.
 */
public class LoadMoreWrapperAdapter extends RecyclerView.Adapter<ViewHolder> {
    private static final int TYPE_FOOTER = Integer.MAX_VALUE;

    public CommonRecyclerAdapter innerAdapter;
    public FootViewHolderFactory footFactory;
    public int loadState;

    public LoadMoreWrapperAdapter(CommonRecyclerAdapter innerAdapter, FootViewHolderFactory footFactory) {
        this.innerAdapter = innerAdapter;
        this.footFactory = footFactory;
    }

    private int innerCount() {
        return innerAdapter == null ? 0 : innerAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return innerCount() + (footFactory == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= innerCount()) {
            return TYPE_FOOTER;
        }
        return innerAdapter.getItemViewType(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return footFactory.createViewHolder(parent);
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (holder instanceof BaseFootViewHolder) {
            ((BaseFootViewHolder) holder).setState(loadState);
        } else {
            innerAdapter.onBindViewHolder(holder, position);
        }
    }
}
