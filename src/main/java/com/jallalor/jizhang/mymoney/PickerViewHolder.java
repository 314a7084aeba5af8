/*
 * Holds the three WheelViews of an options picker, found in the given view by PickerViewIds,
 * together with their nested option lists and listeners. A wheel field is null if its id is
 * missing from the layout. The data lists and listeners are public and are not filled in here.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

import com.contrarywind.view.WheelView;

import java.util.List;

/**
 * 持有三级选项滚轮及其数据。
 *
 * @param <T> 泛型参数
 */
public class PickerViewHolder<T> {

    /**
     * Stored from the constructor's isRestricted argument.
     */
    public boolean linked; // 构造时传入的标记
    public WheelView timePeriodPicker; // 第一级滚轮
    public WheelView hourMinutePicker; // 第二级滚轮
    public WheelView wheel3; // 第三级滚轮
    public OnRangeSelectedListener rangeListener;
    public ResultCallback9 firstListener;
    public ResultCallback9 secondListener;
    public List<T> items1; // 第一级滚轮数据
    /**
     * Nested one level deeper than items1, and items3 one level deeper again.
     */
    public List<List<T>> items2; // 第二级滚轮数据
    public List<List<List<T>>> items3; // 第三级滚轮数据
    public boolean cyclic = true; // 是否循环滚动

    public PickerViewHolder(View view, boolean isRestricted) {
        this.linked = isRestricted;
        timePeriodPicker = (WheelView) view.findViewById(PickerViewIds.options1);
        hourMinutePicker = (WheelView) view.findViewById(PickerViewIds.options2);
        wheel3 = (WheelView) view.findViewById(PickerViewIds.options3);
    }

}
