/*
 * Backs a message-list activity. It holds the list's views, adapter and messages, loads four
 * display strings from resources, and creates an AccountManager as the data source. As an
 * ItemSelectionListener it turns a tapped row into a MessageActivity launched for a result.
 * release() passes the presenter to CacheUtils.process.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.talnevo.recycler.ap.CommonRecyclerAdapter;
import com.jallalor.jizhang.mymoney.enti.MessageBean;
import com.jallalor.jizhang.mymoney.gu.MessageListAdapter;
import com.jallalor.jizhang.mymoney.ui.ac.MessageActivity;
import com.jallalor.jizhang.mymoney.ui.ac.MessageListActivity;

import java.util.List;

public class MessageListPresenter implements Releasable2, ItemSelectionListener {
    public MessageListActivity activity;
    public Context context;
    public String titleText;
    public String subtitleText;
    public String actionText;
    public String hintText;
    public ConstraintLayout emptyLayout;
    public TextView pointsView;
    public TextView totalView;
    public RecyclerView recyclerView;
    public MessageListAdapter adapter;
    public MessageDataSource dataSource;
    public List<MessageBean> messages;

    public MessageListPresenter(MessageListActivity activity) {
        this.activity = activity;
        // The application context serves resources and the data source. The activity itself is
        // kept for starting screens and receiving results.
        context = activity.getApplicationContext();
        Resources resources = context.getResources();
        titleText = resources.getString(R.string.hg);
        subtitleText = resources.getString(R.string.hh);
        actionText = resources.getString(R.string.oz);
        hintText = resources.getString(R.string.vy);
        dataSource = new AccountManager(context);
    }

    /**
     * Taps are ignored before the adapter exists, on positions with no item, and on items without
     * a positive id.
     */
    @Override
    public void onItemSelected(int position) {
        CommonRecyclerAdapter adp = this.adapter;
        if (adp == null) return;

        // The item is cast to MessageBean, so the adapter must hold only MessageBean items or the
        // cast throws ClassCastException.
        MessageBean m = (MessageBean) adp.getItem(position);
        if (m == null) return;

        if (m.getId() <= 0) return;

        // The row position and the MessageBean travel together as extras. Request code 33 marks
        // the result that comes back to the activity.
        Intent i = new Intent(activity, MessageActivity.class);
        i.putExtra(Constants.EXTRA_POSITION, position);
        i.putExtra(Constants.EXTRA_MESSAGE, m);
        activity.startActivityForResult(i, 33);
    }

    @Override
    public void release() {
        CacheUtils.process(this);
    }
}
