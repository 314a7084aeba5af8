/*
 * Binds daily forecast rows from WeatherBean items: a weekday or today/tomorrow label, a month-day
 * date, a weather icon, the weather type and a temperature text. The constructor formats today's
 * date once. bindData compares it with the first row's date and stores the result in isToday,
 * which a later row reads to decide on the tomorrow label. When the data has no weekday text, it
 * is computed from the date and written back into the item. Icons and temperature text come from
 * the WeatherAddressPresenter.
 */
package com.jallalor.jizhang.mymoney.gu;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.talnevo.recycler.ap.CommonRecyclerAdapter;
import com.talnevo.recycler.n.ViewHolder;
import com.jallalor.jizhang.mymoney.BillTypeUtils;
import com.jallalor.jizhang.mymoney.CalendarDay;
import com.jallalor.jizhang.mymoney.CollectionUtil;
import com.jallalor.jizhang.mymoney.DateUtils;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.WeatherAddressPresenter;
import com.jallalor.jizhang.mymoney.enti.WeatherBean;

import java.util.List;

public class WeatherAdapter extends CommonRecyclerAdapter {

    public WeatherAddressPresenter iconProvider;

    public String todayDate;
    /**
     * Shared across binds: written only when position 0 binds and read by later positions, so the
     * tomorrow label depends on position 0 having been bound first with the current data.
     */
    public boolean isToday;

    public String todayLabel;
    public String tomorrowLabel;
    public String dateFormat;

    public WeatherAdapter(Context context, List<WeatherBean> list, WeatherAddressPresenter iconProvider) {
        super(context, list, R.layout.e0);

        this.iconProvider = iconProvider;

        CalendarDay date = DateUtils.today();
        if (date != null) {
            // If today() returns null, todayDate stays null and no row is labelled today.
            todayDate = DateUtils.formatYearMonthDay(date.year, date.month, date.day);
        }

        Resources resources = context.getResources();
        todayLabel = resources.getString(R.string.z2);
        tomorrowLabel = resources.getString(R.string.z3);
        dateFormat = resources.getString(R.string.id);
    }

    @Override
    public void bindData(ViewHolder viewHolder, int position, Object item) {
        if (viewHolder == null) {
            return;
        }

        WeatherBean data = (WeatherBean) item;
        if (data == null) {
            return;
        }

        String week = data.getWeek();
        String ymd = data.getYmd();
        String type = data.getType();
        String high = data.getHigh();
        String low = data.getLow();

        // 数据不完整时不绑定
        if (TextUtils.isEmpty(ymd) || TextUtils.isEmpty(type)
                || TextUtils.isEmpty(high) || TextUtils.isEmpty(low)) {
            return;
        }

        // isDateText gates both the weekday fallback and the date line; a non-date ymd still binds
        // when week is present, just without the date text.
        boolean dateExists = CollectionUtil.isDateText(ymd);
        if (TextUtils.isEmpty(week)) {
            if (!dateExists) {
                return;
            }
            // The computed weekday is stored back with setWeek, so later binds of the same item
            // skip this lookup. If weekFromString returns null, week stays empty.
            CalendarDay calendarDay = DateUtils.weekFromString(ymd);
            if (calendarDay != null) {
                week = calendarDay.week;
                data.setWeek(week);
            }
        }

        if (position == 0) {
            if (TextUtils.equals(todayDate, ymd)) {
                week = todayLabel;
                isToday = true;
            } else {
                isToday = false;
            }
        } else if (BillTypeUtils.isOne(position) && isToday) {
            week = tomorrowLabel;
        }

        viewHolder.setText(R.id.u7,week);

        if (dateExists) {
            String[] dateArray = DateUtils.splitYearMonthDay(ymd);

            // splitYearMonthDay must return at least three parts, since indices 1 and 2 are read.
            String text = String.format(dateFormat, dateArray[1], dateArray[2]);
            viewHolder.setText(R.id.u6,text);
        }

        // The presenter maps the type text to an icon; a null icon leaves the image the holder
        // already had.
        Drawable icon = iconProvider.getWeatherIcon(type);
        if (icon != null) {
            ImageView imageView = (ImageView) viewHolder.getView(R.id.u8);
            if (imageView != null) {
                imageView.setImageDrawable(icon);
            }
        }

        viewHolder.setText(R.id.u_, type);


        // The presenter's loadingText field is passed along with low and high; an empty result
        // leaves the previous temperature text in place.
        String temperatureDesc = iconProvider.formatLocation(
                iconProvider.loadingText, low, high);
        if (!TextUtils.isEmpty(temperatureDesc)) {
            viewHolder.setText(R.id.u9, temperatureDesc);
        }
    }
}
