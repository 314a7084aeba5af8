package com.jallalor.jizhang.mymoney;

/**
 * Told when a pull-up list is released far enough to load more.
 */
public interface LoadMoreListener {
    void onLoadMore();
}
