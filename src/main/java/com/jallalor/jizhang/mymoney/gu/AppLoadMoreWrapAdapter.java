/*
 * Subclasses LoadMoreWrapperAdapter from a protected constructor, passing null for both base
 * arguments.
 */
package com.jallalor.jizhang.mymoney.gu;

import com.talnevo.recycler.ap.LoadMoreWrapperAdapter;

public class AppLoadMoreWrapAdapter extends LoadMoreWrapperAdapter {

    protected AppLoadMoreWrapAdapter() {
        super(null, null);
    }
}
