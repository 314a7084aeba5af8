/*
 * Shows a plain list of strings, one per row in R.id.s3, with a divider under every row except the
 * last; empty strings are not bound.
 */
package com.jallalor.jizhang.mymoney.gu;

import android.text.TextUtils;
import android.widget.TextView;

import com.talnevo.recycler.ap.CommonRecyclerAdapter;
import com.talnevo.recycler.n.ViewHolder;
import com.jallalor.jizhang.mymoney.CollectionUtil;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.SystemUtils;

public class BillChooseAdapter extends CommonRecyclerAdapter {

    @Override
    public void bindData(ViewHolder holder, int position, Object item) {
        String dataString = (String) item;
        if (holder == null || TextUtils.isEmpty(dataString)) {
            return;
        }

        holder.setText(R.id.s3, dataString);

        TextView divier = (TextView) holder.getView(R.id.s2);
        if (divier == null || CollectionUtil.isEmptyCollection(datas)) {
            return;
        }

        // 最后一项不显示分隔
        if (position == datas.size()-1) {
            SystemUtils.makeGone(divier);
        } else {
            SystemUtils.makeVisible(divier);
        }

    }

    /**
     * The base adapter receives a null context, null data and layout id 0.
     */
    protected BillChooseAdapter() {
        super(null, null, 0);
    }

}
