package com.jallalor.jizhang.mymoney;

import android.view.View;

import com.jallalor.jizhang.mymoney.gu.MessageListAdapter;

/** A tap on a message row: reports the row's position to the adapter's listener. */
public class MessageClickListener implements View.OnClickListener {
    public final MessageListAdapter adapter;
    public final int position;

    public MessageClickListener(MessageListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.clickListener.onItemSelected(position);
    }
}
