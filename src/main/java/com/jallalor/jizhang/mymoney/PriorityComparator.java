package com.jallalor.jizhang.mymoney;

import java.util.Comparator;

/**
 * Orders a strategy's ads by their "order" value, lowest first.
 */
public final class PriorityComparator implements Comparator<AdInfo> {
    public final AdStrategy strategy;

    public PriorityComparator(AdStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public int compare(AdInfo a, AdInfo b) {
        return Integer.compare(a.order, b.order);
    }
}
