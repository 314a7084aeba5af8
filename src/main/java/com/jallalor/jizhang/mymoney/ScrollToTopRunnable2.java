/*
 * Jumps the held RecyclerView to its first item when run, using scrollToPosition, which moves
 * without a smooth scroll animation.
 */
package com.jallalor.jizhang.mymoney;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 滚动到顶部任务
 */
public final class ScrollToTopRunnable2 implements Runnable {

    /** 列表 */
    public final RecyclerView recyclerView;

    /**
     * 构造函数
     * @param recyclerView 列表
     */
    public ScrollToTopRunnable2(final RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void run() {
        final RecyclerView recyclerView = this.recyclerView;
        // 回到列表顶部
        recyclerView.scrollToPosition(0);
    }
}
