package com.jallalor.jizhang.mymoney;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

public class OptionsPickerDialog<T> extends BasePickerDialog implements View.OnClickListener {

    public PickerViewHolder<T> wheelHolder;

    public OptionsPickerDialog(PickerViewOptions pickerViewOptions) {
        super(pickerViewOptions.context);
        this.pickerOptions = pickerViewOptions;
        Context context = pickerViewOptions.context;
        Dialog dialog = this.dialog;
        if (dialog != null) {
            dialog.setCancelable(this.pickerOptions.cancelable);
        }
        initViews();
        initAnim();
        ViewClickCallback viewClickCallback = this.pickerOptions.customListener;
        if (viewClickCallback == null) {
            LayoutInflater.from(context).inflate(this.pickerOptions.layoutResId, contentContainer);
            TextView textView = (TextView) findViewById(PickerViewIds.tvTitle);
            RelativeLayout relativeLayout = (RelativeLayout) findViewById(PickerViewIds.rv_topbar);
            Button button = (Button) findViewById(PickerViewIds.btnSubmit);
            Button button2 = (Button) findViewById(PickerViewIds.btnCancel);
            button.setTag("submit");
            button2.setTag("cancel");
            button.setOnClickListener(this);
            button2.setOnClickListener(this);
            button.setText(TextUtils.isEmpty(this.pickerOptions.submitText) ? context.getResources().getString(StringResIds.pickerview_submit) : this.pickerOptions.submitText);
            button2.setText(TextUtils.isEmpty(this.pickerOptions.cancelText) ? context.getResources().getString(StringResIds.pickerview_cancel) : this.pickerOptions.cancelText);
            textView.setText(TextUtils.isEmpty(this.pickerOptions.titleText) ? "" : this.pickerOptions.titleText);
            button.setTextColor(this.pickerOptions.submitColor);
            button2.setTextColor(this.pickerOptions.cancelColor);
            textView.setTextColor(this.pickerOptions.titleColor);
            relativeLayout.setBackgroundColor(this.pickerOptions.titleBackgroundColor);
            button.setTextSize(this.pickerOptions.buttonTextSize);
            button2.setTextSize(this.pickerOptions.buttonTextSize);
            textView.setTextSize(this.pickerOptions.titleTextSize);
        } else {
            viewClickCallback.onViewClicked(LayoutInflater.from(context).inflate(this.pickerOptions.layoutResId, contentContainer));
        }
        LinearLayout linearLayout = (LinearLayout) findViewById(PickerViewIds.optionspicker);
        linearLayout.setBackgroundColor(this.pickerOptions.pickerBackgroundColor);
        this.wheelHolder = new PickerViewHolder<>(linearLayout, this.pickerOptions.linkage);
        OnRangeSelectedListener onRangeSelectedListener = this.pickerOptions.optionsSelectListener;
        if (onRangeSelectedListener != null) {
            this.wheelHolder.selectChangeListener = onRangeSelectedListener;
        }
        PickerViewHolder<T> optionsPickerView = this.wheelHolder;
        int textSize = this.pickerOptions.contentTextSize;
        optionsPickerView.wheel1.setTextSize(textSize);
        optionsPickerView.wheel2.setTextSize(textSize);
        optionsPickerView.wheel3.setTextSize(textSize);
        PickerViewHolder<T> optionsPickerView2 = this.wheelHolder;
        PickerViewOptions pickerViewOptions2 = this.pickerOptions;
        if (pickerViewOptions2.dateRangeStart != null) {
            optionsPickerView2.wheel1.setLabel(pickerViewOptions2.dateRangeStart);
        }
        if (pickerViewOptions2.dateRangeEnd != null) {
            optionsPickerView2.wheel2.setLabel(pickerViewOptions2.dateRangeEnd);
        }
        if (pickerViewOptions2.layoutRes != null) {
            optionsPickerView2.wheel3.setLabel(pickerViewOptions2.layoutRes);
        }
        PickerViewHolder<T> optionsPickerView3 = this.wheelHolder;
        PickerViewOptions pickerViewOptions3 = this.pickerOptions;
        optionsPickerView3.wheel1.setTextXOffset(pickerViewOptions3.xOffsetFirst);
        optionsPickerView3.wheel2.setTextXOffset(pickerViewOptions3.xOffsetSecond);
        optionsPickerView3.wheel3.setTextXOffset(pickerViewOptions3.xOffsetThird);
        PickerViewHolder<T> optionsPickerView4 = this.wheelHolder;
        PickerViewOptions pickerViewOptions4 = this.pickerOptions;
        optionsPickerView4.wheel1.setCyclic(pickerViewOptions4.cyclicFirst);
        optionsPickerView4.wheel2.setCyclic(pickerViewOptions4.cyclicSecond);
        optionsPickerView4.wheel3.setCyclic(pickerViewOptions4.cyclicThird);
        PickerViewHolder<T> optionsPickerView5 = this.wheelHolder;
        int visibleCount = this.pickerOptions.itemsVisibleCount;
        optionsPickerView5.wheel1.setItemsVisibleCount(visibleCount);
        optionsPickerView5.wheel2.setItemsVisibleCount(visibleCount);
        optionsPickerView5.wheel3.setItemsVisibleCount(visibleCount);
        PickerViewHolder<T> optionsPickerView6 = this.wheelHolder;
        boolean alphaGradient = this.pickerOptions.alphaGradient;
        optionsPickerView6.wheel1.setAlphaGradient(alphaGradient);
        optionsPickerView6.wheel2.setAlphaGradient(alphaGradient);
        optionsPickerView6.wheel3.setAlphaGradient(alphaGradient);
        PickerViewHolder<T> optionsPickerView7 = this.wheelHolder;
        Typeface typeface = this.pickerOptions.typeface;
        optionsPickerView7.wheel1.setTypeface(typeface);
        optionsPickerView7.wheel2.setTypeface(typeface);
        optionsPickerView7.wheel3.setTypeface(typeface);
        setOutsideCancelable(this.pickerOptions.cancelable);
        PickerViewHolder<T> optionsPickerView8 = this.wheelHolder;
        PickerViewOptions pickerViewOptions5 = this.pickerOptions;
        optionsPickerView8.wheel1.setDividerColor(pickerViewOptions5.dividerColor);
        optionsPickerView8.wheel2.setDividerColor(pickerViewOptions5.dividerColor);
        optionsPickerView8.wheel3.setDividerColor(pickerViewOptions5.dividerColor);
        optionsPickerView8.wheel1.setDividerType(pickerViewOptions5.dividerType);
        optionsPickerView8.wheel2.setDividerType(pickerViewOptions5.dividerType);
        optionsPickerView8.wheel3.setDividerType(pickerViewOptions5.dividerType);
        PickerViewHolder<T> optionsPickerView9 = this.wheelHolder;
        PickerViewOptions pickerViewOptions6 = this.pickerOptions;
        optionsPickerView9.wheel1.setLineSpacingMultiplier(pickerViewOptions6.lineSpacingMultiplier);
        optionsPickerView9.wheel2.setLineSpacingMultiplier(pickerViewOptions6.lineSpacingMultiplier);
        optionsPickerView9.wheel3.setLineSpacingMultiplier(pickerViewOptions6.lineSpacingMultiplier);
        optionsPickerView9.wheel1.setTextColorOut(pickerViewOptions6.textColorOut);
        optionsPickerView9.wheel2.setTextColorOut(pickerViewOptions6.textColorOut);
        optionsPickerView9.wheel3.setTextColorOut(pickerViewOptions6.textColorOut);
        optionsPickerView9.wheel1.setTextColorCenter(pickerViewOptions6.textColorCenter);
        optionsPickerView9.wheel2.setTextColorCenter(pickerViewOptions6.textColorCenter);
        optionsPickerView9.wheel3.setTextColorCenter(pickerViewOptions6.textColorCenter);
        PickerViewHolder<T> optionsPickerView10 = this.wheelHolder;
        boolean centerLabel = this.pickerOptions.centerLabel;
        optionsPickerView10.wheel1.g = centerLabel;
        optionsPickerView10.wheel2.g = centerLabel;
        optionsPickerView10.wheel3.g = centerLabel;
    }

    public void submitSelection() {
        if (this.pickerOptions.listener != null) {
            PickerViewHolder<T> holder = this.wheelHolder;
            int[] selected = new int[3];
            selected[0] = holder.wheel1.getCurrentItem();
            List<List<T>> secondOptions = holder.secondOptions;
            // fall back to the first item when the index is out of range
            if (secondOptions != null && secondOptions.size() > 0) {
                selected[1] = holder.wheel2.getCurrentItem() > holder.secondOptions.get(selected[0]).size() - 1 ? 0 : holder.wheel2.getCurrentItem();
            } else {
                selected[1] = holder.wheel2.getCurrentItem();
            }
            List<List<List<T>>> thirdOptions = holder.thirdOptions;
            if (thirdOptions != null && thirdOptions.size() > 0) {
                selected[2] = holder.wheel3.getCurrentItem() > holder.thirdOptions.get(selected[0]).get(selected[1]).size() - 1 ? 0 : holder.wheel3.getCurrentItem();
            } else {
                selected[2] = holder.wheel3.getCurrentItem();
            }
            this.pickerOptions.listener.onOptionsSelected(selected[0], selected[1], selected[2], null);
        }
    }

    @Override
    public void onClick(View view) {
        String str = (String) view.getTag();
        if (str.equals("submit")) {
            submitSelection();
        } else if (str.equals("cancel")) {
            View.OnClickListener onClickListener = this.pickerOptions.clickListener;
            if (onClickListener != null) {
                onClickListener.onClick(view);
            }
        }
        dismiss();
    }

    @Override
    public boolean isOutsideTouchable() {
        return pickerOptions.outsideTouchable;
    }
}
