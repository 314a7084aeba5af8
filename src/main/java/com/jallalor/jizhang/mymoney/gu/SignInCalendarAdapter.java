/*
 * Binds day cells of a sign-in calendar from CalendarDay items. Cells outside the month become
 * invisible and keep their space in the grid. Cells with a bad weekday, day or current-day value
 * are removed with makeGone. Valid cells pick a background and text color from the marked flag and
 * from whether the day lies after the current day. They then get a CalendarDayClickListener that
 * carries those flags and the position.
 */
package com.jallalor.jizhang.mymoney.gu;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talnevo.recycler.ap.CommonRecyclerAdapter;
import com.talnevo.recycler.n.ViewHolder;
import com.jallalor.jizhang.mymoney.CalendarDay;
import com.jallalor.jizhang.mymoney.CalendarDayCallback;
import com.jallalor.jizhang.mymoney.CalendarDayClickListener;
import com.jallalor.jizhang.mymoney.CollectionUtil;
import com.jallalor.jizhang.mymoney.DateUtils;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.SystemUtils;

import java.util.List;

public class SignInCalendarAdapter extends CommonRecyclerAdapter {
    public CalendarDayCallback dayClickCallback;
    /**
     * Background for unmarked days after the current day; every other case uses one of the two
     * drawables.
     */
    public int transparentColor;
    public Drawable normalBackground;
    public Drawable selectedBackground;
    public int normalTextColor;
    public int selectedTextColor;

    public SignInCalendarAdapter(Context context, List<CalendarDay> list, CalendarDayCallback dayClickCallback) {
        super(context, list, R.layout.dy);
        this.dayClickCallback = dayClickCallback;

        Resources resources = context.getResources();

        transparentColor = resources.getColor(android.R.color.transparent);
        normalBackground = resources.getDrawable(R.drawable.i0);
        selectedBackground = resources.getDrawable(R.drawable.j3);

        normalTextColor = resources.getColor(R.color.g_);
        selectedTextColor = resources.getColor(R.color.ku);
    }

    @Override
    public void bindData(ViewHolder viewHolder, int position, Object item) {
        if (viewHolder == null) {
            return;
        }

        CalendarDay data = (CalendarDay) item;
        if (data == null) {
            return;
        }

        boolean inMonth = data.visible;
        // The cell root is cast to ConstraintLayout, so the layout's tw view must be one.
        ViewGroup rootView = (ConstraintLayout) viewHolder.getView(R.id.tw);
        if (rootView == null) {
            return;
        }

        if (!inMonth) {
            SystemUtils.makeInvisible(rootView);
            return;
        }
        int weekday = data.dayOfWeek;
        int date = data.day;
        if (!DateUtils.isValidWeekday(weekday) || !CollectionUtil.isInRangeOneToThirtyOne(date)) {
            SystemUtils.makeGone(rootView);
            return;
        }

        int today = data.currentDay;
        // A current day of -1 means no current day is known; any other value outside 1 to 31 hides
        // the cell.
        boolean invalidToday = today == -1;
        boolean invalidSignInDate = !invalidToday && !CollectionUtil.isInRangeOneToThirtyOne(today);
        if (invalidSignInDate) {
            SystemUtils.makeGone(rootView);
            return;
        }

        boolean selected = data.marked;
        // Example: with current day 10, day 12 counts as selectable, while days 10 and 8 do not.
        // With -1 every valid day compares greater, but invalidToday keeps it out of the first
        // branch.
        boolean canSelect = date > today;
        // Unmarked days after the current day get a transparent background. Earlier days, the
        // current day and all days with no current day use normalBackground when unmarked. Marked
        // days look the same in both branches.
        if (!invalidToday && canSelect) {
            if (!selected) {
                rootView.setBackgroundColor(transparentColor);
                viewHolder.setTextColor(R.id.tv, normalTextColor);
            } else {
                rootView.setBackground(selectedBackground);
                viewHolder.setTextColor(R.id.tv, selectedTextColor);
            }
        } else {
            if (selected) {
                rootView.setBackground(selectedBackground);
                viewHolder.setTextColor(R.id.tv, selectedTextColor);
            } else {
                rootView.setBackground(normalBackground);
                viewHolder.setTextColor(R.id.tv, normalTextColor);
            }
        }

        // Shown again here because a recycled cell may have been hidden by an earlier item.
        SystemUtils.makeVisible(rootView);

        viewHolder.setText(R.id.tv, String.valueOf(date));

        // Always false when the current day is -1, since valid days run from 1 to 31.
        boolean isToday = date == today;

        if (dayClickCallback != null) {
            rootView.setOnClickListener(new CalendarDayClickListener(this, invalidToday, canSelect, isToday, position, selected));
        }
    }
}
