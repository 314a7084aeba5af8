package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.text.TextUtils;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.jallalor.jizhang.mymoney.enti.AppCategory;
import com.jallalor.jizhang.mymoney.enti.BillRankingBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The chart tab's pie: the settings RankingChartPresenter applies, and one slice per ranking bean.
 * A negative radius or alpha, or a color of 0, means "not configured".
 */
public class PieChartHelper {
    public final Context context;
    public final PieChart chart;
    public final RankingChartPresenter presenter;
    public final PieChartConfigurator configurator;

    public float[] extraOffsets = new float[]{8F, 8F, 8F, 8F};
    public float rotationAngle = 0F;
    public float rotation = 0F;
    public int animationDuration = 1000;
    public float entryLabelTextSize = 10F;
    public int entryLabelColor = 0xFFFFFFFF;
    public float holeRadius = 50F;
    public int holeColor = 0xFFFFFFFF;
    public float transparentCircleRadius = -1F;
    public int transparentCircleAlpha = -1;
    public int transparentCircleColor = 0;
    public int[] defaultColors = new int[]{0xFF64B5F6, 0xFF81C784, 0xFFFFB74D, 0xFFE57373, 0xFF9575CD};

    public PieChartHelper(Context context, PieChart chart, RankingChartPresenter presenter) {
        this.context = context;
        this.chart = chart;
        this.presenter = presenter;
        this.configurator = new PieChartConfigurator(chart);
    }

    public void clear() {
        chart.setData(null);
        chart.invalidate();
    }

    /**
     * Refills dataSet, or builds a new one when it is null. A bean's slice is named after its
     * custom name, else its default category, else it is left unnamed.
     */
    public PieDataSet buildDataSet(PieDataSet dataSet, int[] colors, String title, List<BillRankingBean> beans) {
        List<PieEntry> entries = new ArrayList<>();
        if (beans != null) {
            for (BillRankingBean bean : beans) {
                if (bean == null) {
                    continue;
                }
                String label = bean.getCategoryName();
                AppCategory category = JsonArrayUtil.getDefaultCategory(bean.getIconId());
                if (TextUtils.isEmpty(label) && category != null) {
                    label = context.getString(category.getNameRes());
                }
                entries.add(new PieEntry(AppUtils2.toFloat(bean.getAmount()), label == null ? "" : label));
            }
        }
        if (dataSet == null) {
            dataSet = new PieDataSet(entries, title);
        } else {
            dataSet.setEntries(entries);
        }
        dataSet.setColors(colors);
        return dataSet;
    }
}
