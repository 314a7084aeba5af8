package com.jallalor.jizhang.mymoney;

import android.view.View;

import java.util.List;

/**
 * A row picked in a BillTask's option list: its position goes to the target.
 */
public class OptionSelectListener implements OnRowClickListener {
    public final BillTask task;
    public final List list;
    public final ResultCallback6 target;

    public OptionSelectListener(BillTask task, List list, ResultCallback6 target) {
        this.task = task;
        this.list = list;
        this.target = target;
    }

    @Override
    public void onRowClick(int section, int row, int itemType, View view) {
        if (list != null && section >= 0 && section < list.size() && target != null) {
            target.onResult(section);
        }
    }
}
