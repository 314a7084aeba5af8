/*
 * Shows the result of a message-list request in the presenter's views. An empty result hides the
 * list and shows the empty layout. A non-empty result is copied, sorted with MessageBean.DESC and
 * bound to an adapter that is created on first use. Failures and errors show a toast built from
 * the presenter's texts and drop the stored list.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.talnevo.recycler.ap.CommonRecyclerAdapter;
import com.jallalor.jizhang.mymoney.enti.MessageBean;
import com.jallalor.jizhang.mymoney.gu.MessageListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageListCallback implements ResultCallback4 {
    public final MessageListPresenter owner;

    public MessageListCallback(MessageListPresenter owner) {
        this.owner = owner;
    }

	@Override
	public void onSuccess(Object p1, Object[] p2)
	{
		List<MessageBean> data = (List<MessageBean>)p1;
		MessageListPresenter p = this.owner;
        // Null and empty results are treated alike, and the stored list is cleared in place rather
        // than replaced.
        if (CollectionUtil.isEmptyCollection(data)) {
            List<MessageBean> list = p.messages;
            if (list != null)
                list.clear();
            SystemUtils.makeGone(p.recyclerView);
            SystemUtils.makeVisible(p.emptyLayout);
        } else {
            // The data is copied before sorting, so the caller's list keeps its order.
            p.messages = new ArrayList<>(data);
            SystemUtils.makeGone(p.emptyLayout);
            SystemUtils.makeVisible(p.recyclerView);
            List<MessageBean> list = p.messages;
            // Sorting is skipped for a single message.
            if (list.size() > 1) {
                Collections.sort(list, MessageBean.DESC);
            }
            CommonRecyclerAdapter adapter = p.adapter;
            // The adapter and layout manager are set up once, and later results only swap the
            // data.
            if (adapter == null) {
                p.adapter = new MessageListAdapter(p.context, list, p);
                LinearLayoutManager layoutManager = new LinearLayoutManager(p.activity);
                p.recyclerView.setLayoutManager(layoutManager);
                p.recyclerView.setAdapter(p.adapter);
            } else {
                adapter.setData(list);
            }
            // Each non-empty result scrolls the list back to its first row.
            UiHelper.scrollToTop(p.recyclerView);
        }
	}

	@Override
	public void onComplete() {
      	CallbackHelper.onComplete(this);
	}

	@Override
	public void onFailure(String... p1)
	{
		CollectionUtil.showToast(this.owner.context, UiHelper.joinArgs(this.owner.hintText,this.owner.titleText,p1));
		// With messages set to null, the next empty result skips the clear step.
		this.owner.messages = null;
	}

	@Override
	public void onError(Exception p1)
	{
		Context c=this.owner.context;
		AppUtils.appendAndToast(new StringBuilder().append(this.owner.subtitleText),this.owner.hintText,c);
		// Same reset as on failure: the next empty result has no list to clear.
		this.owner.messages = null;
	}

}
