/*
 * Builds a picker dialog with three wheels from a PickerViewOptions object and reports the chosen
 * indices. The constructor inflates the configured layout, either wiring a default title bar with
 * tagged submit and cancel buttons or handing the inflated view to customListener, then wraps the
 * optionspicker layout in a PickerViewHolder and copies each style setting onto all three wheels.
 * Clicking submit gathers the current item of each wheel, resets out-of-range second and third
 * indices to zero and passes them to the options listener; any click through onClick then
 * dismisses the dialog.
 */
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

    /**
     * Holds the three wheels and their item lists; created in the constructor and read by
     * submitSelection.
     */
    public PickerViewHolder<T> wheelHolder;

    /**
     * The layout must be inflated into contentContainer before any of the findViewById calls below
     * can reach the title bar or the optionspicker view.
     */
    public OptionsPickerDialog(PickerViewOptions pickerViewOptions) {
        super(pickerViewOptions.context);
        this.pickerOptions = pickerViewOptions;
        Context context = pickerViewOptions.context;
        Dialog dialog = this.dialog;
        // When the base class has no dialog, cancelable is not applied here and reaches only
        // setOutsideCancelable further down.
        if (dialog != null) {
            dialog.setCancelable(this.pickerOptions.cancelable);
        }
        initViews();
        initAnim();
        ViewClickCallback viewClickCallback = this.pickerOptions.customListener;
        if (viewClickCallback == null) {
            // Default layout: the buttons get the tags submit and cancel, which onClick compares
            // to pick its action, and both use this dialog as their click listener.
            LayoutInflater.from(context).inflate(this.pickerOptions.layoutResId, contentContainer);
            TextView textView = (TextView) findViewById(PickerViewIds.tvTitle);
            RelativeLayout relativeLayout = (RelativeLayout) findViewById(PickerViewIds.rv_topbar);
            Button button = (Button) findViewById(PickerViewIds.btnSubmit);
            Button button2 = (Button) findViewById(PickerViewIds.btnCancel);
            button.setTag("submit");
            button2.setTag("cancel");
            button.setOnClickListener(this);
            button2.setOnClickListener(this);
            // A null or empty text falls back to the pickerview_submit or pickerview_cancel string
            // resource; an empty title becomes the empty string.
            button.setText(TextUtils.isEmpty(this.pickerOptions.submitText) ? context.getResources().getString(StringResIds.pickerview_submit) : this.pickerOptions.submitText);
            button2.setText(TextUtils.isEmpty(this.pickerOptions.cancelText) ? context.getResources().getString(StringResIds.pickerview_cancel) : this.pickerOptions.cancelText);
            textView.setText(TextUtils.isEmpty(this.pickerOptions.titleText) ? "" : this.pickerOptions.titleText);
            button.setTextColor(this.pickerOptions.submitColor);
            button2.setTextColor(this.pickerOptions.cancelColor);
            textView.setTextColor(this.pickerOptions.titleColor);
            relativeLayout.setBackgroundColor(this.pickerOptions.titleBgColor);
            button.setTextSize(this.pickerOptions.textSize);
            button2.setTextSize(this.pickerOptions.textSize);
            textView.setTextSize(this.pickerOptions.titleTextSize);
        } else {
            // Custom layout: the inflated view goes to customListener, and no button here is given
            // this dialog as listener, so onClick runs only if the callback attaches it.
            viewClickCallback.onViewClicked(LayoutInflater.from(context).inflate(this.pickerOptions.layoutResId, contentContainer));
        }
        // Both branches need a view with the optionspicker id in the inflated layout; without it
        // the next line throws a NullPointerException.
        LinearLayout linearLayout = (LinearLayout) findViewById(PickerViewIds.optionspicker);
        linearLayout.setBackgroundColor(this.pickerOptions.bgColor);
        this.wheelHolder = new PickerViewHolder<>(linearLayout, this.pickerOptions.linkageEnabled);
        OnRangeSelectedListener onRangeSelectedListener = this.pickerOptions.optionsSelectListener;
        // A null optionsSelectListener leaves whatever rangeListener the holder already has.
        if (onRangeSelectedListener != null) {
            this.wheelHolder.rangeListener = onRangeSelectedListener;
        }
        PickerViewHolder<T> optionsPickerView = this.wheelHolder;
        int textSize = this.pickerOptions.textSizeCenter;
        optionsPickerView.timePeriodPicker.setTextSize(textSize);
        optionsPickerView.hourMinutePicker.setTextSize(textSize);
        optionsPickerView.wheel3.setTextSize(textSize);
        PickerViewHolder<T> optionsPickerView2 = this.wheelHolder;
        PickerViewOptions pickerViewOptions2 = this.pickerOptions;
        // Each label is set only when non-null, so a wheel without one keeps its current label.
        if (pickerViewOptions2.firstOptionLabel != null) {
            optionsPickerView2.timePeriodPicker.setLabel(pickerViewOptions2.firstOptionLabel);
        }
        if (pickerViewOptions2.secondOptionLabel != null) {
            optionsPickerView2.hourMinutePicker.setLabel(pickerViewOptions2.secondOptionLabel);
        }
        if (pickerViewOptions2.thirdOptionLabel != null) {
            optionsPickerView2.wheel3.setLabel(pickerViewOptions2.thirdOptionLabel);
        }
        PickerViewHolder<T> optionsPickerView3 = this.wheelHolder;
        PickerViewOptions pickerViewOptions3 = this.pickerOptions;
        // Offsets are per wheel, while the settings after them apply one shared value to all three
        // wheels.
        optionsPickerView3.timePeriodPicker.setTextXOffset(pickerViewOptions3.firstOptionOffset);
        optionsPickerView3.hourMinutePicker.setTextXOffset(pickerViewOptions3.secondOptionOffset);
        optionsPickerView3.wheel3.setTextXOffset(pickerViewOptions3.thirdOptionOffset);
        PickerViewHolder<T> optionsPickerView4 = this.wheelHolder;
        PickerViewOptions pickerViewOptions4 = this.pickerOptions;
        optionsPickerView4.timePeriodPicker.setCyclic(pickerViewOptions4.cyclic);
        optionsPickerView4.hourMinutePicker.setCyclic(pickerViewOptions4.cyclic);
        optionsPickerView4.wheel3.setCyclic(pickerViewOptions4.cyclic);
        PickerViewHolder<T> optionsPickerView5 = this.wheelHolder;
        int visibleCount = this.pickerOptions.itemsVisible;
        optionsPickerView5.timePeriodPicker.setItemsVisibleCount(visibleCount);
        optionsPickerView5.hourMinutePicker.setItemsVisibleCount(visibleCount);
        optionsPickerView5.wheel3.setItemsVisibleCount(visibleCount);
        PickerViewHolder<T> optionsPickerView6 = this.wheelHolder;
        boolean alphaGradient = this.pickerOptions.alphaGradient;
        optionsPickerView6.timePeriodPicker.setAlphaGradient(alphaGradient);
        optionsPickerView6.hourMinutePicker.setAlphaGradient(alphaGradient);
        optionsPickerView6.wheel3.setAlphaGradient(alphaGradient);
        PickerViewHolder<T> optionsPickerView7 = this.wheelHolder;
        Typeface typeface = this.pickerOptions.typeface;
        optionsPickerView7.timePeriodPicker.setTypeface(typeface);
        optionsPickerView7.hourMinutePicker.setTypeface(typeface);
        optionsPickerView7.wheel3.setTypeface(typeface);
        // Outside touches are tied to this cancelable flag through setOutsideCancelable, while
        // isOutsideTouchable reports the separate outsideCancel flag.
        setOutsideCancelable(this.pickerOptions.cancelable);
        PickerViewHolder<T> optionsPickerView8 = this.wheelHolder;
        PickerViewOptions pickerViewOptions5 = this.pickerOptions;
        optionsPickerView8.timePeriodPicker.setDividerColor(pickerViewOptions5.dividerColor);
        optionsPickerView8.hourMinutePicker.setDividerColor(pickerViewOptions5.dividerColor);
        optionsPickerView8.wheel3.setDividerColor(pickerViewOptions5.dividerColor);
        optionsPickerView8.timePeriodPicker.setDividerType(pickerViewOptions5.dividerType);
        optionsPickerView8.hourMinutePicker.setDividerType(pickerViewOptions5.dividerType);
        optionsPickerView8.wheel3.setDividerType(pickerViewOptions5.dividerType);
        PickerViewHolder<T> optionsPickerView9 = this.wheelHolder;
        PickerViewOptions pickerViewOptions6 = this.pickerOptions;
        optionsPickerView9.timePeriodPicker.setLineSpacingMultiplier(pickerViewOptions6.lineSpacing);
        optionsPickerView9.hourMinutePicker.setLineSpacingMultiplier(pickerViewOptions6.lineSpacing);
        optionsPickerView9.wheel3.setLineSpacingMultiplier(pickerViewOptions6.lineSpacing);
        optionsPickerView9.timePeriodPicker.setTextColorOut(pickerViewOptions6.textColorOut);
        optionsPickerView9.hourMinutePicker.setTextColorOut(pickerViewOptions6.textColorOut);
        optionsPickerView9.wheel3.setTextColorOut(pickerViewOptions6.textColorOut);
        optionsPickerView9.timePeriodPicker.setTextColorCenter(pickerViewOptions6.textColorCenter);
        optionsPickerView9.hourMinutePicker.setTextColorCenter(pickerViewOptions6.textColorCenter);
        optionsPickerView9.wheel3.setTextColorCenter(pickerViewOptions6.textColorCenter);
        PickerViewHolder<T> optionsPickerView10 = this.wheelHolder;
        boolean centerLabel = this.pickerOptions.centerLabel;
        // centerLabel is copied unchanged into the g field of each wheel.
        optionsPickerView10.timePeriodPicker.g = centerLabel;
        optionsPickerView10.hourMinutePicker.g = centerLabel;
        optionsPickerView10.wheel3.g = centerLabel;
    }

    /**
     * Does nothing without a listener. The first index is taken as is; the second and third are
     * checked against the sublists chosen by the earlier indices. Example: first wheel at 2,
     * items2.get(2) has 3 entries and the second wheel shows 4, so 4 > 2 and the second index
     * becomes 0; the third index is then checked against items3.get(2).get(0).
     */
    public void submitSelection() {
        if (this.pickerOptions.listener != null) {
            PickerViewHolder<T> holder = this.wheelHolder;
            int[] selected = new int[3];
            selected[0] = holder.timePeriodPicker.getCurrentItem();
            List<List<T>> secondOptions = holder.items2;
            // fall back to the first item when the index is out of range
            if (secondOptions != null && secondOptions.size() > 0) {
                selected[1] = holder.hourMinutePicker.getCurrentItem() > holder.items2.get(selected[0]).size() - 1 ? 0 : holder.hourMinutePicker.getCurrentItem();
            } else {
                // Without second-level lists the raw wheel position is passed through unchecked.
                selected[1] = holder.hourMinutePicker.getCurrentItem();
            }
            List<List<List<T>>> thirdOptions = holder.items3;
            if (thirdOptions != null && thirdOptions.size() > 0) {
                selected[2] = holder.wheel3.getCurrentItem() > holder.items3.get(selected[0]).get(selected[1]).size() - 1 ? 0 : holder.wheel3.getCurrentItem();
            } else {
                selected[2] = holder.wheel3.getCurrentItem();
            }
            // The fourth argument is passed as null.
            this.pickerOptions.listener.onRowClick(selected[0], selected[1], selected[2], null);
        }
    }

    @Override
    public void onClick(View view) {
        // The tag must be a String: an untagged view throws a NullPointerException at equals, and
        // a tag of another type fails the cast. Any other string skips both actions, but dismiss
        // still runs.
        String str = (String) view.getTag();
        if (str.equals("submit")) {
            submitSelection();
        } else if (str.equals("cancel")) {
            // Cancel notifies clickListener only when one is set, passing it the clicked view.
            View.OnClickListener onClickListener = this.pickerOptions.clickListener;
            if (onClickListener != null) {
                onClickListener.onClick(view);
            }
        }
        dismiss();
    }

    @Override
    public boolean isOutsideTouchable() {
        // Returns outsideCancel, independent of the cancelable flag used at construction.
        return pickerOptions.outsideCancel;
    }
}
