/*
 * Formats each chart value by turning the float into its String.valueOf text, such as 12.5f into
 * "12.5", and passing it through AmountCalcUtil.formatAmount; the constructor's argument is
 * ignored.
 */
package com.jallalor.jizhang.mymoney;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * A custom {@link IValueFormatter} that formats chart values through {@link AmountCalcUtil}.
 */
public class ChartValueFormatter implements IValueFormatter {

  public ChartValueFormatter(RankingChartPresenter page) {
  }

  @Override
  public String getFormattedValue(float value, Entry entry, int dataSetIndex,
      ViewPortHandler viewPortHandler) {
    String result = String.valueOf(value);
    result = AmountCalcUtil.formatAmount(result);
    return result;
  }
}
