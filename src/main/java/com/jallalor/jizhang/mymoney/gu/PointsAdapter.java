/*
 * Binds points-history rows from PointsResBean items, each showing a title, a date and a points
 * string.
 */
package com.jallalor.jizhang.mymoney.gu;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.talnevo.recycler.ap.CommonRecyclerAdapter;
import com.talnevo.recycler.n.ViewHolder;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.enti.PointsResBean;

import java.util.List;

public class PointsAdapter extends CommonRecyclerAdapter {
    public PointsAdapter(Context context, List<PointsResBean> list) {
        super(context, list, R.layout.dv);
    }

    @Override
    public void bindData(ViewHolder viewHolder, int position, Object item) {
        if (viewHolder == null) {
            return;
        }

        PointsResBean data = (PointsResBean) item;
        if (data == null) {
            return;
        }

        String title = data.getTitle();
        String date = data.getDate();
        String points = data.getPoints();
        // An item missing any of the three strings hides view tl and leaves the other texts
        // untouched.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(date) || TextUtils.isEmpty(points)) {
            viewHolder.setVisibility(R.id.tl, View.GONE);
            return;
        }

        // Made visible again because a recycled holder may still carry GONE from an earlier
        // incomplete item.
        viewHolder.setVisibility(R.id.tl, View.VISIBLE);
        viewHolder.setText(R.id.tk, title);
        viewHolder.setText(R.id.tm, date);
        viewHolder.setText(R.id.tn, points);
    }
}
