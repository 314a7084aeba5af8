/*
 * Builds and shows two kinds of pickers from one helper: date wheels through showDatePicker, and a
 * single-column option wheel through showOptions. Each show call creates a new dialog, stores it
 * in optionsPicker or pickerView, hooks the submit and cancel buttons of its custom layout through
 * bindButtons, and then shows it. dismiss closes whichever stored dialog is still showing.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.contrarywind.view.WheelView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class PickerDialogHelper {
    /**
     * Latest date dialog; each showDatePicker call replaces it, so dismiss reaches only the most
     * recent one, as pickerView does for option dialogs.
     */
    public DateSyncTask optionsPicker;
    public OptionsPickerDialog pickerView;
    public String secondTitle;
    public String singleTitle;
    public String titleText;
    public Context context;
    public String firstLabel;
    public String secondLabel;
    public String thirdLabel;
    public Resources resources;
    /**
     * Line spacing for the date wheels; option wheels use a fixed 2.0 instead.
     */
    public float itemSpacing = 3f;

    /**
     * Labels and titles are read once here, so later resource changes do not reach them.
     */
    public PickerDialogHelper(Context context) {
        this.context = context;
        resources = context.getResources();
        firstLabel = resources.getString(R.string.a30);
        secondLabel = resources.getString(R.string.na);
        thirdLabel = resources.getString(R.string.ge);
        secondTitle = resources.getString(R.string.e_);
        singleTitle = resources.getString(R.string.ea);
        titleText = resources.getString(R.string.ed);
    }

    public void showDateDialog(DateClickListener adapter,
                               Calendar... calendars) {
        // Flags and labels pair by position with the year, month, day, hour, minute and second
        // labels set in showDatePicker; here the first three are on and labelled, the rest off
        // with empty labels.
        showDatePicker("", R.layout.ci, new boolean[]{true, true, true, false, false, false},
                new String[]{firstLabel, secondLabel, thirdLabel, "", "", ""}, adapter, calendars);
    }

    public void showYearMonthDialog(DateClickListener adapter,
                                    Calendar... calendars) {
        boolean[] types = {true, true, false, false, false, false};
        String[] labels = {firstLabel, secondLabel, "", "", "", ""};

        // Same path with only the first two positions on, under secondTitle.
        showDatePicker(secondTitle, R.layout.ci, types, labels, adapter, calendars);
    }

    public void showYearDialog(DateClickListener adapter,
                                    Calendar... calendars) {
        boolean[] types = {true, false, false, false, false, false};
        String[] labels = {firstLabel, "", "", "", "", ""};

        // Only the first position is on, under titleText.
        showDatePicker(titleText, R.layout.ci, types, labels, adapter, calendars);

    }

    public void showSingleOptions(OnRowClickListener listener) {
        Resources rc = resources;
        String[] stringArray = rc.getStringArray(R.array.d);

        List<String> list = Arrays.asList(stringArray);
        // Index 1 preselects the second string of the array, because the first wheel is set to
        // firstOption in both the linked and unlinked branches.
        showOptions(singleTitle, R.layout.ch,
                list, 1, listener);
    }

    public void showOptions(String title, int layoutId,
                            List<?> options,
                            int selectedIndex,
                            OnRowClickListener listener) {
        PickerViewOptions pickerOptions = new PickerViewOptions(1);
        pickerOptions.context = context;
        pickerOptions.listener = listener;
        // bindButtons gets 2 here and 1 from showDatePicker, so the submit and cancel listeners
        // receive a value that differs per dialog kind.
        ViewClickCallback customListener = new ViewClickCallback() {
            @Override
            public void onViewClicked(View view) {
                bindButtons(PickerDialogHelper.this, 2, view);
            }
        };
        pickerOptions.layoutResId = layoutId;
        pickerOptions.customListener = customListener;
        pickerOptions.lineSpacing = 2.0f;
        pickerOptions.textSize = 16;
        pickerOptions.centerLabel = true;
        pickerOptions.cyclic = true;
        pickerOptions.firstOption = selectedIndex;

        pickerView = new OptionsPickerDialog<>(pickerOptions);

        // The title is set only when it is non-empty and the layout holds the title view.
        if (!TextUtils.isEmpty(title) && null != pickerView) {
            TextView view = (TextView) pickerView.findViewById(R.id.acj);
            if (null != view) {
                view.setText(title);
            }
        }

        // only the first wheel carries data; the other two stay hidden
        OptionsPickerDialog picker = pickerView;
        PickerViewHolder wheels = picker.wheelHolder;
        wheels.items1 = options;
        wheels.items2 = null;
        wheels.items3 = null;
        wheels.timePeriodPicker.setAdapter(new ListWheelAdapter<>(options));
        wheels.timePeriodPicker.setCurrentItem(0);
        // items2 and items3 were just set to null, so this block and the third-wheel block are
        // skipped on this path.
        List options2 = wheels.items2;
        if (options2 != null) {
            wheels.hourMinutePicker.setAdapter(new ListWheelAdapter<>((List) options2.get(0)));
        }
        WheelView secondWheel = wheels.hourMinutePicker;
        // Re-applies the wheel's own current position.
        secondWheel.setCurrentItem(secondWheel.getCurrentItem());
        List options3 = wheels.items3;
        if (options3 != null) {
            wheels.wheel3.setAdapter(new ListWheelAdapter<>((List) ((List) options3.get(0)).get(0)));
        }
        WheelView thirdWheel = wheels.wheel3;
        thirdWheel.setCurrentItem(thirdWheel.getCurrentItem());
        wheels.timePeriodPicker.setIsOptions(true);
        wheels.hourMinutePicker.setIsOptions(true);
        wheels.wheel3.setIsOptions(true);
        if (wheels.items2 == null) {
            // 8 is View.GONE and 0 is View.VISIBLE, so a wheel without a list is removed from the
            // layout.
            wheels.hourMinutePicker.setVisibility(8);
        } else {
            wheels.hourMinutePicker.setVisibility(0);
        }
        if (wheels.items3 == null) {
            wheels.wheel3.setVisibility(8);
        } else {
            wheels.wheel3.setVisibility(0);
        }
        wheels.firstListener = new FirstWheelSelectedListener(wheels);
        wheels.secondListener = new SecondWheelSelectedListener(wheels);
        // The first wheel's selection listener is attached only in linked mode.
        if (options != null && wheels.linked) {
            wheels.timePeriodPicker.setOnItemSelectedListener(wheels.firstListener);
        }

        // restore the positions stored in the picker options
        PickerViewHolder selectedWheels = picker.wheelHolder;
        if (selectedWheels != null) {
            PickerViewOptions currentOptions = picker.pickerOptions;
            int first = currentOptions.firstOption;
            int second = currentOptions.secondOption;
            int third = currentOptions.thirdOption;
            // In linked mode the second list is items2.get(first) and the third is
            // items3.get(first).get(second), so the stored positions must be valid in those nested
            // lists or get throws IndexOutOfBoundsException; unlinked mode sets all three
            // positions directly.
            if (selectedWheels.linked) {
                if (selectedWheels.items1 != null) {
                    selectedWheels.timePeriodPicker.setCurrentItem(first);
                }
                List secondItems = selectedWheels.items2;
                if (secondItems != null) {
                    selectedWheels.hourMinutePicker.setAdapter(new ListWheelAdapter<>((List) secondItems.get(first)));
                    selectedWheels.hourMinutePicker.setCurrentItem(second);
                }
                List thirdItems = selectedWheels.items3;
                if (thirdItems != null) {
                    selectedWheels.wheel3.setAdapter(
                            new ListWheelAdapter<>((List) ((List) thirdItems.get(first)).get(second)));
                    selectedWheels.wheel3.setCurrentItem(third);
                }
            } else {
                selectedWheels.timePeriodPicker.setCurrentItem(first);
                selectedWheels.hourMinutePicker.setCurrentItem(second);
                selectedWheels.wheel3.setCurrentItem(third);
            }
        }
        pickerView.show();
    }

    public final void showDatePicker(String title, int layoutId,
                                boolean[] types, String[] labels,
                                DateClickListener adapter,
                                Calendar... calendars) {
        PickerViewOptions pickerOptions = new PickerViewOptions(2);
        pickerOptions.context = context;
        pickerOptions.timeSelectListener = adapter;
        ViewClickCallback customListener = new ViewClickCallback() {
            @Override
            public void onViewClicked(View view) {
                bindButtons(PickerDialogHelper.this, 1, view);
            }
        };
        pickerOptions.layoutResId = layoutId;
        pickerOptions.customListener = customListener;
        pickerOptions.dividerType = WheelView.b.FILL;
        pickerOptions.type = types;
        pickerOptions.labelYear = labels[0];
        pickerOptions.labelMonth = labels[1];
        pickerOptions.labelDay = labels[2];
        pickerOptions.labelHour = labels[3];
        pickerOptions.labelMinute = labels[4];
        pickerOptions.labelSecond = labels[5];
        pickerOptions.lineSpacing = itemSpacing;
        pickerOptions.textSize = 14;
        pickerOptions.centerLabel = true;
        pickerOptions.cyclic = true;

        optionsPicker = new DateSyncTask(pickerOptions);

        if (!CollectionUtil.isNullOrEmpty(title) && null != optionsPicker) {
            TextView view = (TextView) optionsPicker.findViewById(R.id.acj);
            if (null != view) {
                view.setText(title);
            }
        }

        // Only the first Calendar is used and extra ones are ignored; null or no calendars keep
        // the picker's own date, and refreshDate follows because the dialog already exists when
        // currentDate is assigned.
        if (calendars != null && calendars.length > 0) {
            DateSyncTask picker = optionsPicker;
            Calendar calendar = calendars[0];
            picker.pickerOptions.currentDate = calendar;
            picker.refreshDate();
        }
        optionsPicker.show();
    }

    public static void bindButtons(PickerDialogHelper helper, int rangeRes,
                              View view) {
        // Both buttons are looked up in the custom layout; one that is missing is skipped, and
        // each listener gets the helper and the kind value.
        Button submitBtn = (Button) view.findViewById(R.id.i7);
        Button cancelBtn = (Button) view.findViewById(R.id.i4);
        if (submitBtn != null) {
            submitBtn.setOnClickListener(new PickerSubmitClickListener(helper, rangeRes));
        }

        if (cancelBtn != null) {
            cancelBtn.setOnClickListener(new PickerCancelClickListener(helper, rangeRes));
        }
    }

    public void dismiss() {
        // Each dialog is dismissed only if it exists and is showing, so calling this before any
        // show, or twice, does nothing.
        if (optionsPicker != null && optionsPicker.isShowing()) {
            optionsPicker.dismiss();
        }
        if (pickerView != null && pickerView.isShowing()) {
            pickerView.dismiss();
        }
    }
}
