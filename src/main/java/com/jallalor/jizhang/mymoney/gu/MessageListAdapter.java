/*
 * Binds message rows that show a title, a creation time cut down by truncateToDate, and a marker
 * for unread messages. Every row that has a title gets a MessageClickListener holding this adapter
 * and the row position. The listener is attached whether or not a clickListener was passed to the
 * constructor.
 */
package com.jallalor.jizhang.mymoney.gu;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.talnevo.recycler.ap.CommonRecyclerAdapter;
import com.talnevo.recycler.n.ViewHolder;
import com.jallalor.jizhang.mymoney.DateUtils;
import com.jallalor.jizhang.mymoney.ItemSelectionListener;
import com.jallalor.jizhang.mymoney.MessageClickListener;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.SystemUtils;
import com.jallalor.jizhang.mymoney.enti.MessageBean;

import java.util.List;

public class MessageListAdapter extends CommonRecyclerAdapter {
    public ItemSelectionListener clickListener;

    public MessageListAdapter(Context context, List<MessageBean> datas,
                              ItemSelectionListener clickListener) {
        super(context, datas, R.layout.ds);
        this.clickListener = clickListener;
    }

    @Override
    public void bindData(ViewHolder holder, int position, Object object) {
        MessageBean bean = (MessageBean) object;
        if (holder == null || bean == null) {
            return;
        }
        String title = bean.getTitle();
        // A message without a title is not bound at all, so the row keeps its previous content.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        holder.setText(R.id.tb, title);

        String create = bean.getCreateTime();
        if (!TextUtils.isEmpty(create)) {
            // If truncateToDate returns an empty string, the raw creation string is shown instead.
            String trim = DateUtils.truncateToDate(create);
            create = TextUtils.isEmpty(trim) ? create : trim;
            holder.setText(R.id.t8, create);
        }

        ImageView notice = (ImageView) holder.getView(R.id.t9);
        int read = bean.getReadFlag();
        // A readFlag of 0 shows the marker; any other value hides it.
        if (read == 0) {
            if (notice != null) {
                SystemUtils.makeVisible(notice);
            }
        } else {
            if (notice != null) {
                SystemUtils.makeGone(notice);
            }
        }
        // A new listener is made on each bind, so the position it holds is the one current at bind
        // time.
        MessageClickListener listener = new MessageClickListener(this, position);
        View item = holder.itemView;
        if (item != null) {
            item.setOnClickListener(listener);
        }
    }
}
