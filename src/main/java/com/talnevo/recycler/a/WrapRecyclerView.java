/*
 * RecyclerView that always displays a WrapRecyclerAdapter. setAdapter uses the given adapter if it
 * already is one, or wraps it otherwise; it then installs the wrapper as the real adapter and
 * observes the given adapter. dataObserver passes each change on that inner adapter to the
 * wrapper, so the view refreshes. A GridLayoutManager present when setAdapter runs gets a
 * WrapSpanSizeLookup built from the wrapper, so the layout manager must be set before the adapter.
 */
package com.talnevo.recycler.a;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talnevo.recycler.ap.WrapRecyclerAdapter;
import com.jallalor.jizhang.mymoney.WrapSpanSizeLookup;

public class WrapRecyclerView extends RecyclerView {
    /**
     * The adapter exactly as passed to setAdapter. It is the one being observed, and it may be the
     * wrapper itself.
     */
    public Adapter innerAdapter;
    /**
     * When the inner adapter is itself the wrapper, nothing is relayed, because it already
     * notified the view. The start position and item count are passed on, e.g. inserting 3 items
     * at 5 sends an insertion of 3 items at 5.
     */
    public AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            if (WrapRecyclerView.this.innerAdapter != null) {
                // References are compared, not types, so only the exact wrapper instance counts as
                // the same adapter.
                if (WrapRecyclerView.this.wrapAdapter != WrapRecyclerView.this.innerAdapter) {
                    WrapRecyclerView.this.wrapAdapter.notifyDataSetChanged();
                }
                WrapRecyclerView.this.innerAdapter.getItemCount();
            }
        }

        @Override
        public void onItemRangeInserted(int i, int i2) {
            if (WrapRecyclerView.this.innerAdapter != null) {
                if (WrapRecyclerView.this.wrapAdapter != WrapRecyclerView.this.innerAdapter) {
                    WrapRecyclerView.this.wrapAdapter.notifyItemRangeInserted(i, i2);
                }
                WrapRecyclerView.this.innerAdapter.getItemCount();
            }
        }

        @Override
        public void onItemRangeRemoved(int i, int i2) {
            if (WrapRecyclerView.this.innerAdapter != null) {
                if (WrapRecyclerView.this.wrapAdapter != WrapRecyclerView.this.innerAdapter) {
                    WrapRecyclerView.this.wrapAdapter.notifyItemRangeRemoved(i, i2);
                }
                WrapRecyclerView.this.innerAdapter.getItemCount();
            }
        }

        @Override
        public void onItemRangeChanged(int i, int i2) {
            if (WrapRecyclerView.this.innerAdapter != null) {
                if (WrapRecyclerView.this.wrapAdapter != WrapRecyclerView.this.innerAdapter) {
                    WrapRecyclerView.this.wrapAdapter.notifyItemRangeChanged(i, i2);
                }
                WrapRecyclerView.this.innerAdapter.getItemCount();
            }
        }

        @Override
        public void onItemRangeMoved(int i, int i2, int i3) {
            if (WrapRecyclerView.this.innerAdapter != null) {
                if (WrapRecyclerView.this.wrapAdapter != WrapRecyclerView.this.innerAdapter) {
                    WrapRecyclerView.this.wrapAdapter.notifyItemMoved(i, i2);
                }
                WrapRecyclerView.this.innerAdapter.getItemCount();
            }
        }

        @Override
        public void onItemRangeChanged(int i, int i2, Object obj) {
            if (WrapRecyclerView.this.innerAdapter != null) {
                if (WrapRecyclerView.this.wrapAdapter != WrapRecyclerView.this.innerAdapter) {
                    WrapRecyclerView.this.wrapAdapter.notifyItemRangeChanged(i, i2, obj);
                }
                WrapRecyclerView.this.innerAdapter.getItemCount();
            }
        }
    };
    /**
     * The adapter the RecyclerView actually shows, so getAdapter returns this rather than
     * innerAdapter.
     */
    public WrapRecyclerAdapter wrapAdapter;

    public WrapRecyclerView(Context context) {
        super(context);
    }

    public WrapRecyclerView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public WrapRecyclerView(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The old inner adapter is unregistered first, so its later changes stop reaching the new
        // wrapper.
        Adapter adapter2 = this.innerAdapter;
        if (adapter2 != null) {
            adapter2.unregisterAdapterDataObserver(this.dataObserver);
            this.innerAdapter = null;
        }
        this.innerAdapter = adapter;
        Adapter adapter3 = this.innerAdapter;
        // Passing a WrapRecyclerAdapter makes inner and wrap the same object. dataObserver then
        // forwards nothing, and that adapter notifies the view directly.
        if (adapter3 instanceof WrapRecyclerAdapter) {
            this.wrapAdapter = (WrapRecyclerAdapter) adapter3;
        } else {
            this.wrapAdapter = new WrapRecyclerAdapter(adapter3);
        }
        super.setAdapter(this.wrapAdapter);
        // The observer is registered on the inner adapter, not the wrapper, which is what lets it
        // forward the inner list's changes.
        this.innerAdapter.registerAdapterDataObserver(this.dataObserver);
        WrapRecyclerAdapter wrapRecyclerAdapter = this.wrapAdapter;
        if (wrapRecyclerAdapter == null) {
            throw null;
        } else if (getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) getLayoutManager();
            gridLayoutManager.setSpanSizeLookup(new WrapSpanSizeLookup(wrapRecyclerAdapter, gridLayoutManager));
        }
    }
}
