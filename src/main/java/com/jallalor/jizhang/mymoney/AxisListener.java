package com.jallalor.jizhang.mymoney;

/**
 * The chart tab's line chart marker: the shown point's index and value go to the presenter's
 * marker view.
 */
public class AxisListener implements ValueListener2 {
    public final RankingChartPresenter presenter;

    public AxisListener(RankingChartPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onValueChanged(int index, float value) {
        RankingChartPresenter.updateMarkerView(presenter, index, value);
    }
}
