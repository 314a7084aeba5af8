/*
 * A generic list adapter that turns each item of datas into one row. getItemViewType returns a
 * layout id, and onCreateViewHolder inflates that id directly, so no separate table of view types
 * is needed. onBindViewHolder passes the row and its item to the subclass's bindData. setData and
 * its two aliases swap in a new list and redraw every row.
 */
package com.talnevo.recycler.ap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talnevo.recycler.n.ViewHolder;
import com.jallalor.jizhang.mymoney.ItemLayoutProvider;

import java.util.List;

/**
 * One row per item of datas, inflated from layoutId, or with layoutId -1 from the layout that
 * adapterHelper gives for the item. Subclasses fill the row in bindData.
 */
public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    public Context context;
    public List<T> datas;
    public int layoutId;
    public ItemLayoutProvider adapterHelper;

    public CommonRecyclerAdapter(Context context, List<T> datas, int layoutId) {
        this.context = context;
        this.datas = datas;
        this.layoutId = layoutId;
    }

    public abstract void bindData(ViewHolder holder, int position, T item);

    /**
     * The view type is the row's layout id.
     */
    @Override
    public int getItemViewType(int position) {
        // The per-item provider is asked only when layoutId is -1 and adapterHelper is set;
        // otherwise every row uses layoutId.
        if (layoutId == -1 && adapterHelper != null) {
            return adapterHelper.getItemLayout(getItem(position), position);
        }
        return layoutId;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // supplies the layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        bindData(holder, position, getItem(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return datas == null ? 0 : datas.size();
    }

    /**
     * Null for a position outside the list.
     */
    public T getItem(int position) {
        // Bounds are checked here, so a position beyond the list or a null list yields null and
        // never an exception.
        if (datas == null || position < 0 || position >= datas.size()) {
            return null;
        }
        return datas.get(position);
    }

    public void setData(List<T> datas) {
        this.datas = datas;
        // The list is held by reference, and notifyDataSetChanged rebinds all rows without
        // per-item animations.
        notifyDataSetChanged();
    }

    public void setItems(List<T> datas) {
        setData(datas);
    }

    public void replaceData(List<T> datas) {
        setData(datas);
    }
}
