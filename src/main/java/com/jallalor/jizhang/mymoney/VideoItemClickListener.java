package com.jallalor.jizhang.mymoney;

import android.view.View;

import com.jallalor.jizhang.mymoney.enti.ACenterBean;
import com.jallalor.jizhang.mymoney.gu.VideoCenterAdapter;

/**
 * A tap on an unwatched video: the adapter's callback gets the item.
 */
public class VideoItemClickListener implements View.OnClickListener {
    public final VideoCenterAdapter adapter;
    public final ACenterBean item;

    public VideoItemClickListener(VideoCenterAdapter adapter, ACenterBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.actionCallback.onItemClick(item);
    }
}
