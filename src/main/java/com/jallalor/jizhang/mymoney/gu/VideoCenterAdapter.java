/*
 * Binds numbered video task rows from ACenterBean items: an index label built from a format
 * string, a fixed image, and finished or unfinished text. Unfinished rows get a
 * VideoItemClickListener holding the item when a callback exists. Finished rows also show view rt
 * and have their row click listener removed.
 */
package com.jallalor.jizhang.mymoney.gu;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.talnevo.recycler.ap.CommonRecyclerAdapter;
import com.talnevo.recycler.n.ViewHolder;
import com.jallalor.jizhang.mymoney.ActionCallback;
import com.jallalor.jizhang.mymoney.AppUtils2;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.VideoItemClickListener;
import com.jallalor.jizhang.mymoney.enti.ACenterBean;

import java.util.List;

public class VideoCenterAdapter extends CommonRecyclerAdapter {
    public ActionCallback actionCallback;
    /**
     * Filled with the item index through String.format, so the string must take one integer
     * argument.
     */
    public String indexFormat;
    public String unfinishedText;
    public String finishedText;

    public VideoCenterAdapter(Context context, List<ACenterBean> list, ActionCallback actionCallback) {
        super(context, list, R.layout.d_);
        this.actionCallback = actionCallback;

        Resources resources = context.getResources();
        indexFormat = resources.getString(R.string.ik);
        unfinishedText = resources.getString(R.string.wb);
        finishedText = resources.getString(R.string.wa);
    }

    @Override
    public void bindData(ViewHolder viewHolder, int position, Object item) {
        if (viewHolder == null) {
            return;
        }

        ACenterBean item1 = (ACenterBean) item;
        if (item1 == null) {
            return;
        }

        int index = item1.getIndex();
        // Indices of zero or below leave the row unfilled.
        if (AppUtils2.isNotPositiveInt(index)) {
            return;
        }

        viewHolder.setText(R.id.rs, String.format(indexFormat, index));
        viewHolder.setImageResource(R.id.rq, R.drawable.z9);

        boolean isFinished = item1.isCompleted();

        // Visibilities are reset on every bind, so a recycled holder does not keep rt shown from a
        // finished item.
        viewHolder.setVisibility(R.id.rp, View.VISIBLE);
        viewHolder.setVisibility(R.id.rt, View.GONE);

        // Finished rows show the finished text and lose any listener left from a reused row.
        if (isFinished) {
            viewHolder.setVisibility(R.id.rt, View.VISIBLE);
            viewHolder.setText(R.id.rr, finishedText);
            if (viewHolder.itemView != null) {
                viewHolder.itemView.setOnClickListener(null);
            }
        } else {
            String desc = unfinishedText;
            viewHolder.setText(R.id.rr, desc);
            if (actionCallback != null) {
                // The listener is built with the item itself rather than the position.
                VideoItemClickListener listener = new VideoItemClickListener(this,item1);
                View root = viewHolder.itemView;
                if (root != null) {
                    root.setOnClickListener(listener);
                }
            }
        }
    }
}
