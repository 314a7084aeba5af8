package com.jallalor.jizhang.mymoney;

/**
 * The week period tab of the chart page: the same switch to the week (periodType 1) as the picker
 * button's ShowPanelClickListener.
 */
public class FooterClick extends ShowPanelClickListener {

    public FooterClick(RankingChartPresenter presenter) {
        super(presenter);
    }
}
