/*
 * Shows invitation entries as a nickname plus one timestamp, preferring the update time over the
 * creation time.
 */
package com.jallalor.jizhang.mymoney.gu;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.recycler.ap.CommonRecyclerAdapter;
import com.talnevo.recycler.n.ViewHolder;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.enti.InviteListBean;

import java.util.List;

public class InviteListAdapter extends CommonRecyclerAdapter {

    public InviteListAdapter(Context context, List<InviteListBean> datas) {
        super(context, datas, 2131493026);
    }

    @Override
    public void bindData(ViewHolder holder, int position, Object object) {
        InviteListBean bean = (InviteListBean) object;
        if (holder == null || bean == null) {
            return;
        }
        String nickName = bean.getNickName();
        String createTime = bean.getCreateTime();
        String updateTime = bean.getUpdateTime();
        // A row needs a nickname and at least one non-empty time; otherwise nothing is bound and
        // the view keeps its previous text.
        if (TextUtils.isEmpty(nickName)) {
            return;
        }
        boolean create_time_filled = TextUtils.isEmpty(createTime) == false;
        boolean update_time_filled = TextUtils.isEmpty(updateTime) == false;
        if (!create_time_filled && !update_time_filled) {
            return;
        }

        holder.setText(R.id.sy, nickName);
        // A non-empty updateTime replaces createTime. For example, when both are set, the update
        // time is shown; with only a creation time, that one is shown.
        createTime = !TextUtils.isEmpty(updateTime) ? updateTime : createTime;
        holder.setText(R.id.sx, createTime);
    }

}
