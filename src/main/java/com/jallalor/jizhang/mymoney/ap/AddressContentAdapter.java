/*
 * Binds a list of LocalAddrBean records to a RecyclerView, passing R.layout.dc to the
 * CommonRecyclerAdapter base. bindData copies each bean's first letter and full name into two text
 * views and attaches the single shared listener to a third view.
 */
package com.jallalor.jizhang.mymoney.ap;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.recycler.ap.CommonRecyclerAdapter;
import com.talnevo.recycler.n.ViewHolder;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.ar.b.LocalAddrBean;
import com.jallalor.jizhang.mymoney.ItemSelectionListener;

import java.util.List;

public class AddressContentAdapter extends CommonRecyclerAdapter<LocalAddrBean> {

    public ItemSelectionListener listener;
    public String defaultText = null;

    public AddressContentAdapter(Context context, List<LocalAddrBean> datas, ItemSelectionListener itemSelectionListener) {
        super(context, datas, R.layout.dc);
        listener = itemSelectionListener;
        defaultText = context.getResources().getString(R.string.ee);
    }

    @Override
    public void bindData(ViewHolder holder, int position, LocalAddrBean addCodeBean) {
        // A null holder or bean, or an empty full name, returns before anything is written, so no
        // text or click listener is set for that position.
        if (holder == null || addCodeBean == null) {
            return;
        }
        String firstLetter = addCodeBean.getFirstLetter();
        String addressName = addCodeBean.getFullName();
        if (TextUtils.isEmpty(addressName)) {
            return;
        }
        if (!TextUtils.isEmpty(firstLetter)) {
            holder.setText(R.id.fc, firstLetter);
        }
        holder.setText(R.id.fd, addressName);
        // The same listener instance is attached to every row, and no position is passed with it.
        if (listener != null) {
            holder.setOnClickListener(R.id.ff, listener);
        }
    }

    @Override
    public LocalAddrBean getItem(int position) {
        return super.getItem(position);
    }
}
