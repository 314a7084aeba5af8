/*
 * Shows a list of AddressBean entries and hides rows whose fields fail validation. Each visible
 * row's default checkbox, edit button, delete button and row click are wired to listener objects
 * that receive this adapter and the row position. Two indices track the default address:
 * defaultPosition is computed from the data when the adapter is built, and checkedPosition is
 * overwritten during binding whenever a row with a primary default flag is shown.
 * clearDefaultAddress uses both indices to reset the default flag on earlier entries when another
 * row becomes the default.
 */
package com.jallalor.jizhang.mymoney.gu;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.talnevo.recycler.ap.CommonRecyclerAdapter;
import com.talnevo.recycler.n.ViewHolder;
import com.jallalor.jizhang.mymoney.AddressDeleteListener;
import com.jallalor.jizhang.mymoney.AddressEditListener;
import com.jallalor.jizhang.mymoney.AddressItemClickListener;
import com.jallalor.jizhang.mymoney.AppUtils2;
import com.jallalor.jizhang.mymoney.BillTypeUtils;
import com.jallalor.jizhang.mymoney.CalendarDayCallback;
import com.jallalor.jizhang.mymoney.CollectionUtil;
import com.jallalor.jizhang.mymoney.DefaultAddressCheckListener;
import com.jallalor.jizhang.mymoney.ItemSelectionListener;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.enti.AddressBean;

import java.util.List;

public class AppAddrListAdapter extends CommonRecyclerAdapter {

    public ItemSelectionListener editListener;
    public ItemSelectionListener deleteListener;
    public ItemSelectionListener itemClickListener;

    /**
     * Index of the last entry in the list whose default flag is primary, or -1 if there is none;
     * set by findDefaultIndex.
     */
    public int defaultPosition = -1;
    /**
     * Index of the most recently bound row whose default flag is primary. It follows bind order as
     * rows scroll in, not list order, and stays -1 until such a row is bound.
     */
    public int checkedPosition = -1;

    public CalendarDayCallback<Boolean> selectCallback;

    public AppAddrListAdapter(Context context,
                              List<AddressBean> data,
                              CalendarDayCallback<Boolean> selectCallback,
                              ItemSelectionListener editListener,
                              ItemSelectionListener deleteListener,
                              ItemSelectionListener itemClickListener) {
        super(context, data, R.layout.dd);
        this.selectCallback = selectCallback;
        this.editListener = editListener;
        this.deleteListener = deleteListener;
        this.itemClickListener = itemClickListener;

        findDefaultIndex(data);
    }

    @Override
    public void bindData(ViewHolder holder, int position, Object item) {
        AddressBean addrListBean = (AddressBean) item;
        if (holder == null || addrListBean == null) {
            return;
        }

        String name = addrListBean.getName();
        String tel = addrListBean.getPhone();
        String province = addrListBean.getProvinceName();
        String city = addrListBean.getCityName();
        String area = addrListBean.getCountyName();
        String detailAddr = addrListBean.getDetail();

        // 为空或者不合法都不展示
        if (!AppUtils2.anyNotEmptyOf(name, province, city, area, detailAddr)
                || TextUtils.isEmpty(tel) || !CollectionUtil.isDigits(tel) || tel.length() != 11) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        // A recycled holder may have been hidden by an earlier invalid row, so visibility is
        // restored explicitly.
        holder.itemView.setVisibility(View.VISIBLE);

        holder.setText(R.id.fo, name);
        holder.setText(R.id.ft, tel);
        holder.setText(R.id.fu, province);
        holder.setText(R.id.fb, city);
        holder.setText(R.id.fg, area);
        holder.setText(R.id.fh, detailAddr);

        int isDefault = addrListBean.isDefault();

        // 默认选中，那么默认标识也要显示
        CheckBox rbChecked = (CheckBox) holder.getView(R.id.ry);
        if (BillTypeUtils.isPrimary(isDefault)) {

            checkedPosition = position;

            holder.setVisibility(R.id.fk, View.VISIBLE);
            if (rbChecked != null) {
                rbChecked.setChecked(true);
            }
        } else {
            holder.setVisibility(R.id.fk, View.GONE);
            if (rbChecked != null) {
                rbChecked.setChecked(false);
            }
        }

        // 切换开关
        if (rbChecked != null) {
            // A new listener is created on each bind so that it carries the current position and
            // bean.
            rbChecked.setOnClickListener(new DefaultAddressCheckListener(this, rbChecked, position, addrListBean));
        }

        // 编辑按钮
        if (editListener != null) {
            holder.setOnClickListener(R.id.s0, new AddressEditListener(this, position));
        }

        // 删除按钮
        if (deleteListener != null) {
            holder.setOnClickListener(R.id.fl, new AddressDeleteListener(this, position));
        }

        // item点击
        if (itemClickListener != null) {
            AddressItemClickListener clickListener = new AddressItemClickListener(this, position);

            View itemView = holder.itemView;
            if (itemView != null) {
                itemView.setOnClickListener(clickListener);
            }
        }

    }

    /**
     * Scans the whole list, so when several entries are flagged default the last one wins. An
     * empty or null list returns early and leaves the previous defaultPosition unchanged.
     */
    public final void findDefaultIndex(List<AddressBean> data) {
        if (CollectionUtil.isEmptyCollection(data)) {
            return;
        }

        defaultPosition = -1;
        for (int i = 0; i < data.size(); i++) {
            AddressBean bean = data.get(i);
            if (bean != null && BillTypeUtils.isPrimary(bean.isDefault())) {
                defaultPosition = i;
            }
        }

    }

    /**
     * Only clears flags and never sets one on newCheckedIndex. Example: with checkedPosition 3,
     * defaultPosition 1 and newCheckedIndex 4, entries 3 and 1 both get setDefault(0). With
     * checkedPosition and defaultPosition both 2, only entry 2 is cleared, by the first branch.
     */
    public void clearDefaultAddress(int newCheckedIndex) {
        // 上次选中的位置设置成未选中状态
        if (newCheckedIndex != checkedPosition) {
            AddressBean preSelectedCard = (AddressBean) getItem(checkedPosition);
            if (preSelectedCard != null) {
                preSelectedCard.setDefault(0);
            }
        }

        // Skipped when defaultPosition equals checkedPosition, because the first branch already
        // handled that entry, and when it equals the new index, so the new default is not cleared.
        if (defaultPosition != newCheckedIndex && defaultPosition != checkedPosition) {
            AddressBean defaultItem = (AddressBean)getItem(defaultPosition);
            if (defaultItem != null) {
                defaultItem.setDefault(0);
            }
        }
    }

}
